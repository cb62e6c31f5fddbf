/*
 * Binds the platform service named by ACTION and PACKAGE as soon as a Conn is constructed, with
 * BIND_AUTO_CREATE so that the system starts the service if needed. On connection the binder is
 * wrapped as an IRemoteToolkit and handed to the main listener and then the sound listener. On
 * disconnection each is told in the same order.
 */
package com.valdetra.ipcself;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valdetra.ipc.IRemoteToolkit;
import com.valdetra.main.ipcself.Main_Conn;
import com.valdetra.sound.ipcself.Sound_Conn;

/**
 * Binds the car's platform service and hands its toolkit to the main and sound modules' listeners.
 */
public class Conn implements ServiceConnection {
    public static final String ACTION = "com.valdetra.ipc.IRemoteToolkit";
    public static final String PACKAGE = "com.valdetra.platform";

    private final IConnStateListener[] mListeners = new IConnStateListener[] {
            Main_Conn.getInstance(), Sound_Conn.getInstance()
    };

    public Conn(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface returns the object itself when the binder lives in this process and a proxy
        // otherwise.
        IRemoteToolkit toolkit = IRemoteToolkit.Stub.asInterface(service);
        for (IConnStateListener listener : mListeners) {
            listener.onConnected(toolkit);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        for (IConnStateListener listener : mListeners) {
            listener.onDisconnected();
        }
    }
}
