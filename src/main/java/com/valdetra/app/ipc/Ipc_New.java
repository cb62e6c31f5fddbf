/*
 * Opens the IPC connection and listens for code 50, the power state. When that code arrives and
 * power reads as off, every AmapAssist is finished and the app asks to exit. The class also
 * forwards mute, unmute and the default map package to the service proxies. initIpc must run
 * first, because it creates mConn and registers the listener.
 */
package com.valdetra.app.ipc;

import com.iflytek.amap.assist.AmapAssist;
import com.iflytek.app.App;
import com.valdetra.ipcself.Conn;
import com.valdetra.main.ipcself.Main_Data;
import com.valdetra.sound.ipcself.Sound_Data;
import com.valdetra.util.IUiNotify;

public class Ipc_New {
	public Conn mConn = null;
	
	public void initIpc() {
		mConn = new Conn(App.getApp());
        Main_Data.addNotify(notify_Main, NOTIFYCODE_Main_Will, false);
	}
	
	public void Mute(){
		Sound_Data.PROXY.cmd(0, -3);
	}
	
	public void UnMute(){
		Sound_Data.PROXY.cmd(0, -4);
	}
	 // 50: 电源(ACC)状态
	 static final int[] NOTIFYCODE_Main_Will = new int[]{
        50
    };
	   private IUiNotify notify_Main = new IUiNotify() {
	        final public void onNotify(int updateCode, int[] Ints, float[] floats, String[] Strings) {
	            switch (updateCode) {
	                case 50: {
	                    if(Ints != null && Ints.length > 0) {
	                        // Ints only needs to be non-empty; the on or off decision reads
	                        // Main_Data.DATA[50] through isAccOn.
	                        if (!isAccOn()) {
	                            for(AmapAssist amapAssist : App.getApp().mListAmapAssist){
	                                amapAssist.finish();
	                            }
	                            App.getApp().requestExit();
	                        }
	                    }
	                    break;
	                }
	            }
	        }
	    };
	    public static boolean isAccOn() {
	        // Any nonzero value counts as on.
	        return Main_Data.DATA[50] != 0;
	    }
	    
	    public void setNaviPackageName(String DefualtMap) {
	        // Forwards the package name through string command 9 of the main proxy.
	        Main_Data.PROXY.cmdS(9, DefualtMap);
	    }
}
