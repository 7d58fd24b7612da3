/*
 * Holds the user's profile as one row of the local user table: the user id as key, with name,
 * nickname, email, gender, height, weight and the three location parts. The profile manager fills
 * it from a query or writes the matching row, and it does no checks of its own.
 */
package com.calvofen.android.user.dao.entity;

/**
 * The copy of a user's profile kept in the local database, read before the server answers.
 */
public class LocalUser {

    /**
     * The row's key: the same user id the server profile is found by.
     */
    private String id;

    private String username;

    private String nickname;

    private String email;

    /**
     * Read with getInt; a new instance starts at 0.
     */
    private int gender;

    /**
     * Height and weight start at 0 in a new instance, unlike UserInfoDTO, which starts them at 170
     * and 65.
     */
    private double height;

    private double weight;

    private String province;

    private String city;

    /**
     * Matches what UserInfoDTO calls the area.
     */
    private String district;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
