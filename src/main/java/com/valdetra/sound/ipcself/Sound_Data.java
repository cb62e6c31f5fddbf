package com.valdetra.sound.ipcself;

import com.valdetra.ipc.RemoteModuleProxy;
import com.valdetra.util.IUiNotify;
import com.valdetra.util.UiNotifyEvent;

/**
 * Shared state for module 4. Update codes index DATA and NOTIFY_EVENTS, so a code must be in
 * 0..49.
 */
public class Sound_Data {
    // 模块代理类
    // Module Proxy
    public static RemoteModuleProxy PROXY = new RemoteModuleProxy();
    
    // 模块命令数据
    // To save all the ID value
    public static int[] DATA = new int[50];
    
    // 模块命令UI通知
    // Module Command list for UI updating
    public static UiNotifyEvent[] NOTIFY_EVENTS = new UiNotifyEvent[50];
    
    /**
     * SB is filled by code 12, mSpectrum by code 0, mFieldX and mFieldY by code 8, and mBarVals by
     * code 9.
     */
    public static int[] SB = new int[48];
    public static int[] mSpectrum = new int[7];
    public static int mFieldX;
    public static int mFieldY;
    public static int[] mBarVals = new int[36];
    
    static {
        // 初始化UI通知
        // Init this event
        for (int i = 0; i < NOTIFY_EVENTS.length; i++) {
            NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
        }
    }
    
    // 添加更新UI通知
    // Add a UI for cmd monitoring
    public static void addNotify(IUiNotify notify, int[] notifyCode, boolean bUpdateNotify) {
        if (notifyCode != null) {
            for (int code : notifyCode) {
                NOTIFY_EVENTS[code].addNotify(notify, bUpdateNotify);
            }
        }
    }    
    
    // 删除更新UI通知;
    // delete UI which is for cmd monitoring
    public static void removeNotify(IUiNotify notify, int[] notifyCode) {
        if (notifyCode != null) {
            for (int code : notifyCode) {
                NOTIFY_EVENTS[code].removeNotify(notify);
            }
        }
    }
    
    /**
     * Returns band 2 of the spectrum squared, but only when DATA[2] is positive and DATA[3] is
     * zero. Otherwise it returns 0. For example, a band value of 5 gives 25.
     */
    public static int getSpectrumValue(){
        if(DATA[2] > 0 
                && DATA[3] == 0){
            return mSpectrum[2]*mSpectrum[2];
        }else{
            return 0;
        }
    }
}
