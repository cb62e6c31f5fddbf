/*
 * Tests the AmapAssist screen and its settings dialog. It checks the texts and custom views in
 * portrait and landscape, the on and off look of each setting, the route style kept in App.mStyle,
 * and that settings carry into a newly started screen. The last test checks the navigate-by-rule
 * action, which broadcasts the current route preference and starts AMap. assertSetting reads a
 * setting's state from both its text colour and the drawable its background was created from.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.iflytek.app.App;
import com.valdetra.ctrl.JSatelliteProgBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * A setting that is on shows white text on ctrl_p; one that is off shows gray2 text on ctrl.
     * Both must match, so a view with only one of the two switched fails.
     */
    private static void assertSetting(TextView view, boolean on) {
        int color = view.getResources().getColor(on ? R.color.white : R.color.gray2);
        assertEquals(color, view.getCurrentTextColor());
        // shadowOf on the background drawable gives the resource id it was loaded from, which is
        // how the selected background is told apart.
        assertEquals(on ? R.drawable.ctrl_p : R.drawable.ctrl, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void screenAndSettingsDialogOpenAndToggleShowsState() {
        AmapAssist assist = Host.startScreen();

        assertTrue(((TextView) assist.findViewById(FinalAssist.Assist_TxtState)).getText().toString().startsWith("该软件仅支持高德车机版!"));
        assertEquals("1.回家", ((Button) assist.findViewById(FinalAssist.Assist_GoHome)).getText().toString());
        assertEquals("7.附近的/周边的/最近的+目的地", ((Button) assist.findViewById(FinalAssist.Assist_GoDestNear)).getText().toString());
        // The loop walks every integer from Gps_Bar1 to Gps_Bar12, so it expects those ids to be
        // consecutive and each one to be a satellite bar.
        for (int id = FinalAssist.Assist_Gps_Bar1; id <= FinalAssist.Assist_Gps_Bar12; id++) {
            assertTrue(assist.findViewById(id) instanceof JSatelliteProgBar);
        }

        assist.findViewById(FinalAssist.Assist_Set).performClick();
        Dialog dialog = assist.mDlgSet;
        assertTrue(dialog.isShowing());
        TextView buZou = dialog.findViewById(R.id.set_buzougaosu);
        assertEquals("不走高速", buZou.getText().toString());
        // Initial state: "不走高速" is off and the floating-window setting is on.
        assertSetting(buZou, false);
        assertSetting((TextView) dialog.findViewById(R.id.set_showfloat), true);

        buZou.performClick();
        assertSetting(buZou, true);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLayoutHoldsTheSameControls() {
        AmapAssist assist = Host.startScreen();

        // Every id from Assist_ListView up to Assist_Gps_Bar12 must resolve in the landscape
        // layout too; a missing one fails with its number in the message.
        for (int id = FinalAssist.Assist_ListView; id <= FinalAssist.Assist_Gps_Bar12; id++) {
            assertNotNull("view " + id, assist.findViewById(id));
        }
        assertEquals(R.drawable.background_set2, shadowOf(assist.findViewById(FinalAssist.Assist_Set).getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsAreExclusiveMapToRouteStyleAndPersistAcrossNewScreen() {
        AmapAssist assist = Host.startScreen();
        // With no route rule chosen the style is 4; "不走高速" makes it 6, and "高速优先" makes it 24 and
        // turns "不走高速" off, so the two rules exclude each other.
        assertEquals(4, App.getApp().mStyle);

        Dialog dialog = assist.mDlgSet;
        TextView buZou = dialog.findViewById(R.id.set_buzougaosu);
        TextView gaoSu = dialog.findViewById(R.id.set_gaosuyouxian);
        buZou.performClick();
        assertEquals(6, App.getApp().mStyle);
        gaoSu.performClick();
        assertEquals(24, App.getApp().mStyle);
        assertSetting(buZou, false);
        assertSetting(gaoSu, true);
        // Both settings are toggled: the floating window from on to off, and show-routes on.
        dialog.findViewById(R.id.set_showfloat).performClick();
        dialog.findViewById(R.id.set_showroutes).performClick();

        // The field is cleared before the new screen opens, so the 1 asserted afterwards must be
        // restored while that screen starts, not left over from the click.
        App.iShowRoutes = 0;
        AmapAssist next = Host.startScreen();
        assertEquals(AmapAssist.Rule_GaoSuYouXian, next.iRuleGaosu);
        assertEquals(0, next.iShowFloatWhenRunBack);
        assertEquals(1, App.iShowRoutes);
        assertSetting((TextView) next.mDlgSet.findViewById(R.id.set_showroutes), true);

        // Clicking the rule that is already on turns it off: iRuleGaosu becomes 0 and the style
        // returns to 4.
        next.mDlgSet.findViewById(R.id.set_gaosuyouxian).performClick();
        assertEquals(0, next.iRuleGaosu);
        assertEquals(4, App.getApp().mStyle);
    }

    @Test
    public void naviByRuleBroadcastsRouteStyleAndOpensAmap() {
        // AMap is marked as found before the screen opens; without it the screen only shows a note
        // and starts nothing (see VoiceTest).
        Host.amapFound();
        AmapAssist assist = Host.startScreen();
        assist.mDlgSet.findViewById(R.id.set_buzougaosu).performClick();

        assist.mDlgSet.findViewById(R.id.set_navi_byrule).performClick();

        // The 10005 broadcast carries the style 6 set by "不走高速" just before, read as
        // NAVI_ROUTE_PREFER.
        assertEquals(6, Host.lastToAmap(10005).getIntExtra("NAVI_ROUTE_PREFER", 0));
        Intent started = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(Host.AMAP, started.getComponent());
        // After AMap is started no command is left pending.
        assertEquals(0, App.getApp().iCmdWillSend);
    }
}
