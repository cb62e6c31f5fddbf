/*
 * Receives sound-module updates from the remote side, stores them in Sound_Data and notifies UI
 * listeners. Codes outside 0..49, the length of Sound_Data.DATA, are dropped. Codes 2, 3, 7 and 10
 * and code 12 are delegated to Sound_Handler, which notifies only on change. Codes 0, 8 and 9
 * update dedicated fields, and any other code stores ints[0] in DATA.
 */
package com.valdetra.sound.ipcself;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.util.IpcUtil;

public class Sound_CB extends IModuleCallback.Stub {
    private static Sound_CB INSTANCE = new Sound_CB();
    public static Sound_CB getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void update(int updateCode, int[] ints, float[] flts, String[] strs) throws RemoteException {
        if (updateCode < 0 || updateCode >= Sound_Data.DATA.length) {
            return;
        }
        
        switch (updateCode) {
        case 0:
            if (IpcUtil.intsOk(ints, 7)) {
                // Stores the received array reference as the spectrum, and no listener is told.
                Sound_Data.mSpectrum = ints;
            }
            break;
        case 2:
        case 3:
        case 7:
        case 10:
            Sound_Handler.update(updateCode, ints, flts, strs);
            break;
            
        case 8://调节值
            if (IpcUtil.intsOk(ints, 2)) {
                // Notifies only when X or Y differs. For example, (5,3) followed by (5,3) notifies
                // once.
                if (Sound_Data.mFieldX != ints[0] || Sound_Data.mFieldY != ints[1]) {
                    Sound_Data.mFieldX = ints[0];
                    Sound_Data.mFieldY = ints[1];
                    Sound_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, flts, strs);
                }
            }
            break;
        case 9:
            if(IpcUtil.intsOk(ints, 2)){
                // Only indexes below 36, the size of mBarVals, are stored, but listeners are
                // notified even when nothing was stored.
                if(ints[0] < Sound_Data.mBarVals.length){
                    Sound_Data.mBarVals[ints[0]] = ints[1];
                }
                Sound_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, flts, strs);
            }
            break;
        case 12://音效设置
            if (IpcUtil.intsOk(ints, 2)) {
                Sound_Handler.sb(updateCode, ints);
            }
            break;
        default:
            // DATA is written only when ints passes the check, yet listeners are notified either
            // way, including for repeated values.
            if (IpcUtil.intsOk(ints, 1)) {
                Sound_Data.DATA[updateCode] = ints[0];
            }
            Sound_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, flts, strs);
            break;
        }
    }
}
