/* Stand-in for the cloud storage SDK: users signed up and logged in against the store kept in this process. */
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/** A user of the app, stored in the class "_User"; one of them may be the current user. */
public class AVUser extends AVObject {
    private static final long serialVersionUID = 1L;
    /**
     * Held only in this static field, so the current user is gone once the process ends, unlike
     * the SDK, which caches the logged-in user on the device and restores it on the next start.
     */
    private static volatile AVUser currentUser;

    private transient String password;
    private boolean isNew;

    public AVUser() {
        super("_User");
    }

    public static AVUser getCurrentUser() {
        return currentUser;
    }

    public static void logOut() {
        currentUser = null;
    }

    public static AVQuery<AVUser> getQuery() {
        return AVQuery.getQuery(AVUser.class);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    /** True for a user created by signUp or by a first loginWithAuthData, false after logIn. */
    public boolean isNew() {
        return this.isNew;
    }

    @Override
    public void save() throws AVException {
        super.save();
        if (this.password != null) {
            Store.setPassword(getObjectId(), this.password);
            this.password = null;
        }
    }

    /** Saves this new user and makes it the current user. */
    public void signUp() throws AVException {
        String username = getUsername();
        if (username == null || username.isEmpty() || this.password == null || this.password.isEmpty()) {
            throw new AVException(AVException.OTHER_CAUSE, "Username and password are required.");
        }
        synchronized (Store.class) {
            if (isTaken(username, getObjectId())) {
                throw new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            }
            save();
        }
        this.isNew = true;
        currentUser = this;
    }

    public static AVUser logIn(String username, String password) throws AVException {
        AVUser user = getQuery().whereEqualTo("username", username).getFirst();
        if (user == null || password == null || !password.equals(Store.getPassword(user.getObjectId()))) {
            throw new AVException(AVException.USERNAME_PASSWORD_MISMATCH, "The username and password mismatch.");
        }
        user.isNew = false;
        currentUser = user;
        return user;
    }

    /** Logs in the user with this platform's openId in "authData", creating it on first use. */
    public static AVUser loginWithAuthData(String platform, String accessToken, String openId) throws AVException {
        synchronized (Store.class) {
            AVUser user = null;
            for (AVUser candidate : getQuery().limit(-1).find()) {
                if (hasAuth(candidate, platform, openId)) {
                    user = candidate;
                    break;
                }
            }
            boolean created = user == null;
            if (created) {
                user = new AVUser();
                String username = platform + "_" + openId;
                user.setUsername(isTaken(username, null) ? username + "_" + Store.newId().substring(0, 6) : username);
            }
            HashMap<Object, Object> authData = new HashMap<>();
            if (user.get("authData") instanceof Map) {
                authData.putAll((Map<?, ?>) user.get("authData"));
            }
            HashMap<String, Object> entry = new HashMap<>();
            entry.put("access_token", accessToken);
            entry.put("openid", openId);
            authData.put(platform, entry);
            user.put("authData", authData);
            user.save();
            user.isNew = created;
            currentUser = user;
            return user;
        }
    }

    private static boolean hasAuth(AVUser user, String platform, String openId) {
        Object authData = user.get("authData");
        Object entry = authData instanceof Map ? ((Map<?, ?>) authData).get(platform) : null;
        if (!(entry instanceof Map)) {
            return false;
        }
        return openId != null && openId.equals(((Map<?, ?>) entry).get("openid"));
    }

    private static boolean isTaken(String username, String exceptId) throws AVException {
        return getQuery().whereEqualTo("username", username).whereNotEqualTo("objectId", exceptId).count() > 0;
    }
}
