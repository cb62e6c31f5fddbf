package com.valdetra.main.ipcself;

import com.valdetra.ipc.RemoteModuleProxy;
import com.valdetra.util.IUiNotify;
import com.valdetra.util.UiNotifyEvent;

/**
 * Shared state for module 0. Update codes index both arrays, so a code must be in 0..119.
 */
public class Main_Data {
    // 模块代理类
    // Module Proxy
    public static RemoteModuleProxy PROXY = new RemoteModuleProxy();
    
    // 模块命令数据
    // To save all the ID value
    public static int[] DATA = new int[120];
    
    // 模块命令UI通知
    // Module Command list for UI updating
    public static UiNotifyEvent[] NOTIFY_EVENTS = new UiNotifyEvent[120];
    
    static {
        // 初始化UI通知
        // Init this event
        for (int i = 0; i < NOTIFY_EVENTS.length; i++) {
            // Every slot is filled here, so addNotify and removeNotify never hit a null event.
            NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
        }
    }
    
    // 添加更新UI通知
    // Add a UI for cmd monitoring
    public static void addNotify(IUiNotify notify, int[] notifyCode, boolean bUpdateNotify) {
        if (notifyCode != null) {
            for (int code : notifyCode) {
                // A null array does nothing. A code outside 0..119 throws, and the codes before it
                // are already added.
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
    
}
