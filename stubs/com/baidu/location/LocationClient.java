/*
 * Stand-in for the location SDK: hands on to the device's android.location. A lookup takes the
 * last known location of LocationManager and the Geocoder's Address of it (admin area = province,
 * locality = city, sub-locality = district).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Locates the device on request while started, and tells its listeners on the main thread. */
public class LocationClient {
    private static final String TAG = "LocationClient";

    private final LocationManager manager;
    private final Geocoder geocoder;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        this.listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        this.started = true;
    }

    public void stop() {
        this.started = false;
    }

    /** Looks the place up in the background; a started client then tells the listeners. */
    public void requestLocation() {
        new AsyncTask<Void, Void, BDLocation>() {
            @Override
            protected BDLocation doInBackground(Void... params) {
                return locate();
            }

            @Override
            protected void onPostExecute(BDLocation location) {
                if (started && null != location) {
                    for (BDLocationListener listener : listeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        }.execute();
    }

    /** The newest last known location of the enabled providers, with its address when asked. */
    private BDLocation locate() {
        Location last = null;
        try {
            for (String provider : this.manager.getProviders(true)) {
                final Location location = this.option.openGps || !LocationManager.GPS_PROVIDER.equals(provider)
                        ? this.manager.getLastKnownLocation(provider) : null;
                if (null != location && (null == last || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (null == last) {
                return null;
            }
            final List<Address> addresses = this.option.address
                    ? this.geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1) : null;
            if (null == addresses || addresses.isEmpty()) {
                return new BDLocation(last.getLatitude(), last.getLongitude(), null, null, null);
            }
            final Address address = addresses.get(0);
            return new BDLocation(last.getLatitude(), last.getLongitude(), address.getAdminArea(),
                    address.getLocality(), address.getSubLocality());
        } catch (SecurityException | IOException e) {
            Log.w(TAG, "no location", e);
            return null;
        }
    }
}
