package com.valdetra.ipc;

// A module of the car's platform service calls this when the value of one update code changes.
interface IModuleCallback {
    void update(int updateCode, in int[] ints, in float[] flts, in String[] strs);
}
