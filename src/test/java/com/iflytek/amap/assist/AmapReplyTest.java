/*
 * Drives the assist screen through Host's helpers. Each test speaks or taps, then has AMap Auto
 * answer with a broadcast keyed by KEY_TYPE. It then checks the rows in App.mListAddr, the state
 * text, the list view and the broadcasts sent back to AMap. rows() flattens each entry to
 * name|detail so that whole lists compare in one assertion.
 */
package com.iflytek.amap.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.iflytek.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmapReplyTest {
    private AmapAssist assist;

    @Before
    public void setUp() {
        Host.reset();
        Host.amapFound();
        // Set here because with it false the favorites button goes through Cmd_OpenFavorite
        // instead, as the test further down shows.
        App.bHasRecvDataFromAutoNavi = true;
        assist = Host.startScreen();
    }

    private static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (SparseArray<String> row : App.getApp().mListAddr) {
            rows.add(row.get(AmapAssist.ItemName) + "|" + row.get(AmapAssist.ItemDetail));
        }
        return rows;
    }

    private String state() {
        return ((TextView) assist.findViewById(FinalAssist.Assist_TxtState)).getText().toString();
    }

    private static Bundle extras(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Builds one JSON place object, with latitude fixed at 30.25 so that tests can check the
     * coordinates sent on.
     */
    private static String place(String name, String address, int distance) {
        return "{\"name\":\"" + name + "\",\"address\":\"" + address + "\",\"distance\":" + distance
                + ",\"latitude\":30.25,\"longitude\":120.1}";
    }

    @Test
    public void addressReplyBecomesNumberedRowsWithDistance() {
        Host.say(assist, "导航到西湖");

        // 850 stays in metres, 1234 becomes 1.2 km with one decimal, and 2000 shows as 2公里 with no
        // decimal. Rows are numbered from 1.
        Host.amapSends(10042, extras("EXTRA_RESULT",
                "[" + place("西湖", "杭州", 850) + "," + place("断桥", "北山街", 1234) + "," + place("雷峰塔", "南山路", 2000) + "]"));

        assertEquals(List.of("1.西湖|850米·杭州", "2.断桥|1.2公里·北山街", "3.雷峰塔|2公里·南山路"), rows());
        // Once rows exist, the scroll view holding the state text is hidden and the list takes its
        // place.
        assertEquals(View.GONE, assist.findViewById(FinalAssist.Assist_ScrollView).getVisibility());
        assertEquals(3, ((ListView) assist.findViewById(FinalAssist.Assist_ListView)).getAdapter().getCount());

        // Only the reply to a search is taken.
        Host.amapSends(10043, extras("EXTRA_RESULT", "[" + place("别处", "远方", 1) + "]"));
        assertEquals(3, rows().size());
    }

    @Test
    public void emptyAddressReplyFallsBackToPoiSearch() {
        Host.say(assist, "导航到灵隐寺");
        // An empty array starts the network POI search, and its status is appended to the state
        // text after a line break.
        Host.amapSends(10042, extras("EXTRA_RESULT", "[]"));
        assertTrue(state().contains("\r\n正在通过网络查询..."));

        PoiSearch.Query query = new PoiSearch.Query("灵隐寺", "", "");
        query.setPageSize(10);
        query.setPageNum(0);
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        PoiItem item = new PoiItem("B1", new LatLonPoint(30.24, 120.1), "灵隐寺", "法云弄1号");
        item.setDistance(3200);
        items.add(item);
        // The search callback is called directly with one item on a page of ten and the success
        // code.
        assist.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, items), AMapException.CODE_AMAP_SUCCESS);

        // POI rows carry only the address, with no distance, even though the item has 3200.
        // mListPos gets the item's coordinates at the same index.
        assertEquals(List.of("1.灵隐寺|法云弄1号"), rows());
        assertEquals(30.24, App.getApp().mListPos.get(0).lat, 1e-9);
    }

    @Test
    public void failedPoiSearchEndsInNotFoundNote() {
        Host.say(assist, "导航到无名地");
        // An empty string instead of an array also falls through to the POI search.
        Host.amapSends(10042, extras("EXTRA_RESULT", ""));

        // A null result with a non-success code ends in the not-found note and leaves no rows.
        assist.onPoiSearched(null, 1804);

        assertTrue(state().contains("正在通过网络查询...\r\n没有找到您说的地方哦..."));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void pickedRowSendsDestinationWithRouteStyle() {
        Host.say(assist, "导航到西湖");
        Host.amapSends(10042, extras("EXTRA_RESULT", "[" + place("西湖", "杭州", 850) + "," + place("断桥", "北山街", 1234) + "]"));
        ListView list = assist.findViewById(FinalAssist.Assist_ListView);

        // Clicking row index 1 only records Cmd_GoDest. The destination goes out once AMap replies
        // with 10072.
        list.performItemClick(null, 1, 1);
        assertEquals(App.Cmd_GoDest, App.getApp().iCmdWillSend);
        Host.amapSends(10072, new Bundle());

        // With routes off, the pick goes out as 10038 carrying the name, the coordinates and STYLE
        // 4.
        Intent dest = Host.lastToAmap(10038);
        assertEquals("断桥", dest.getStringExtra("POINAME"));
        assertEquals(30.25, dest.getDoubleExtra("LAT", 0), 1e-9);
        assertEquals(4, dest.getIntExtra("STYLE", 0));

        // With routes shown and a known location, the route starts from here.
        App.iShowRoutes = 1;
        assist.onLocationChanged(new AMapLocation("lbs"));
        list.performItemClick(null, 0, 0);
        Host.amapSends(10072, new Bundle());
        // The route request 10007 carries the destination name, with the same mode 4 as EXTRA_M.
        Intent route = Host.lastToAmap(10007);
        assertEquals("西湖", route.getStringExtra("EXTRA_DNAME"));
        assertEquals(4, route.getIntExtra("EXTRA_M", 0));
    }

    private static Bundle homeOrCompany(int category, String name, String address, int distance) {
        Bundle bundle = extras("POINAME", name);
        bundle.putInt("CATEGORY", category);
        bundle.putString("ADDRESS", address);
        bundle.putInt("DISTANCE", distance);
        return bundle;
    }

    @Test
    public void homeCompanyAndFavoritesRepliesBuildTheFavoritesList() {
        // With mStateAmap at 1, the button asks AMap at once with 10045, type 1 first.
        App.mStateAmap = 1;
        assist.findViewById(FinalAssist.Assist_OpenFavorite).performClick();
        assertEquals(App.Str_SearchFav, state());
        assertEquals(1, Host.lastToAmap(10045).getIntExtra("EXTRA_TYPE", 0));

        // Each reply triggers the next request: home leads to type 2, and company leads to the
        // favorites request 11002.
        Host.amapSends(10046, homeOrCompany(1, "家园小区", "文一路", 500));
        assertEquals(2, Host.lastToAmap(10045).getIntExtra("EXTRA_TYPE", 0));

        Host.amapSends(10046, homeOrCompany(2, "科技园", "文三路", 5300));
        assertNotNull(Host.lastToAmap(11002));

        Host.amapSends(11002, extras("EXTRA_FAVORITE_DATA",
                "[{\"name\":\"书店\",\"addr\":\"湖滨路\",\"distance\":\"300米\",\"latitude\":30.2,\"longitude\":120.2}]"));

        // Home and company rows put name and address after the formatted distance, so 5300 becomes
        // 5.3公里. A favorite's distance text is kept as sent.
        assertEquals(List.of("1.家|500米·家园小区·文一路", "2.公司|5.3公里·科技园·文三路", "3.书店|300米·湖滨路"), rows());
        assertEquals(View.GONE, assist.findViewById(FinalAssist.Assist_ScrollView).getVisibility());
    }

    @Test
    public void favoritesButtonOpensAmapFavoritesBeforeAmapAnswers() {
        App.bHasRecvDataFromAutoNavi = false;

        assist.findViewById(FinalAssist.Assist_OpenFavorite).performClick();
        assertEquals(App.Cmd_OpenFavorite, App.getApp().iCmdWillSend);
        Host.amapSends(10072, new Bundle());

        // As with a picked row, the queued command goes out only after AMap's 10072 reply, here as
        // 10028.
        assertNotNull(Host.lastToAmap(10028));
    }

    @Test
    public void amapLocationAoiShowsInIntroduction() {
        AMapLocation location = new AMapLocation("lbs");
        location.setAoiName("西溪湿地");

        assist.onLocationChanged(location);
        // A null location afterwards keeps the area name already taken.
        assist.onLocationChanged(null);
        assist.showIntroduction();

        assertTrue(state().endsWith("\r\n[当前位置:西溪湿地]"));
    }

    /**
     * Sends a Bluetooth command broadcast with CMD_TYPE 10000, then runs the main loop so that the
     * receiver has acted.
     */
    private static void bt(String command) {
        Intent intent = new Intent("BT_STANDARD_BROADCAST_CMD");
        intent.putExtra("CMD_TYPE", 10000);
        intent.putExtra("CMD_DESC", command);
        App.getApp().sendBroadcast(intent);
        Host.idle();
    }

    @Test
    public void btCommandsSwitchTheFloatingBtIconInTheMyselfBuild() {
        // The finally block restores the flag because App statics outlive the test and reset()
        // leaves this one alone.
        App.bMySelf = true;
        try {
            bt("ShowFloatBt");
            assertNotNull(Host.floating(R.drawable.icon_bt_err));
            // Showing adds a second floating view with icon_delmusic, and hiding removes both.
            assertNotNull(Host.floating(R.drawable.icon_delmusic));
            bt("bt_connect");
            // bt_connect swaps the error background for icon_bt, and bt_disconnect swaps it back.
            assertNotNull(Host.floating(R.drawable.icon_bt));
            bt("bt_disconnect");
            assertNotNull(Host.floating(R.drawable.icon_bt_err));
            bt("hideFloatBt");
            assertNull(Host.floating(R.drawable.icon_bt_err));
            assertNull(Host.floating(R.drawable.icon_delmusic));
        } finally {
            App.bMySelf = false;
        }
    }
}
