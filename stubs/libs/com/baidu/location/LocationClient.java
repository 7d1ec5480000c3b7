// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), the phone's
// positioning, which no registry here serves.
//
// start() delivers one fix to each registered listener on the main thread, built from system
// properties, the way an emulator is given a mock location:
//   baidu.location.city      the city; without it the fix fails (locType TypeCriteriaException,
//                            empty fields, no POIs)
//   baidu.location.describe  the description of the place ("near ...")
//   baidu.location.pois      nearby place names separated by '|'; each POI's id is made from
//                            the city and its name, its rank is its place in the list (1, 2, ...)
// A successful fix has locType TypeGpsLocation, and carries the city only with
// setIsNeedAddress, the description only with setIsNeedLocationDescribe and the POIs only with
// setIsNeedLocationPoiList. stop() drops a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Runnable pendingFix;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption locOption) {
        option = locOption;
    }

    public void start() {
        stop();
        pendingFix = () -> {
            pendingFix = null;
            BDLocation fix = currentFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        };
        mainHandler.post(pendingFix);
    }

    public void stop() {
        if (pendingFix != null) {
            mainHandler.removeCallbacks(pendingFix);
            pendingFix = null;
        }
    }

    private BDLocation currentFix() {
        BDLocation fix = new BDLocation();
        fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String city = System.getProperty("baidu.location.city", "");
        if (city.isEmpty()) {
            fix.locType = BDLocation.TypeCriteriaException;
            return fix;
        }
        fix.locType = BDLocation.TypeGpsLocation;
        if (option.needAddress) {
            fix.city = city;
        }
        if (option.needLocationDescribe) {
            fix.locationDescribe = System.getProperty("baidu.location.describe", "");
        }
        String pois = System.getProperty("baidu.location.pois", "");
        if (option.needPoiList && !pois.isEmpty()) {
            String[] names = pois.split("\\|");
            for (int i = 0; i < names.length; i++) {
                String id = Integer.toHexString((city + "/" + names[i]).hashCode());
                fix.poiList.add(new Poi(id, names[i], i + 1));
            }
        }
        return fix;
    }
}
