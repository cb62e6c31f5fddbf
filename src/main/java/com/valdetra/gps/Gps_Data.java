package com.valdetra.gps;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS and BD state shared by the NMEA parsers, the platform GPS listener and the screen.
 */
public class Gps_Data {
    public static Updatable UPDATABLE_GPS_STATAS = new Updatable();
    public static Updatable UPDATABLE_GPS_STATAS_CHANGE = new Updatable();
    public static Updatable UPDATABLE_GPS_STATAS_CNT = new Updatable();
    public static Updatable UPDATABLE_BD_STATAS = new Updatable();
    public static Updatable UPDATABLE_BD_STATAS_CNT = new Updatable();
    public static Updatable UPDATABLE_BD_STATAS_CHANGE = new Updatable();
    public static Updatable UPDATABLE_GPS_JINGDU = new Updatable();
    public static Updatable UPDATABLE_GPS_WEIDU = new Updatable();
    public static Updatable UPDATABLE_GPS_TIME = new Updatable();

    public static List<SatelliteInfo> mGPSSate = new ArrayList<SatelliteInfo>();
    public static List<SatelliteInfo> mBDSate = new ArrayList<SatelliteInfo>();

    // Active satellite ids from GSA, 12 slots each.
    public static int[] mGPSStatue = new int[12];
    public static int[] mBDStatue = new int[12];

    // 1 with a fix, 0 without: the last value set on UPDATABLE_GPS_STATAS.
    public static int mGpsStatus = 0;

    static {
        // Added first, so it runs before any other updater of the same set.
        UPDATABLE_GPS_STATAS.addUpdater(new Updatable.IUpdater() {
            @Override
            public void onUpdate() {
                int[] ints = UPDATABLE_GPS_STATAS.getInts();
                mGpsStatus = (ints != null && ints.length > 0) ? ints[0] : 0;
            }
        }, false);
    }
}
