/* Stand-in for the location SDK: how a LocationClient locates the device. */
package com.baidu.location;

/** The options of a lookup; the device reports plain coordinates, so type and priority change nothing. */
public class LocationClientOption {
    boolean openGps;
    boolean address;

    /** Whether satellite positions count besides the network ones. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    /** "all" looks up the address (province, city, district) of the place. */
    public void setAddrType(String addrType) {
        this.address = "all".equals(addrType);
    }

    public void setPriority(int priority) {
    }
}
