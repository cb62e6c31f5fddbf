/*
 * Stand-in for the car's platform service, which is the car's own program and is not rebuilt here.
 * Its modules keep the callbacks registered with them and the commands they receive, and send an
 * update to the callbacks registered for a code, as the car does when a value (ACC, ...) changes.
 */
package com.valdetra.platform;

import android.os.RemoteException;
import android.util.SparseArray;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteModule;
import com.valdetra.ipc.IRemoteToolkit;

import java.util.ArrayList;
import java.util.List;

public class PlatformToolkit extends IRemoteToolkit.Stub {
    private final SparseArray<Module> mModules = new SparseArray<Module>();

    @Override
    public synchronized Module getRemoteModule(int module) {
        Module remoteModule = mModules.get(module);
        if (remoteModule == null) {
            remoteModule = new Module();
            mModules.put(module, remoteModule);
        }
        return remoteModule;
    }

    public static class Command {
        public final int code;
        public final int[] ints;
        public final String[] strs;

        Command(int code, int[] ints, String[] strs) {
            this.code = code;
            this.ints = ints;
            this.strs = strs;
        }
    }

    public static class Module extends IRemoteModule.Stub {
        private final SparseArray<List<IModuleCallback>> mCallbacks = new SparseArray<List<IModuleCallback>>();
        public final List<Command> commands = new ArrayList<Command>();

        @Override
        public synchronized void register(IModuleCallback callback, int code, int update) {
            List<IModuleCallback> callbacks = mCallbacks.get(code);
            if (callbacks == null) {
                callbacks = new ArrayList<IModuleCallback>();
                mCallbacks.put(code, callbacks);
            }
            callbacks.add(callback);
        }

        @Override
        public synchronized void cmd(int code, int[] ints, float[] flts, String[] strs) {
            commands.add(new Command(code, ints, strs));
        }

        public void update(int code, int[] ints, float[] flts, String[] strs) throws RemoteException {
            List<IModuleCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<IModuleCallback>(mCallbacks.get(code, new ArrayList<IModuleCallback>()));
            }
            for (IModuleCallback callback : callbacks) {
                callback.update(code, ints, flts, strs);
            }
        }
    }
}
