/*
 * Told by Conn when the platform toolkit binds and when it drops.
 */
package com.valdetra.ipcself;

import com.valdetra.ipc.IRemoteToolkit;

public interface IConnStateListener {
    void onConnected(IRemoteToolkit toolkit);

    void onDisconnected();
}
