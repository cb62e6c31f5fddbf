/*
 * Checks start-up paths: the App start run from the manifest, Launch with and without AMap Auto
 * installed, and the floating button shown while the assist screen is paused. Each test begins
 * from Host.reset(). AMap Auto counts as present only after a test installs or finds it.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void startLaunchesAmapAutoFoundAmongLauncherActivitiesAndWelcomes() {
        ShadowApplication shadowApp = shadowOf(App.getApp());
        // The start from the manifest has already bound the platform service and registered Receiver.
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        assertFalse(shadowApp.getReceiversForIntent(new Intent("AUTONAVI_STANDARD_BROADCAST_SEND")).isEmpty());
        assertFalse(shadowApp.getReceiversForIntent(new Intent("BT_STANDARD_BROADCAST_CMD")).isEmpty());
        // No AMap activity is known until one is installed and onCreate runs again.
        assertNull(App.mAppInfoAmap);

        Host.installAmap();
        // Running onCreate a second time repeats the start. This time it finds AMap among the
        // launcher activities, starts it and broadcasts the welcome.
        App.getApp().onCreate();

        assertEquals(Host.AMAP, shadowApp.getNextStartedActivity().getComponent());
        // A keyType of -1 matches any KEY_TYPE. The welcome is the first broadcast with this
        // action.
        Intent welcome = Host.sent("AMAPASSIST_STANDARD_BROADCAST_CMD", -1).get(0);
        assertEquals(10000, welcome.getIntExtra("CMD_TYPE", 0));
        assertEquals("欢迎使用高德语音助手!", welcome.getStringExtra("CMD_DESC"));
    }

    @Test
    public void firstLaunchWithAmapAutoStartsItAndShowsFloatingButtonThenOpensAssist() {
        // With AMap found, the first Launch starts AMap and shows the floating icon instead of
        // opening the assist screen.
        Host.amapFound();
        ActivityController<Launch> first = Robolectric.buildActivity(Launch.class).setup();
        Host.idle();

        assertEquals(Host.AMAP, shadowOf(App.getApp()).getNextStartedActivity().getComponent());
        assertNotNull(Host.floating(R.drawable.icon));
        assertTrue(first.get().isFinishing());

        // A second Launch in the same process opens the assist screen, and it too finishes itself.
        ActivityController<Launch> second = Robolectric.buildActivity(Launch.class).setup();
        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(AmapAssist.class.getName(), next.getComponent().getClassName());
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void launchWithoutAmapAutoOpensAssist() {
        // Without AMap installed, Launch goes straight to the assist screen and finishes.
        Launch launch = Robolectric.buildActivity(Launch.class).setup().get();

        Intent next = shadowOf(App.getApp()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AmapAssist.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void floatingButtonShowsOnPauseTapOpensAssistDragMovesItAndResumeHidesIt() {
        ActivityController<AmapAssist> screen = Robolectric.buildActivity(AmapAssist.class).setup();
        // Pausing the screen adds the floating button through the window manager, once the main
        // loop runs.
        screen.pause();
        Host.idle();
        View button = Host.floating(R.drawable.icon);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        int y = params.y;
        long now = SystemClock.uptimeMillis();

        // The finger goes down at (10,100) and moves to (30,60). The layout x ends at 20,
        // following the move of +20, while y grows by 40 as the finger goes up 40.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 60, 0));
        assertEquals(20, params.x);
        assertEquals(y + 40, params.y);
        // A plain click opens the assist screen.
        button.performClick();
        assertEquals(AmapAssist.class.getName(), shadowOf(App.getApp()).getNextStartedActivity().getComponent().getClassName());

        // Resuming removes the button again.
        screen.resume();
        Host.idle();
        assertNull(Host.floating(R.drawable.icon));
    }
}
