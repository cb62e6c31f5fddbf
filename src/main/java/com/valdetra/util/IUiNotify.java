/*
 * Callback for one update code, with the payload arrays it arrived with.
 */
package com.valdetra.util;

public interface IUiNotify {
    void onNotify(int updateCode, int[] ints, float[] flts, String[] strs);
}
