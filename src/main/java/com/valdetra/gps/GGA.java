/*
 * Takes a split sentence's fields and returns without reading or changing anything.
 */
package com.valdetra.gps;

public class GGA {
	public static void analyze(String[] mData) {// 暂时不管
	}
}
