package com.calvofen.android.user.dto;

import android.text.TextUtils;

/**
 * A user's profile as the settings screen shows it. The location parts and the user name start
 * empty, the height and weight at the settings screen's defaults (170 cm, 65 kg).
 */
public class UserInfoDTO {

    private String userId;

    private String userName = "";

    private String nickName;

    private String email;

    private int gender;

    private double height = 170;

    private double weight = 65;

    private String province = "";

    private String city = "";

    private String area = "";

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 0 for male, any other value for female.
     */
    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public double getHeight() {
        return this.height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The district.
     */
    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The non-empty parts of province, city and district, joined with ", ".
     */
    public String getLocation() {
        final StringBuilder buf = new StringBuilder();
        for (final String part : new String[] { this.province, this.city, this.area }) {
            if (!TextUtils.isEmpty(part)) {
                buf.append(buf.length() > 0 ? ", " : "").append(part);
            }
        }
        return buf.toString();
    }
}
