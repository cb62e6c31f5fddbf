package com.valdetra.ipc;

import com.valdetra.ipc.IModuleCallback;

// One module of the car's platform service: 0 main, 4 sound.
interface IRemoteModule {
    void register(IModuleCallback callback, int code, int update);

    void cmd(int code, in int[] ints, in float[] flts, in String[] strs);
}
