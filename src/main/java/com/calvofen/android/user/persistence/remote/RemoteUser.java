/*
 * Wraps a cloud user record so its id and isAdmin flag can be read or written. The getters and
 * setters go through delegate, which is the object itself when built with the public constructor,
 * or another AVObject when built with as().
 */
package com.calvofen.android.user.persistence.remote;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.calvofen.persistence.PersistantObject;

/**
 * av云服务的用户对象，用户保持自定义属性
 */
public class RemoteUser extends AVUser implements PersistantObject {

    private static final long serialVersionUID = 4733803843308975472L;

    public static final String IS_ADMIN = "isAdmin";

    public static final String OBJECT_ID = "objectId";

    private final AVObject delegate;

    public RemoteUser() {
        super();
        this.delegate = this;
    }

    private RemoteUser(AVObject user) {
        this.delegate = user;
    }

    /**
     * Values put through the returned wrapper land on the given object, not on the wrapper's own
     * fields.
     */
    public static RemoteUser as(AVObject user) {
        return new RemoteUser(user);
    }

    @Override
    public String getId() {
        return this.delegate.getObjectId();
    }

    public boolean isAdmin() {
        return this.delegate.getBoolean(IS_ADMIN);
    }

    public void setAdmin(boolean isAdmin) {
        this.delegate.put(IS_ADMIN, isAdmin);
    }

}
