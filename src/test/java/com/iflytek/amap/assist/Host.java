package com.iflytek.amap.assist;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.iflytek.app.App;
import com.valdetra.gps.Gps_Data;
import com.valdetra.ipcself.Conn;
import com.valdetra.main.ipcself.Main_Data;
import com.valdetra.platform.PlatformToolkit;
import com.valdetra.sound.ipcself.Sound_Data;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host's side in tests: AMap Auto, the launcher, the car platform service and the
 * recognizer. reset() clears the statics that outlive one test's App.
 */
public final class Host {
    public static final ComponentName AMAP = new ComponentName(App.AMAP_PKG_NAME, App.AMAP_PKG_NAME + ".MainActivity");

    public static void reset() {
        App.mAppInfoAmap = null;
        App.bLaunchAmap = true;
        App.mStateAmap = -1;
        App.iShowRoutes = 0;
        App.bHasRecvDataFromAutoNavi = false;
        App.mCanRecvCompany = 0;
        App.bCanRecvFav = false;
        App.bCanRecvAddr = false;
        App.bBtConnect = false;
        App.myPosDest = null;
        Gps_Data.mGPSSate.clear();
        Gps_Data.mBDSate.clear();
        Arrays.fill(Gps_Data.mGPSStatue, 0);
        Arrays.fill(Gps_Data.mBDStatue, 0);
        Arrays.fill(Main_Data.DATA, 0);
        Arrays.fill(Sound_Data.DATA, 0);
        Main_Data.PROXY.setRemoteModule(null);
        Sound_Data.PROXY.setRemoteModule(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AMap Auto is installed with a launcher activity. */
    public static void installAmap() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.getApp().getPackageManager()).addActivityIfNotPresent(AMAP);
        shadowOf(App.getApp().getPackageManager()).addIntentFilterForActivity(AMAP, filter);
    }

    /** AMap Auto installed and found by the app, as after a start. */
    public static void amapFound() {
        installAmap();
        App.getApp().getAutoNaviIntent();
    }

    public static AmapAssist startScreen() {
        AmapAssist assist = Robolectric.buildActivity(AmapAssist.class).setup().get();
        idle();
        return assist;
    }

    /** The car platform service hands its toolkit to App's own connection. */
    public static PlatformToolkit connectPlatform() {
        idle();
        PlatformToolkit toolkit = new PlatformToolkit();
        App.getApp().mIpc_New.mConn.onServiceConnected(new ComponentName(Conn.PACKAGE, "Platform"), toolkit);
        idle();
        return toolkit;
    }

    /** AMap Auto broadcasts KEY_TYPE with the extras, and the main thread runs. */
    public static void amapSends(int keyType, Bundle extras) {
        Intent intent = new Intent("AUTONAVI_STANDARD_BROADCAST_SEND");
        intent.putExtras(extras);
        intent.putExtra("KEY_TYPE", keyType);
        App.getApp().sendBroadcast(intent);
        idle();
    }

    /** The broadcasts that the app sent with this action and, for AMap's action, this KEY_TYPE. */
    public static List<Intent> sent(String action, int keyType) {
        List<Intent> found = new ArrayList<Intent>();
        for (Intent intent : shadowOf(App.getApp()).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && (keyType < 0 || intent.getIntExtra("KEY_TYPE", -1) == keyType)) {
                found.add(intent);
            }
        }
        return found;
    }

    public static Intent lastToAmap(int keyType) {
        List<Intent> found = sent("AUTONAVI_STANDARD_BROADCAST_RECV", keyType);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The floating button that App has added to the window manager with this background, or null. */
    public static View floating(int drawableId) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(App.mWindowManager)).getViews()) {
            if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == drawableId) {
                return view;
            }
        }
        return null;
    }

    /** The user presses start and the recognizer hears the text. */
    public static void say(AmapAssist assist, String text) {
        assist.findViewById(FinalAssist.Assist_StartRecog).performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(text)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }
}
