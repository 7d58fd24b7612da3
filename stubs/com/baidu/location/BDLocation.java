/* Stand-in for the location SDK: a device location with the address it lies in. */
package com.baidu.location;

/** A place the device is at: its province, city and district. */
public class BDLocation {
    private final String province;
    private final String city;
    private final String district;

    BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getDistrict() {
        return this.district;
    }
}
