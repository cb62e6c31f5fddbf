/*
 * Tests the traffic between the app and the car platform's remote modules. Each test connects a
 * PlatformToolkit through Host and then works in one of two directions. It either drives the app
 * and reads the Command list the module recorded, or pushes values in with Module.update and
 * checks the screen, broadcasts or listeners. A per-test recorder turns every IUiNotify call into
 * a string, so a whole sequence of notifications can be compared with one assertion.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.iflytek.app.App;
import com.valdetra.main.ipcself.UiNotifyEventString;
import com.valdetra.platform.PlatformToolkit;
import com.valdetra.sound.ipcself.Sound_Data;
import com.valdetra.util.IUiNotify;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IpcTest {
    /**
     * Entries are kept in arrival order, one per onNotify call, for example "8" for an update that
     * carried only ints and "33:a" for one whose first string was "a".
     */
    private final List<String> notified = new ArrayList<String>();
    private final IUiNotify recorder = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
            // Only the first string is recorded; a null array adds just the code, and a null first
            // element adds "null" through string concatenation.
            notified.add(updateCode + (strs != null ? ":" + strs[0] : ""));
        }
    };

    @Before
    public void setUp() {
        // Every test begins from Host.reset(), before it connects the platform or starts a screen.
        Host.reset();
    }

    /** The commands that a module received, as "code:ints" or "code:strs". */
    private static List<String> commands(PlatformToolkit toolkit, int module) {
        List<String> list = new ArrayList<String>();
        // getRemoteModule creates the module on first request, so a module that was never sent
        // anything gives an empty list and get(0) on it throws.
        for (PlatformToolkit.Command command : toolkit.getRemoteModule(module).commands) {
            // When a command carries ints, its first int is shown and its strings are ignored; for
            // example cmd(19, {1}, ...) becomes "19:1".
            list.add(command.code + ":" + (command.ints != null ? command.ints[0] : command.strs[0]));
        }
        return list;
    }

    @Test
    public void rebootButtonSendsCommandToMainModule() {
        PlatformToolkit toolkit = Host.connectPlatform();
        AmapAssist assist = Host.startScreen();

        assist.findViewById(FinalAssist.Assist_Reboot).performClick();

        // The click must produce code 19 with value 1 as the very first command the main module
        // (0) received.
        assertEquals("19:1", commands(toolkit, 0).get(0));
    }

    @Test
    public void accOffFinishesEveryScreenAndAsksAmapToExit() throws RemoteException {
        PlatformToolkit toolkit = Host.connectPlatform();
        AmapAssist assist = Host.startScreen();

        // Code 50 carries the value checked here: with {1} the screen stays open and nothing with
        // code 10021 goes to AMap.
        toolkit.getRemoteModule(0).update(50, new int[] {1}, null, null);
        Host.idle();
        assertFalse(assist.isFinishing());
        assertTrue(Host.sent("AUTONAVI_STANDARD_BROADCAST_RECV", 10021).isEmpty());

        // The same code with {0} must finish the screen and leave a 10021 broadcast for AMap.
        toolkit.getRemoteModule(0).update(50, new int[] {0}, null, null);
        Host.idle();
        assertTrue(assist.isFinishing());
        assertNotNull(Host.lastToAmap(10021));
    }

    @Test
    public void listeningTipMutesAndItsEndUnmutes() {
        PlatformToolkit toolkit = Host.connectPlatform();
        AmapAssist assist = Host.startScreen();
        // Opening the screen alone already sends 0 with -3 to module 4, before any speech.
        assertEquals("0:-3", commands(toolkit, 4).get(0));

        Host.say(assist, "你好");

        List<String> sound = commands(toolkit, 4);
        // The last command is checked, not the first, because the -3 sent at start stays at the
        // head of the list; after the speech ends, the newest one must be -4.
        assertEquals("0:-4", sound.get(sound.size() - 1));
    }

    @Test
    public void connectingWhileScreenIsOnTopMutes() {
        Host.startScreen();

        // The screen is on top before the platform connects, so the -3 command must be sent when
        // the connection arrives rather than when the screen opens.
        PlatformToolkit toolkit = Host.connectPlatform();

        assertEquals("0:-3", commands(toolkit, 4).get(0));
    }

    @Test
    public void soundCallbackCodesReachSoundDataAndItsListeners() throws RemoteException {
        PlatformToolkit.Module sound = Host.connectPlatform().getRemoteModule(4);
        // The recorder only hears codes 2, 8, 9, 12 and 20, so the code 0, 3 and 50 updates below
        // never appear in notified.
        Sound_Data.addNotify(recorder, new int[] {2, 8, 9, 12, 20}, false);

        sound.update(0, new int[] {1, 2, 5, 4, 5, 6, 7}, null, null);
        sound.update(0, new int[] {9, 9}, null, null);
        sound.update(2, new int[] {1}, null, null);
        sound.update(2, new int[] {1}, null, null);
        // After two identical code-2 updates the spectrum reads 25, and the code-3 update brings
        // it back to 0.
        assertEquals(25, Sound_Data.getSpectrumValue());
        sound.update(3, new int[] {1}, null, null);
        assertEquals(0, Sound_Data.getSpectrumValue());

        // The repeated update with the same {3, 4} adds no second "8", while both code-9 updates
        // notify even though the second, {99, 1}, leaves mBarVals[2] at the 77 set by {2, 77}.
        sound.update(8, new int[] {3, 4}, null, null);
        sound.update(8, new int[] {3, 4}, null, null);
        sound.update(9, new int[] {2, 77}, null, null);
        sound.update(9, new int[] {99, 1}, null, null);
        // {5, 9} stores 9 at SB[5]; the later {48, 9} gives no second "12", and the code-20 update
        // with null ints still notifies once.
        sound.update(12, new int[] {5, 9}, null, null);
        sound.update(12, new int[] {48, 9}, null, null);
        sound.update(20, null, null, null);
        sound.update(50, new int[] {1}, null, null);
        Host.idle();

        assertEquals(3, Sound_Data.mFieldX);
        assertEquals(4, Sound_Data.mFieldY);
        assertEquals(77, Sound_Data.mBarVals[2]);
        assertEquals(9, Sound_Data.SB[5]);
        // Tracing the calls gives 2 once (its repeat adds nothing), 8 once, 9 twice, 12 once and
        // 20 once.
        assertEquals(List.of("2", "8", "9", "9", "12", "20"), notified);
        // The recorder was registered on the Sound_Data class itself, not on an object of this
        // test, so it is removed here.
        Sound_Data.removeNotify(recorder, new int[] {2, 8, 9, 12, 20});
    }

    @Test
    public void naviPackageNameReachesMainModule() {
        PlatformToolkit toolkit = Host.connectPlatform();

        App.getApp().mIpc_New.setNaviPackageName(App.AMAP_PKG_NAME);

        // The package name travels as the first string of command 9 to the main module.
        assertEquals("9:" + App.AMAP_PKG_NAME, commands(toolkit, 0).get(0));
    }

    @Test
    public void uiNotifyEventStringNotifiesOncePerChangedString() throws RemoteException {
        PlatformToolkit toolkit = Host.connectPlatform();
        UiNotifyEventString event = new UiNotifyEventString(33);
        // The event is registered on module 0 for code 33, and only then does the recorder
        // subscribe, so every update below passes through the event first.
        event.register(toolkit, 0, 1);
        event.addNotify(recorder, false);
        PlatformToolkit.Module main = toolkit.getRemoteModule(0);

        // Traced: "a" notifies, the repeated "a" does not, a null array does not, "b" does, the
        // first {null} notifies as "33:null" and its repeat does not.
        main.update(33, null, null, new String[] {"a"});
        main.update(33, null, null, new String[] {"a"});
        main.update(33, null, null, null);
        main.update(33, null, null, new String[] {"b"});
        main.update(33, null, null, new String[] {null});
        main.update(33, null, null, new String[] {null});
        Host.idle();

        assertEquals(List.of("33:a", "33:b", "33:null"), notified);
    }
}
