/*
 * Forwards register and cmd calls to whichever IRemoteModule setRemoteModule last stored. The
 * single-value cmd forms wrap their int or string in the arrays the module takes. A
 * RemoteException is printed and swallowed, so callers get no sign that a call failed.
 */
package com.valdetra.ipc;

import android.os.RemoteException;

/**
 * Client side of one platform module. While no module is bound, every call does nothing.
 */
public class RemoteModuleProxy {
    private IRemoteModule mRemoteModule = null;

    public void setRemoteModule(IRemoteModule module) {
        mRemoteModule = module;
    }

    public void register(IModuleCallback callback, int code, int update) {
        // The field is read once into a local, so a setRemoteModule(null) arriving between the
        // check and the call cannot null it.
        IRemoteModule module = mRemoteModule;
        if (module != null) {
            try {
                module.register(callback, code, update);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void cmd(int code, int value) {
        cmd(code, new int[] {value}, null, null);
    }

    public void cmdS(int code, String value) {
        cmd(code, null, null, new String[] {value});
    }

    private void cmd(int code, int[] ints, float[] flts, String[] strs) {
        IRemoteModule module = mRemoteModule;
        if (module != null) {
            try {
                module.cmd(code, ints, flts, strs);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
