/*
 * Helpers called from Sound_CB that store incoming values in Sound_Data and notify listeners only
 * when a value actually changes.
 */
package com.valdetra.sound.ipcself;

import com.valdetra.util.IpcUtil;

public class Sound_Handler {
    /**
     * updateCode must index Sound_Data.DATA, and the new value is ints[0].
     */
    public static void update(int updateCode, int[] ints, float[] flts, String[] strs){
        if (IpcUtil.intsOk(ints, 1)) {
            if (Sound_Data.DATA[updateCode] != ints[0]) {
                Sound_Data.DATA[updateCode] = ints[0];
                Sound_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, flts, strs);
            }
        }
    }
    
    /**
     * ints[0] selects an SB entry in 0..47 and ints[1] is its value. For example, [4, 9] sets
     * SB[4] to 9 and notifies, while a repeated [4, 9] does nothing. Listeners receive ints only.
     */
    public static void sb(int updateCode, int[] ints) {
        if (IpcUtil.intsOk(ints, 2)) {
            int index = ints[0];
            if (index >= 0 && index < Sound_Data.SB.length) {
                if (Sound_Data.SB[index] != ints[1]) {
                    Sound_Data.SB[index] = ints[1];
                    Sound_Data.NOTIFY_EVENTS[updateCode].updateNotify(ints, null, null);
                }
            }
        }
    }    
}
