/* Stand-in for the location SDK: the receiver of located places. */
package com.baidu.location;

/** Told each place a LocationClient finds. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
