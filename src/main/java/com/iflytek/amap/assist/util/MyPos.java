/*
 * Holds a place's name, address, distance and coordinates.
 */
package com.iflytek.amap.assist.util;

public class MyPos {
	public String strName;
	public String strAddr;
	public int distance;
	
	public double lat, lon;
}
