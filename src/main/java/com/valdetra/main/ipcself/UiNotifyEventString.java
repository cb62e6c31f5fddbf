/*
 * Keeps the latest string the remote side reports for one update code, and notifies UI listeners
 * only when that string changes. It extends UiNotifyEvent with its own callback stub. register()
 * hands the stub to a module taken from the toolkit, and each matching update compares strs[0]
 * with the cached value before calling updateNotify.
 */
package com.valdetra.main.ipcself;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteModule;
import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.util.UiNotifyEvent;

public class UiNotifyEventString extends UiNotifyEvent {
    private String mValue = "";
    
    private IModuleCallback mCallback = new IModuleCallback.Stub() {
        @Override
        public void update(int updateCode, int[] ints, float[] flts, String[] strs)
                throws RemoteException {
            // Updates for other codes, or with a null or empty strs, are ignored.
            if (updateCode == mUpdateCode
                    && strs != null
                    && strs.length > 0) {
                String value = strs[0];
                // Null is handled apart because equals cannot be called on it. A first null after
                // a non-null value is stored and notified, and later nulls are not.
                if (value == null) {
                    if (mValue != null) {
                        mValue = value;
                        updateNotify(ints, flts, strs);
                    }
                } else if (!value.equals(mValue)) {
                    mValue = value;
                    updateNotify(ints, flts, strs);
                }
            }
        }
    };
    
    public UiNotifyEventString(int updateCode) {
        super(updateCode);
    }

    public String getValue() {
        return mValue;
    }
    
    public void register(IRemoteToolkit toolkit, int moduleCode, int update) {
        try {
            IRemoteModule module = toolkit.getRemoteModule(moduleCode);
            // The module's code is chosen by moduleCode, and the update argument is passed through
            // unchanged.
            module.register(mCallback, mUpdateCode, update);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
