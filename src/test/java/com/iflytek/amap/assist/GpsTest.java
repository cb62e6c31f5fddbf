/*
 * Feeds satellite and position data into Gps_Data from two sources and checks the results. One
 * source is the platform location manager through Robolectric shadows; the other is raw NMEA
 * fields through GSA, GSV and RMC. The checks cover the shared lists, the Updatable values and the
 * pixels the satellite bars draw. Updatable runs its updaters by posting to the main thread, so
 * tests call Host.idle() before reading what the screen drew. The last test checks MyAdapter's
 * rows.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.app.App;
import com.valdetra.gps.FinalGps;
import com.valdetra.gps.GSA;
import com.valdetra.gps.GSV;
import com.valdetra.gps.Gps_Data;
import com.valdetra.gps.RMC;
import com.valdetra.gps.SatelliteInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GpsTest {
    /**
     * The two colours JSatelliteProgBar paints for used and unused satellites.
     */
    private static final int GREEN = Color.rgb(0, 160, 0);
    private static final int GRAY = Color.rgb(112, 112, 112);

    @Before
    public void setUp() {
        Host.reset();
    }

    private static LocationManager locationManager() {
        return (LocationManager) App.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The colour at the bottom of satellite bar i, or 0 where it is empty. */
    private static int barBottom(AmapAssist assist, int i) {
        // The bars have consecutive view ids starting at Assist_Gps_Bar1.
        View bar = assist.findViewById(FinalAssist.Assist_Gps_Bar1 + i);
        // The bar is laid out 60 pixels high, equal to the bar's cap of 60. A signal of 40 then
        // fills 60*40/60 = 40 rows from the bottom, so the pixel in row 59 shows its colour.
        bar.layout(0, 0, 8, 60);
        Bitmap bitmap = Bitmap.createBitmap(8, 60, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // An empty bar draws nothing, so the zeroed bitmap pixel stays 0.
        return bitmap.getPixel(4, 59);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void platformSatellitesReachTheBars() {
        AmapAssist assist = Host.startScreen();
        // GPS satellite 3 has signal 40 and is used in the fix. Satellite 7 has 30 and is not
        // used. Satellite 9 is used but has signal 0. The one BeiDou satellite is used.
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 40, 45, 90, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 30, 20, 180, true, true, false, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 9, 0, 10, 270, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 5, 35, 30, 10, true, true, true, false, 0, false, 0)
                .build();

        ((ShadowGpsLocationManager) Shadow.extract(locationManager())).sendSatellites(status);
        Host.idle();

        assertEquals(3, Gps_Data.mGPSSate.size());
        assertEquals(1, Gps_Data.mBDSate.size());
        // Each system counts one used satellite. GPS satellite 9 is used in the fix but, with
        // signal 0, is not among them.
        assertArrayEquals(new int[] {1}, Gps_Data.UPDATABLE_GPS_STATAS_CNT.getInts());
        assertArrayEquals(new int[] {1}, Gps_Data.UPDATABLE_BD_STATAS_CNT.getInts());
        // Bar 0 shows satellite 3 in green and bar 1 shows satellite 7 in gray. Bar 2, satellite 9
        // with signal 0, stays empty, as does every bar past the listed satellites.
        assertEquals(GREEN, barBottom(assist, 0));
        assertEquals(GRAY, barBottom(assist, 1));
        assertEquals(0, barBottom(assist, 2));
        assertEquals(0, barBottom(assist, 11));

        // The fix is lost: every bar shows unused.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.idle();
        // mGpsStatus follows UPDATABLE_GPS_STATAS through the updater Gps_Data adds first, so it
        // is already 0 when the bars redraw.
        assertEquals(0, Gps_Data.mGpsStatus);
        assertEquals(GRAY, barBottom(assist, 0));
    }

    @Test
    public void locationThenNoneReachGpsDataText() {
        Host.startScreen();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.25);
        location.setLongitude(116.5);
        // 1000000 ms after the epoch, formatted in the default time zone, as the assertion below
        // also does.
        location.setTime(1000000L);

        shadowOf(locationManager()).simulateLocation(location);
        Host.idle();

        // 39.25° is 39°15′00″ and 116.5° is 116°30′00″, with degrees padded to three digits.
        assertEquals("039°15′00″", Gps_Data.UPDATABLE_GPS_WEIDU.getStrs()[0]);
        assertEquals("116°30′00″", Gps_Data.UPDATABLE_GPS_JINGDU.getStrs()[0]);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1000000L), Gps_Data.UPDATABLE_GPS_TIME.getStrs()[0]);
        assertArrayEquals(new int[] {1}, Gps_Data.UPDATABLE_GPS_STATAS.getInts());

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.idle();

        // With the provider off, the texts fall back to zero placeholders. The latitude
        // placeholder uses a plain apostrophe and no seconds mark, unlike real values.
        assertEquals("000°00'00", Gps_Data.UPDATABLE_GPS_WEIDU.getStrs()[0]);
        assertEquals("0000-00-00 00:00:00", Gps_Data.UPDATABLE_GPS_TIME.getStrs()[0]);
        assertArrayEquals(new int[] {0}, Gps_Data.UPDATABLE_GPS_STATAS_CNT.getInts());
    }

    @Test
    public void destroyedScreenNoLongerHearsPlatformGps() {
        // The screen is built and destroyed before any data arrives.
        Robolectric.buildActivity(AmapAssist.class).setup().destroy();
        // A marker that any position reaching Gps_Data would overwrite.
        Gps_Data.UPDATABLE_GPS_WEIDU.set(null, null, new String[] {"-"});
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.25);
        location.setLongitude(116.5);

        shadowOf(locationManager()).simulateLocation(location);
        ((ShadowGpsLocationManager) Shadow.extract(locationManager())).sendSatellites(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 40, 45, 90, true, true, true, false, 0, false, 0)
                .build());
        Host.idle();

        assertEquals("-", Gps_Data.UPDATABLE_GPS_WEIDU.getStrs()[0]);
        // Neither the position text nor the satellite list changes once the screen is gone.
        assertEquals(0, Gps_Data.mGPSSate.size());
    }

    @Test
    public void gsaThenGsvPagesThenRmcFillGpsData() {
        // GSA fields 3 to 14 fill the 12 slots in order, and an empty field gives 0. The count is
        // the number of non-zero slots: 3 here, then 2 after the next sentence.
        GSA.analyze("$GPGSA,A,3,04,05,,09,,,,,,,,,2.5,1.3,2.1".split(","), FinalGps.GPS_GP);
        assertArrayEquals(new int[] {4, 5, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0}, Gps_Data.mGPSStatue);
        assertArrayEquals(new int[] {3}, Gps_Data.UPDATABLE_GPS_STATAS_CNT.getInts());
        assertArrayEquals(new int[] {1}, Gps_Data.UPDATABLE_GPS_STATAS.getInts());
        // Satellite 05 is no longer used: its field comes empty and its slot is freed.
        GSA.analyze("$GPGSA,A,3,04,,,09,,,,,,,,,2.5,1.3,2.1".split(","), FinalGps.GPS_GP);
        assertArrayEquals(new int[] {4, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0}, Gps_Data.mGPSStatue);
        assertArrayEquals(new int[] {2}, Gps_Data.UPDATABLE_GPS_STATAS_CNT.getInts());

        // Fields as split on ',' and '*': four satellites a page, the checksum last.
        GSV.analyze("$GPGSV,2,1,6,04,40,083,46,05,10,100,30,07,20,200,25,09,30,300,00,74".split(","), FinalGps.GPS_GP);
        GSV.analyze("$GPGSV,2,2,6,12,50,050,20,15,05,005,18,6A".split(","), FinalGps.GPS_GP);
        // A page past the total is dropped.
        GSV.analyze("$GPGSV,2,3,6,20,50,050,20,6A".split(","), FinalGps.GPS_GP);

        // Six satellites are listed over two pages, but 09 with signal 00 is left out. That leaves
        // 04, 05, 07, 12 and 15.
        assertEquals(5, Gps_Data.mGPSSate.size());
        SatelliteInfo first = Gps_Data.mGPSSate.get(0);
        assertEquals(4, first.getPrn());
        assertEquals(46, first.getSnr());
        // Use comes from the ids the GSA sentence kept: 04 is among them and 07 is not.
        assertEquals(1, first.getIsUse());
        assertEquals(0, Gps_Data.mGPSSate.get(2).getIsUse());
        assertEquals(15, Gps_Data.mGPSSate.get(4).getPrn());

        // BeiDou satellites go to their own list. 201 is not in the BeiDou GSA slots, so it counts
        // as unused.
        GSV.analyze("$BDGSV,1,1,1,201,40,083,46,74".split(","), FinalGps.GPS_BD);
        assertEquals(FinalGps.GPS_BD, Gps_Data.mBDSate.get(0).getIsBD());
        assertEquals(0, Gps_Data.mBDSate.get(0).getIsUse());

        // The first two latitude digits and first three longitude digits are degrees, and the rest
        // are minutes. Time and date are read as UTC and stored as text in the default zone, so
        // the check parses the text locally and formats it in UTC.
        RMC.analyze("$GPRMC,083559.00,A,3150.1234,N,12130.5678,E,0.0,0.0,160126,,,A,55".split(","));
        // 50.1234 minutes are 50′07″ and 30.5678 minutes are 30′34″.
        assertEquals("31°50′07″", Gps_Data.UPDATABLE_GPS_WEIDU.getStrs()[0]);
        assertEquals("121°30′34″", Gps_Data.UPDATABLE_GPS_JINGDU.getStrs()[0]);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("2026-01-16 08:35:59", utc.format(utcMillis(Gps_Data.UPDATABLE_GPS_TIME.getStrs()[0], local)));
    }

    /**
     * Turns a parse failure into a test failure instead of a checked exception.
     */
    private static long utcMillis(String text, SimpleDateFormat format) {
        try {
            return format.parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void resultListShowsAppRows() {
        AmapAssist assist = Host.startScreen();
        SparseArray<String> row = new SparseArray<String>();
        row.put(AmapAssist.ItemName, "1.西湖");
        row.put(AmapAssist.ItemDetail, "850米·杭州");
        // The adapter reads App.mListAddr on each call, so a row added after the screen starts is
        // counted without replacing the adapter.
        App.getApp().mListAddr.add(row);

        ListView list = assist.findViewById(FinalAssist.Assist_ListView);
        // A null convertView makes the adapter inflate a fresh listitem row.
        View view = list.getAdapter().getView(0, null, list);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1.西湖", ((TextView) view.findViewById(R.id.ItemName)).getText().toString());
        assertEquals("850米·杭州", ((TextView) view.findViewById(R.id.ItemDetail)).getText().toString());
    }
}
