/*
 * Binds the sound side to remote module 4 on connection and registers Sound_CB for all 50 codes of
 * Sound_Data.DATA, each with 1 as the last argument. If anything throws before the end, the
 * exception is only printed. Disconnection clears the module from the proxy.
 */
package com.valdetra.sound.ipcself;

import com.iflytek.app.App;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.ipcself.IConnStateListener;

public class Sound_Conn implements IConnStateListener {
    private static Sound_Conn INSTANCE = new Sound_Conn();
    public static Sound_Conn getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConnected(IRemoteToolkit toolkit) {
        try {
            // 绑定模块
            Sound_Data.PROXY.setRemoteModule(toolkit.getRemoteModule(4));
            
            // 注册回调
            IModuleCallback callback = Sound_CB.getInstance();
            for (int i=0; i<Sound_Data.DATA.length; i++) {
                Sound_Data.PROXY.register(callback, i, 1);
            }
            
            // Reached only after every code is registered without an exception.
            App.getApp().onConnected_Sound();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // 解绑模块
        Sound_Data.PROXY.setRemoteModule(null);
    }    
}
