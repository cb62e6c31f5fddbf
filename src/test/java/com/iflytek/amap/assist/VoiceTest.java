/*
 * Tests the speech path of AmapAssist. It covers the tip shown for recognizer errors and a missing
 * network, and how recognized phrases become a pending App command or a broadcast to AMap. It also
 * covers how a pending command is sent once AMap reports its state, and the typed-address, clear,
 * park and gas-station controls. The tip and state helpers read the two text views; tip returns
 * null whenever the tip is not visible.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    private static String tip(AmapAssist assist) {
        TextView tip = assist.findViewById(FinalAssist.Assist_TxtBaiduTip);
        // Both INVISIBLE and GONE count as hidden here.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    private static String state(AmapAssist assist) {
        return ((TextView) assist.findViewById(FinalAssist.Assist_TxtState)).getText().toString();
    }

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    @Test
    public void recognizerErrorShowsItsMessageThenHides() {
        AmapAssist assist = Host.startScreen();
        assertEquals("启动监听中,请稍等...", tip(assist));
        // The latest recognizer is the one the screen created; a non-null last intent shows that
        // listening was started.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNotNull(recognizer.getLastRecognizerIntent());

        recognizer.triggerOnReadyForSpeech(null);
        assertEquals("倾听中...", tip(assist));
        // Error 99 leaves the tip as it was, while the two known error codes replace it with their
        // own messages.
        recognizer.triggerOnError(99);
        assertEquals("倾听中...", tip(assist));
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK_TIMEOUT);
        assertEquals("连接超时", tip(assist));
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("没有匹配的识别结果", tip(assist));

        // One second of main-looper time is enough for the error tip to hide again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tip(assist));
    }

    @Test
    public void noNetworkShowsNetworkMessageAndDoesNotListen() {
        ConnectivityManager connectivity = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must show "网络问题" and never hand an intent to the
        // recognizer.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AmapAssist assist = Host.startScreen();

        assertEquals("网络问题", tip(assist));
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
    }

    @Test
    public void commandWordsReachTheirBroadcastOrLaunch() {
        Host.amapFound();
        AmapAssist assist = Host.startScreen();

        // Before AMap has answered, a phrase only sets iCmdWillSend and launches AMap; "打开地图"
        // leaves nothing pending (0).
        Host.say(assist, "回家");
        assertEquals(App.Cmd_GoHome, App.getApp().iCmdWillSend);
        assertEquals(Host.AMAP, shadowOf(App.getApp()).getNextStartedActivity().getComponent());
        Host.say(assist, "去公司");
        assertEquals(App.Cmd_GoCompany, App.getApp().iCmdWillSend);
        Host.say(assist, "打开地图");
        assertEquals(0, App.getApp().iCmdWillSend);
        Host.say(assist, "打开收藏夹");
        assertEquals(App.Cmd_OpenFavorite, App.getApp().iCmdWillSend);
        Host.say(assist, "导航到西湖");
        assertEquals(App.Cmd_SearchDestAddr, App.getApp().iCmdWillSend);
        // The destination keyword is the phrase with "导航到" removed, and "最近的加油站" gives the nearby
        // keyword "加油站".
        assertEquals("西湖", App.mStrDestKey);
        Host.say(assist, "最近的加油站");
        assertEquals(App.Cmd_SearchNearAddr, App.getApp().iCmdWillSend);
        assertEquals("加油站", App.mStrNearKey);

        // Once AMap Auto has answered, searches go out as broadcasts.
        App.bHasRecvDataFromAutoNavi = true;
        // "我要去" is also read as a destination prefix; the search goes out as 10023 with
        // EXTRA_MAXCOUNT 10, and "周边的" searches nearby with 10024.
        Host.say(assist, "我要去西湖");
        Intent dest = Host.lastToAmap(10023);
        assertEquals("西湖", dest.getStringExtra("EXTRA_KEYWORD"));
        assertEquals(10, dest.getIntExtra("EXTRA_MAXCOUNT", 0));
        Host.say(assist, "周边的停车场");
        assertEquals("停车场", Host.lastToAmap(10024).getStringExtra("EXTRA_KEYWORD"));

        Host.say(assist, "播放音乐");
        // An unknown phrase is broadcast on its own action with the spoken text as CMD_DESC;
        // get(1) takes the second broadcast sent on that action, and the state view ends with the
        // "not handled" message.
        Intent other = Host.sent("AMAPASSIST_STANDARD_BROADCAST_CMD", -1).get(1);
        assertEquals("播放音乐", other.getStringExtra("CMD_DESC"));
        assertTrue(state(assist).endsWith("对不起，指令未处理， 请重说..."));

        // "退出导航" has the same effect as ACC turning off in IpcTest: the screen finishes and 10021
        // goes to AMap.
        Host.say(assist, "退出导航");
        assertTrue(assist.isFinishing());
        assertNotNull(Host.lastToAmap(10021));
    }

    @Test
    public void withoutAmapAutoOnlyTheNoteShows() {
        AmapAssist assist = Host.startScreen();

        Host.say(assist, "回家");

        // Without Host.amapFound() the command is only echoed with the not-installed note, and no
        // activity is started.
        assertEquals("收到指令:回家\r\n好像没有安装高德地图车机版哦......", state(assist));
        assertNull(shadowOf(App.getApp()).getNextStartedActivity());
    }

    @Test
    public void pendingCommandIsSentWhenAmapAutoAnswers() {
        Host.amapFound();
        AmapAssist assist = Host.startScreen();
        Host.say(assist, "回家");

        // Traced: state 3 makes the app send 10071 without setting bLaunchAmap or sending the home
        // request yet. Then 10072 sends 10040 with DEST 0 and clears the pending command. Finally
        // state 4 sets bLaunchAmap.
        Host.amapSends(10019, bundle("EXTRA_STATE", 3));
        assertNotNull(Host.lastToAmap(10071));
        assertFalse(App.bLaunchAmap);
        assertNull(Host.lastToAmap(10040));

        Host.amapSends(10072, new Bundle());
        Intent home = Host.lastToAmap(10040);
        assertEquals(0, home.getIntExtra("DEST", -1));
        assertEquals(0, App.getApp().iCmdWillSend);

        Host.amapSends(10019, bundle("EXTRA_STATE", 4));
        assertTrue(App.bLaunchAmap);
    }

    @Test
    public void typedAddressGoesByButtonOrEnterAndClearEmptiesIt() {
        Host.amapFound();
        App.bHasRecvDataFromAutoNavi = true;
        AmapAssist assist = Host.startScreen();
        EditText edit = assist.findViewById(FinalAssist.Assist_EditCmd);

        edit.setText("西湖");
        assist.findViewById(FinalAssist.Assist_GoDestInput).performClick();
        assertEquals("西湖", Host.lastToAmap(10023).getStringExtra("EXTRA_KEYWORD"));

        // A trailing newline acts as Enter: it is dropped from the text and the search is sent
        // without any click.
        edit.setText("灵隐寺\n");
        assertEquals("灵隐寺", edit.getText().toString());
        assertEquals("灵隐寺", Host.lastToAmap(10023).getStringExtra("EXTRA_KEYWORD"));

        // The clear button empties the field to "".
        assist.findViewById(FinalAssist.Assist_ClearInput).performClick();
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void parkAndGasButtonsSearchNearby() {
        Host.amapFound();
        App.bHasRecvDataFromAutoNavi = true;
        AmapAssist assist = Host.startScreen();

        // Park searches nearby for "停车场" and the gas-station button for "加油站", both as 10024.
        assist.findViewById(FinalAssist.Assist_Park).performClick();
        assertEquals("停车场", Host.lastToAmap(10024).getStringExtra("EXTRA_KEYWORD"));
        assist.findViewById(FinalAssist.Assist_GasStation).performClick();
        assertEquals("加油站", Host.lastToAmap(10024).getStringExtra("EXTRA_KEYWORD"));
    }
}
