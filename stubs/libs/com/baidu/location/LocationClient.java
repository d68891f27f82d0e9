// Stand-in for the Baidu location SDK's LocationClient, a service that is not rebuilt here.
// Fixed location: when the device has no last known position, or the position cannot be turned
// into an address, the stand-in reports 中国 江苏省 南通市 (no city code). Each part can be set by
// the system properties baidu.location.country, baidu.location.province, baidu.location.city and
// baidu.location.cityCode.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * After start(), one location is handed to each registered listener on the main thread, unless
 * stop() comes first. The position is the Android LocationManager's last known one, turned into
 * an address by the platform Geocoder when address lookup is on.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private int startCount;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisStart = ++startCount;
        final boolean needAddress = option.isNeedAddress;
        // The Geocoder may go to the network, so the lookup runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || startCount != thisStart) {
                            return;
                        }
                        for (BDLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate(boolean needAddress) {
        if (!needAddress) {
            return new BDLocation(null, null, null, null, null);
        }
        Location last = lastKnownLocation();
        if (last != null && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                    Address address = found.get(0);
                    return new BDLocation(address.getAddressLine(0), address.getCountryName(),
                            address.getAdminArea(), address.getLocality(), null);
                }
            } catch (Exception e) {
                // no address for this position: the fixed location below
            }
        }
        String country = System.getProperty("baidu.location.country", "中国");
        String province = System.getProperty("baidu.location.province", "江苏省");
        String city = System.getProperty("baidu.location.city", "南通市");
        return new BDLocation(country + province + city, country, province, city,
                System.getProperty("baidu.location.cityCode"));
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no position
        }
        return newest;
    }
}
