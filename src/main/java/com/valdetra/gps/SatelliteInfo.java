package com.valdetra.gps;

/**
 * Holds one satellite from GSV or the platform: prn is the satellite number and snr its signal.
 * isBD holds a FinalGps constant, and isUse is 1 when GSA lists the satellite as active.
 */
public class SatelliteInfo {
	
	private int prn;  //卫星号
	private int elevation;//仰角
	private int azimuth;  //方位角
	private int snr;   //信噪比
	private int isUse;
	private int isBD;
	
	public SatelliteInfo()
	{
		
	}
	
	public SatelliteInfo(int prn,int elevation,int azimuth,int snr,int isUse,int isBD)
	{
	this.prn=prn;
	this.elevation=elevation;
	this.azimuth=azimuth;
	this.snr=snr;
	this.isUse=isUse;
	this.isBD=isBD;
	}
	
	
	public int getSnr() {
		return snr;
	}
	public void setSnr(int snr) {
		this.snr = snr;
	}
	
	public int getElevation() {
		return elevation;
	}
	public void setElevation(int elevation) {
		this.elevation = elevation;
	}
	public int getAzimuth() {
		return azimuth;
	}
	public void setAzimuth(int azimuth) {
		this.azimuth = azimuth;
	}
	public int getIsUse() {
		return isUse;
	}
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	public int getPrn() {
		return prn;
	}
	public void setPrn(int prn) {
		this.prn = prn;
	}
	public int getIsBD() {
		return isBD;
	}
	public void setIsBD(int isBD) {
		this.isBD = isBD;
	}

	
}
