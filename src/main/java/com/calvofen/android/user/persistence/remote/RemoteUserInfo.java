/*
 * Cloud "UserInfo" record holding a user's profile: body measurements, total distance, location
 * parts, identity fields, avatar, gender and latest activity time. Each property is read or
 * written on the record's own key-value store under the key held by its constant. getLocation
 * joins the non-empty province, city and district values into one display string. Gender is stored
 * as text and converted in both directions. A missing activity date reads back as 0.
 */
package com.calvofen.android.user.persistence.remote;

import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.calvofen.persistence.PersistantObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Binds this class to the cloud class named "UserInfo", so records of that class are created as
 * this type.
 */
@AVClassName("UserInfo")
public class RemoteUserInfo extends AVObject implements PersistantObject {

    private static final long serialVersionUID = 3997532577905397243L;

    public static final String HEIGHT = "height";

    public static final String WEIGHT = "weight";

    public static final String TOTAL_DISTANCE = "totalDistance";

    /**
     * The stored key is "area", not "district", so queries must use this constant rather than a
     * literal key.
     */
    public static final String DISTRICT = "area";

    public static final String CITY = "city";

    public static final String PROVINCE = "province";

    public static final String USERNAME = "username";

    public static final String EMAIL = "email";

    public static final String GENDER = "sex";

    public static final String AVATAR_IMAGE = "avatarImage";

    /**
     * The key text differs from the constant name and must stay as written to match existing
     * stored records.
     */
    public static final String LATEST_ACTIVITY_TIME = "lastestCyclingTime";

    public static final String USER_ID = "userId";

    public static final String NICKNAME = "nickname";

    public static final String HAS_EDITED = "hasEdited";

    public static final String CREATED_AT = "createdAt";

    public static final String UPDATED_AT = "updatedAt";
    
    @Override
    public String getId() {
        return this.getObjectId();
    }

    /**
     * 用户体重
     */
    public double getWeight() {
        return this.getDouble(WEIGHT);
    }

    public void setWeight(double weight) {
        this.put(WEIGHT, weight);
    }

    /**
     * 用户身高
     */
    public double getHeight() {
        return this.getDouble(HEIGHT);
    }

    public void setHeight(double height) {
        this.put(HEIGHT, height);
    }

    public double getTotalDistance() {
        return this.getDouble(TOTAL_DISTANCE);
    }

    public void setTotalDistance(double totalDistance) {
        this.put(TOTAL_DISTANCE, totalDistance);
    }

    public String getDistrict() {
        return this.getString(DISTRICT);
    }

    public void setDistrict(String district) {
        this.put(DISTRICT, district);
    }

    public String getCity() {
        return this.getString(CITY);
    }

    public void setCity(String city) {
        this.put(CITY, city);
    }

    public String getProvince() {
        return this.getString(PROVINCE);
    }

    public void setProvince(String province) {
        this.put(PROVINCE, province);
    }

    public String getUsername() {
        return this.getString(USERNAME);
    }

    public void setUsername(String username) {
        this.put(USERNAME, username);
    }

    public String getEmail() {
        return this.getString(EMAIL);
    }

    public void setEmail(String email) {
        this.put(EMAIL, email);
    }

    /**
     * 性别，无法解析时为 0
     */
    public int getGender() {
        // The value is stored as a string, for example "1" gives 1. Text that is not a number, or
        // a missing value (Integer.parseInt(null) throws NumberFormatException), falls back to 0.
        int gender = 0;
        try {
            gender = Integer.parseInt(this.getString(GENDER));
        } catch (NumberFormatException e) {

        }

        return gender;
    }

    public void setGender(int gender) {
        // Written as text so that getGender can read it back with parseInt.
        this.put(GENDER, String.valueOf(gender));
    }

    public AVFile getAvatarImage() {
        return this.getAVFile(AVATAR_IMAGE);
    }

    public void setAvatarImage(AVFile avatarImage) {
        this.put(AVATAR_IMAGE, avatarImage);
    }

    public String getUserId() {
        return this.getString(USER_ID);
    }

    public void setUserId(String userid) {
        this.put(USER_ID, userid);
    }

    public String getNickname() {
        return this.getString(NICKNAME);
    }

    public void setNickname(String nickname) {
        this.put(NICKNAME, nickname);
    }

    public boolean hasEdited() {
        return this.getBoolean(HAS_EDITED);
    }

    /**
     * 获取用户最近一次活动时间
     */
    public long getLatestActivityTime() {
        // A missing date gives 0 instead of epoch milliseconds, so callers can test for "never".
        final Date date = this.getDate(LATEST_ACTIVITY_TIME);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Builds "province, city, district" from only the non-empty parts. For example, province "A",
     * empty city and district "C" give "A, C". If all three parts are empty, the result is "".
     */
    public String getLocation() {
        final List<String> elements = new ArrayList<String>();
        String province = this.getProvince();
        if (!TextUtils.isEmpty(province))
            elements.add(province);
        String city = this.getCity();
        if (!TextUtils.isEmpty(city))
            elements.add(city);
        String district = this.getDistrict();
        if (!TextUtils.isEmpty(district))
            elements.add(district);

        final StringBuilder buf = new StringBuilder();
        final Iterator<String> iter = elements.iterator();
        // The first element is appended bare, and each later one gets a ", " prefix, so no
        // separator trails or leads.
        if (iter.hasNext()) {
            buf.append(iter.next());
            while (iter.hasNext()) {
                buf.append(", ").append(iter.next());
            }
        }

        return buf.toString();
    }

}
