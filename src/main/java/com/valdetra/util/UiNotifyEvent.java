/*
 * Holds the UI listeners for one update code and delivers updates to them on the Android main
 * thread. addNotify and removeNotify edit the listener list directly. updateNotify posts a
 * NotifyData task to the main-looper Handler that all instances share. Each task copies the list
 * when it is created, so later adds or removals do not change that delivery.
 */
package com.valdetra.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class UiNotifyEvent {
    public static Handler HANDLER_UI = new Handler(Looper.getMainLooper());

    public int mUpdateCode;

    private ArrayList<IUiNotify> mUiNotifies = new ArrayList<IUiNotify>();

    public UiNotifyEvent(int updateCode) {
        mUpdateCode = updateCode;
    }

    /**
     * Duplicate listeners are not added twice. With bUpdateNotify set, the listener is called at
     * once on the calling thread with null arrays, even if it was already registered.
     */
    public void addNotify(IUiNotify notify, boolean bUpdateNotify) {
        if (notify != null) {
            if (!mUiNotifies.contains(notify)) {
                mUiNotifies.add(notify);
            }
            if (bUpdateNotify) {
                notify.onNotify(mUpdateCode, null, null, null);
            }
        }
    }

    public void removeNotify(IUiNotify notify) {
        if (notify != null) {
            mUiNotifies.remove(notify);
        }
    }

    public void updateNotify(int[] ints, float[] flts, String[] strs) {
        int size = mUiNotifies.size();
        // With no listeners nothing is posted, so a listener added later never sees that update.
        if (size > 0) {
            HANDLER_UI.post(new NotifyData(ints, flts, strs));
        }
    }

    private class NotifyData implements Runnable {
        public int[] ints;
        public float[] flts;
        public String[] strs;
        ArrayList<IUiNotify> uiNotifies = new ArrayList<IUiNotify>();

        public NotifyData(int[] ints, float[] flts, String[] strs) {
            this.ints = ints;
            this.flts = flts;
            this.strs = strs;
            // The snapshot is taken on the posting thread at post time, not when run executes.
            uiNotifies.addAll(mUiNotifies);
        }

        @Override
        public void run() {
            for (IUiNotify ui : uiNotifies) {
                // The same arrays, as received, are handed to every listener in the snapshot.
                ui.onNotify(mUpdateCode, ints, flts, strs);
            }
        }
    }
}
