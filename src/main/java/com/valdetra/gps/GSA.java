/*
 * Copies a satellite-status sentence into the shared GPS or BD tables. Field 2 sets a fix flag,
 * and fields 3 to 14 fill twelve slots of satellite numbers in use. After each slot write, all
 * nonzero slots are recounted and the count is republished. GSV reads these slots to flag which
 * listed satellites are in use.
 */
package com.valdetra.gps;

import com.iflytek.app.App;

public class GSA {

	/**
	 * Rebuilt from scratch on every setter call, never kept incrementally.
	 */
	private static int mBDCnt = 0;
	private static int mGPSCnt = 0;

	/**
	 * FinalGps.GPS_GP updates the GPS tables and FinalGps.GPS_BD the BD tables. Any other type is
	 * ignored.
	 */
	public static void analyze(String[] mData, int type) {
		// 搜星状态
		if (type == FinalGps.GPS_GP) {
			// Requires 15 or more fields because the slot loop reads indexes 3 through 14.
			if (mData.length > 14) {
				// An empty mode makes no fix-flag call, but the slots below still update.
				if (mData[2] != null && !mData[2].equals("")) {
					int state = App.myParseInt(mData[2]);
					updateGpsStatus(state);
				}
				for (int i = 0; i < 12; i++) {
					setGPSStatus(i, mData[3 + i]);
				}
			}
		} else if (type == FinalGps.GPS_BD) {
			if (mData.length > 14) {
				if (mData[2] != null && !mData[2].equals("")) {
					int state = App.myParseInt(mData[2]);
					updateBDStatus(state);
				}
				for (int i = 0; i < 12; i++) {
					setBDStatus(i, mData[3 + i]);
				}
			}
		}
	}

	/**
	 * Mode 2 or 3 publishes {1}; anything else, such as 1, publishes {0}, since new int[1] holds
	 * zero.
	 */
	private static void updateGpsStatus(int status) { // 静止，2D,3D。2D时高度数据为0
		try {
			if (status == 2 || status == 3) {
				Gps_Data.UPDATABLE_GPS_STATAS.set(new int[] { 1 }, null, null);
			} else {
				Gps_Data.UPDATABLE_GPS_STATAS.set(new int[1], null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The index is clamped into 0..11; for example, slots holding 5, 12 and ten zeros yield a
	 * published count of 2.
	 */
	private static void setGPSStatus(int mIndex, String mStr) {
		try {

			if (mIndex < 0) {
				mIndex = 0;
			} else if (mIndex > 11) {
				mIndex = 11;
			}
			if (mStr != null && !mStr.equals("")) {
				Gps_Data.mGPSStatue[mIndex] = App.myParseInt(mStr.trim());
			} else {
				// An empty field frees the slot, so a satellite no longer used drops out.
				Gps_Data.mGPSStatue[mIndex] = 0;
			}
			mGPSCnt = 0;
			for (int i = 0; i < 12; i++) {
				if (Gps_Data.mGPSStatue[i] != 0) {

					mGPSCnt++;
				}
			}
			Gps_Data.UPDATABLE_GPS_STATAS_CNT.set(new int[] { mGPSCnt }, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void updateBDStatus(int status) { // 静止，2D,3D。2D时高度数据为0
		try {
			if (status == 2 || status == 3) {
				Gps_Data.UPDATABLE_BD_STATAS.set(new int[] { 1 }, null, null);
			} else {
				Gps_Data.UPDATABLE_BD_STATAS.set(new int[1], null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void setBDStatus(int mIndex, String mStr) {
		try {

			if (mIndex < 0) {
				mIndex = 0;
			} else if (mIndex > 11) {
				mIndex = 11;
			}
			if (mStr != null && !mStr.equals("")) {
				Gps_Data.mBDStatue[mIndex] = App.myParseInt(mStr.trim());
			} else {
				Gps_Data.mBDStatue[mIndex] = 0;
			}
			mBDCnt = 0;
			for (int i = 0; i < 12; i++) {
				if (Gps_Data.mBDStatue[i] != 0) {

					mBDCnt++;
				}
			}
			Gps_Data.UPDATABLE_BD_STATAS_CNT.set(new int[] { mBDCnt }, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
