/*
 * Receives the main module's updates over binder. An in-range code that carries at least one int
 * stores ints[0] in Main_Data.DATA. Every in-range code, with or without ints, is passed on to
 * that code's notify event.
 */
package com.valdetra.main.ipcself;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.util.IpcUtil;

public class Main_CB extends IModuleCallback.Stub {
    private static Main_CB INSTANCE = new Main_CB();
    public static Main_CB getInstance() {
        return INSTANCE;
    }

    @Override
    public void update(int updateCode, int[] ints, float[] flts, String[] strs) throws RemoteException {
        // Codes outside 0..119 are dropped before any array is touched.
        if (updateCode < 0 || updateCode >= Main_Data.DATA.length) {
            return;
        }
        if (IpcUtil.intsOk(ints, 1)) {
            Main_Data.DATA[updateCode] = ints[0];
        }
        Main_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, flts, strs);
    }
}
