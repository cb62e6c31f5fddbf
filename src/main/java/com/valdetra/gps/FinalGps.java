/*
 * Type constants choosing which satellite tables the sentence parsers update.
 */
package com.valdetra.gps;

public class FinalGps {
	public static final int GPS_GP = 0;
	public static final int GPS_BD = 1;
	public static final int GPS_GN = 2;
}
