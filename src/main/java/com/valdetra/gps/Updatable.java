package com.valdetra.gps;

import com.valdetra.util.UiNotifyEvent;

import java.util.ArrayList;

/**
 * One observable value. set keeps the ints and strings and runs every updater on the main thread.
 */
public class Updatable {
    public interface IUpdater {
        void onUpdate();
    }

    private int[] mInts;
    private String[] mStrs;

    private ArrayList<IUpdater> mUpdaters = new ArrayList<IUpdater>();

    public void set(int[] ints, float[] flts, String[] strs) {
        mInts = ints;
        mStrs = strs;
        if (!mUpdaters.isEmpty()) {
            // Snapshot taken when posting, as UiNotifyEvent does.
            final ArrayList<IUpdater> updaters = new ArrayList<IUpdater>(mUpdaters);
            UiNotifyEvent.HANDLER_UI.post(new Runnable() {
                @Override
                public void run() {
                    for (IUpdater updater : updaters) {
                        updater.onUpdate();
                    }
                }
            });
        }
    }

    /**
     * Adding an updater twice has no effect. With bUpdateNow, it runs at once on the caller's thread.
     */
    public void addUpdater(IUpdater updater, boolean bUpdateNow) {
        if (updater != null) {
            if (!mUpdaters.contains(updater)) {
                mUpdaters.add(updater);
            }
            if (bUpdateNow) {
                updater.onUpdate();
            }
        }
    }

    public void removeUpdater(IUpdater updater) {
        mUpdaters.remove(updater);
    }

    public int[] getInts() {
        return mInts;
    }

    public String[] getStrs() {
        return mStrs;
    }
}
