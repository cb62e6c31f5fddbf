/*
 * Holds integer ids grouped by their comments: 1–4 for demo views, 5–10 for Baidu commands and
 * 11–32 for Amap commands. Every value is distinct.
 */
package com.iflytek.amap.assist;

public class FinalAssist {
	// demo控件
	//list id
	static public final int Assist_ListView = 1;

	//scrollview id
	static public final int Assist_ScrollView = 2;
	
	//baidutip text id
	static public final int Assist_TxtBaiduTip = 4;
	//txt state view id
	static public final int Assist_TxtState = 3;
	
	//Baidu指令 
	static public final int Assist_GroupCmd = 5;
	/**
	 * The commands under group id 5 continue in sequence from 6 to 10.
	 */
	static public final int Assist_GoHome = 6;
	static public final int Assist_GoCompany = 7;
	static public final int Assist_OpenFavorite = 8;
	static public final int Assist_OpenAmap = 9;
	static public final int Assist_ExitAmap = 10;
	
	//高德指令 
	static public final int Assist_GoDestX = 11;
	static public final int Assist_GoDestNear = 12;
	static public final int Assist_StartRecog = 13;
	static public final int Assist_Set = 14;
	static public final int Assist_Park = 15;
	static public final int Assist_GasStation = 16;
	static public final int Assist_GoDestInput = 17;
	static public final int Assist_ClearInput = 18;
	static public final int Assist_EditCmd = 19;
	static public final int Assist_Reboot = 20;
	/**
	 * The twelve GPS bar ids run from 21 to 32, so bar n has id 20 + n; bar 5, for example, is 25.
	 */
	static public final int Assist_Gps_Bar1 = 21;
	static public final int Assist_Gps_Bar2 = 22;
	static public final int Assist_Gps_Bar3 = 23;
	static public final int Assist_Gps_Bar4 = 24;
	static public final int Assist_Gps_Bar5 = 25;
	static public final int Assist_Gps_Bar6 = 26;
	static public final int Assist_Gps_Bar7 = 27;
	static public final int Assist_Gps_Bar8 = 28;
	static public final int Assist_Gps_Bar9 = 29;
	static public final int Assist_Gps_Bar10 = 30;
	static public final int Assist_Gps_Bar11 = 31;
	static public final int Assist_Gps_Bar12 = 32;
}
