/*
 * Parses one page of a satellite-in-view sentence into the shared BD or GPS satellite list. Fields
 * 1 and 2 give the page count and page number. The first page empties the list, each page appends
 * its four-field satellite groups, and the last page fires a change notice, so a full set builds
 * up over consecutive pages. Each entry's in-use flag comes from the slot tables that GSA fills.
 */
package com.valdetra.gps;

import android.text.TextUtils;

import com.iflytek.app.App;

public class GSV {

	/**
	 * FinalGps.GPS_BD fills the BD list and any other mType fills the GPS list. A sentence with fewer
	 * than three fields throws and is swallowed by the catch below.
	 */
	public static void analyze(String[] mData, int mType) {
		int length = mData.length;
		try {
			if (mType == FinalGps.GPS_BD) {
				int curTotal = 0;
				if (!TextUtils.isEmpty(mData[1])) {
					curTotal = App.myParseInt(mData[1].trim()); // 总页数
				}
				int curPage = 0;
				if (!TextUtils.isEmpty(mData[2])) {
					curPage = App.myParseInt(mData[2].trim()); // 当前页
				}

				// Pages past the total, and a zero total with page zero, are dropped before the
				// list is touched.
				if (curPage <= curTotal) {
					if (curTotal == 0 && curPage == 0) {
						return;
					}
				} else {
					return;
				}
				// Groups start at index 4; for example, 21 fields give (21-5)/4 = 4 groups whose
				// last field is index 19, so the final field is never read as satellite data.
				int totalSatellite = (length - 5) / 4;

				// Page 1, or page 0 with a nonzero total, clears old entries; a three-page set
				// clears on page 1 and appends on pages 2 and 3.
				if (curPage <= 1) { // 第一页数据进来刷新
					Gps_Data.mBDSate.clear();
				}

				if (totalSatellite > 0) {
					for (int i = 0; i < totalSatellite; i++) {
						int iIndex = 4 + i * 4;
						String str = mData[iIndex];
						int prn = 0;
						if (!TextUtils.isEmpty(str)) {
							prn = App.myParseInt(str.trim()); // 卫星号
						}

						iIndex += 1;
						str = mData[iIndex];
						int elevation = 0;
						if (!TextUtils.isEmpty(str)) {
							elevation = App.myParseInt(str.trim()); // 仰角
						}

						iIndex += 1;
						str = mData[iIndex];
						int azimuth = 0;
						if (!TextUtils.isEmpty(str)) {
							azimuth = App.myParseInt(str.trim()); // 方位角
						}

						iIndex += 1;
						str = mData[iIndex];
						int strong = 0;
						if (!TextUtils.isEmpty(str)) {
							strong = App.myParseInt(str.trim()); // 信噪比
						}
						int isUse = isBDUser(prn);
						// Satellites with zero or missing signal are left out of the list.
						if (strong != 0) {
							Gps_Data.mBDSate.add(new SatelliteInfo(prn, elevation, azimuth, strong, isUse, FinalGps.GPS_BD));
						}
					}
				}
				// The last page notifies once, also when it holds no satellite groups.
				if (curPage == curTotal) {
					Gps_Data.UPDATABLE_BD_STATAS_CHANGE.set(null, null, null);
				}
			} else {
				// Any type other than BD, including GPS_GN, lands in this GPS list, and its
				// entries are tagged GPS_GP.
				int curTotal = 0;
				if (!TextUtils.isEmpty(mData[1])) {
					curTotal = App.myParseInt(mData[1].trim()); // 总页数
				}
				int curPage = 0;
				if (!TextUtils.isEmpty(mData[2])) {
					curPage = App.myParseInt(mData[2].trim()); // 当前页
				}

				if (curPage <= curTotal) {
					if (curTotal == 0 && curPage == 0) {
						return;
					}
				} else {
					return;
				}
				int totalSatellite = (length - 5) / 4;

				if (curPage <= 1) { // 第一页数据进来刷新
					Gps_Data.mGPSSate.clear();
				}

				if (totalSatellite > 0) {
					for (int i = 0; i < totalSatellite; i++) {
						int iIndex = 4 + i * 4;
						String str = mData[iIndex];
						int prn = 0;
						if (!TextUtils.isEmpty(str)) {
							prn = App.myParseInt(str.trim()); // 卫星号
						}

						iIndex += 1;
						str = mData[iIndex];
						int elevation = 0;
						if (!TextUtils.isEmpty(str)) {
							elevation = App.myParseInt(str.trim()); // 仰角
						}

						iIndex += 1;
						str = mData[iIndex];
						int azimuth = 0;
						if (!TextUtils.isEmpty(str)) {
							azimuth = App.myParseInt(str.trim()); // 方位角
						}

						iIndex += 1;
						str = mData[iIndex];
						int strong = 0;
						if (!TextUtils.isEmpty(str)) {
							strong = App.myParseInt(str.trim()); // 信噪比
						}
						int isUse = isGPSUser(prn);
						
						if (strong != 0) {
							Gps_Data.mGPSSate.add(new SatelliteInfo(prn, elevation, azimuth, strong, isUse, FinalGps.GPS_GP));
						}
					}
				}
				if (curPage == curTotal) {
					Gps_Data.UPDATABLE_GPS_STATAS_CHANGE.set(null, null, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 1 when prn matches any of the twelve BD slots; a prn of 0 or less always gives 0, so
	 * empty slots never match.
	 */
	private static int isBDUser(int prn) { // 0 未使用，1 已使用
		int result = 0;
		if (prn > 0) {
			for (int index = 0; index < Gps_Data.mBDStatue.length; index++) {
				if (Gps_Data.mBDStatue[index] == prn) {
					result = 1;
					return result;
				}
			}
		}
		return result;
	}

	private static int isGPSUser(int prn) { // 0 未使用，1 已使用
		int result = 0;
		if (prn > 0) {
			for (int index = 0; index < Gps_Data.mGPSStatue.length; index++) {
				if (Gps_Data.mGPSStatue[index] == prn) {
					result = 1;
					return result;
				}
			}
		}
		return result;
	}

}
