package com.valdetra.ipc;

import com.valdetra.ipc.IRemoteModule;

// The binder that the car's platform service hands to a bound client.
interface IRemoteToolkit {
    IRemoteModule getRemoteModule(int module);
}
