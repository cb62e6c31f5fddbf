/*
 * Takes the time, latitude, longitude and date from an RMC sentence and publishes them as display
 * strings. Latitude and longitude become degree-minute-second text. The time and date are
 * combined, shifted by the device's current zone and daylight offsets, and formatted as local
 * time.
 */
package com.valdetra.gps;

import com.iflytek.app.App;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RMC {

	public static void analyze(String[] mData) {
		int length = mData.length;
		// Index 9, the date field, must exist, so ten or more fields are required; shorter
		// sentences publish nothing.
		if (length > 9) {
			String mWeidu = mData[3];
			String mJingdu = mData[5];
			String mTime = mData[1];
			String mDay = mData[9];
			updateWeiDu(mWeidu);
			updateJingDu(mJingdu);
			updateCurrentTime(mTime, mDay);
		}
	}
	
	private static void updateCurrentTime(String time, String day) {
		try {
			Calendar cal = Calendar.getInstance(TimeZone.getDefault());
			int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
			int dstOffset = cal.get(Calendar.DST_OFFSET);
			// Reorders ddmmyy and hhmmss into the yyMMddHHmmss string that getUTCTime parses;
			// anything after the sixth character of each is dropped.
			if (time.length() > 5 && day.length() > 5) {
				String data = day.substring(4, 6).trim()
						+ day.substring(2, 4).trim() + day.substring(0, 2).trim()
						+ time.substring(0, 2).trim() + time.substring(2, 4).trim()
						+ time.substring(4, 6).trim();

				// The offsets come from the present moment, not from the fix time itself.
				String currTime = getCurrTime(getUTCTime(data) + zoneOffset
						+ dstOffset);
				Gps_Data.UPDATABLE_GPS_TIME.set(null, null, new String[] { currTime });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static long getUTCTime(String srcTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
		// A parse failure returns this fixed value, 2000-01-01 00:00:00 UTC in milliseconds, instead
		// of throwing.
		long result_time = 946684800000L;
		try {
			Date result_date = format.parse(srcTime);
			result_time = result_date.getTime();
		} catch (Exception e) {
		}
		return result_time;
	}

	private static String getCurrTime(long utcTime) {
		// Returned unchanged if formatting throws.
		String time = "0000-00-00 00:00:00";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.format(utcTime);
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * Only the magnitude is shown, because the hemisphere letters in fields 4 and 6 are never
	 * read; null input or a non-numeric tail throws and is caught below.
	 */
	private static void updateWeiDu(String weidu) {
		try {
			// Reads ddmm.mmmm. For example, "3150.1234" gives "31°50′07″": the minute fraction
			// times 60, truncated, gives the seconds.
			if (weidu.length() > 7) {
				String currWeidu = String.format(Locale.US, "%02d°%02d′%02d″", App.myParseInt(weidu.substring(0, 2)),
						App.myParseInt(weidu.substring(2, 4)),
						new BigDecimal(weidu.substring(4)).multiply(new BigDecimal(60)).intValue());

				Gps_Data.UPDATABLE_GPS_WEIDU.set(null, null, new String[] { currWeidu });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void updateJingDu(String jingdu) {
		try {
			// Reads dddmm.mmmm. For example, "12130.5678" gives "121°30′34″".
			if (jingdu.length() > 7) {
				// Degrees take three digits here, against two for latitude, so the minutes start
				// at index 3.
				String currJingDu = String.format(Locale.US, "%03d°%02d′%02d″", App.myParseInt(jingdu.substring(0, 3)),
						App.myParseInt(jingdu.substring(3, 5)),
						new BigDecimal(jingdu.substring(5)).multiply(new BigDecimal(60)).intValue());

				Gps_Data.UPDATABLE_GPS_JINGDU.set(null, null, new String[] { currJingDu });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
