/*
 * Connects the main side to remote module 0 when the IPC toolkit reports a connection, and
 * detaches it on disconnect. A single shared instance serves as the listener. On connect it binds
 * Main_Data.PROXY first and then registers the Main_CB callback through that proxy for every
 * command code.
 */
package com.valdetra.main.ipcself;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.ipcself.IConnStateListener;

public class Main_Conn implements IConnStateListener {
    private static Main_Conn INSTANCE = new Main_Conn();
    public static Main_Conn getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConnected(IRemoteToolkit toolkit) {
        // Any exception stops the loop where it is and is only printed, so codes registered before
        // the failure stay registered and later ones are not.
        try {
            // 绑定模块
            Main_Data.PROXY.setRemoteModule(toolkit.getRemoteModule(0));
            
            // 注册回调
            IModuleCallback callback = Main_CB.getInstance();
            // Runs over codes 0..119, the length of Main_Data.DATA. Codes 1, 2, 3, 37 and 43 are
            // registered with 0 as the last argument, and every other code with 1.
            for (int i=0; i<Main_Data.DATA.length; i++) {
                switch (i) {
                    case 1:
                    case 2:
                    case 3:
                    case 37:
                    case 43:
                        Main_Data.PROXY.register(callback, i, 0);
                        break;
                    default:
                        Main_Data.PROXY.register(callback, i, 1);
                        break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
        // 解绑模块
        Main_Data.PROXY.setRemoteModule(null);
    }    
}
