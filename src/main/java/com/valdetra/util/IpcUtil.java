package com.valdetra.util;

public class IpcUtil {
    /**
     * True when ints holds at least n values.
     */
    public static boolean intsOk(int[] ints, int n) {
        return ints != null && ints.length >= n;
    }
}
