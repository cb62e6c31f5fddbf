package com.iflytek.amap.assist;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's GPS: Robolectric's LocationManager at API 35 refuses GpsStatus listeners, so this
 * keeps and removes them and answers getGpsStatus with the satellites last sent.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
    private final List<GpsStatus.Listener> mListeners = new ArrayList<GpsStatus.Listener>();
    private GnssStatus mGnssStatus = null;

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        mListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        mListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return mGnssStatus == null ? null : GpsStatus.create(mGnssStatus, 0);
    }

    /** The receiver reports these satellites to every GpsStatus listener. */
    public void sendSatellites(GnssStatus gnssStatus) {
        mGnssStatus = gnssStatus;
        for (GpsStatus.Listener listener : mListeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
