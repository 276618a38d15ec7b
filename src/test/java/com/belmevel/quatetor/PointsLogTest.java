/*
 * Robolectric tests open the points log activity against a StandInServer and check what it shows.
 * One test gives the server's points_use_record route two records and checks the request's paging,
 * the rows and which layout is visible. The other sets no route and expects the empty page.
 * newProcess clears the cached user through reflection before each test, and record builds the
 * JSON objects the route hands back.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.AiConsumptionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** The points log (点数明细) lists the server's points records, or shows the empty page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsLogTest {

    @Before
    public void newProcess() throws Exception {
        // The static userBean is set to null through reflection, so each test starts with no
        // cached user.
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The log as the personal center's "点数明细" row starts it. */
    private static AiConsumptionActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AiConsumptionActivity a = Robolectric.buildActivity(AiConsumptionActivity.class,
                new Intent(app, AiConsumptionActivity.class)).setup().get();
        // Two seconds let the records request come back and the list render before the test reads
        // it.
        ScreenUtil.idle(2000);
        return a;
    }

    /**
     * One record in the form the log reads: id, notes, a date, and the change and balance as
     * strings with their signs.
     */
    private static JsonObject record(int id, String notes, String change, String balance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("notes", notes);
        o.addProperty("date", "2026-12-17 08:00");
        o.addProperty("changePoints", change);
        o.addProperty("balancePoints", balance);
        return o;
    }

    @Test
    public void recordsOfTheServerAreListed() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            List<String> asked = new CopyOnWriteArrayList<>();
            // The route notes the requested type and page size and returns the two records as its
            // data, newest id first.
            server.route("/quatetor/points_use_record", r -> {
                asked.add(r.get("type", "") + "/" + r.get("pageSize", ""));
                JsonArray list = new JsonArray();
                list.add(record(2, "AI绘图", "-10", "90"));
                list.add(record(1, "购买点数", "+100", "100"));
                return list;
            });
            AiConsumptionActivity a = open();
            ScreenUtil.screenshot(a, "points_log");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(a.findViewById(R.id.page_back_btn));
            DrawingTest.marked(a.binding.titleBar.backButton);
            // The second row's amount and balance views must lie on screen.
            StoryboardTest.onScreen(a.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_number),
                    a.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_balance));
            // A single request is made, for type 0 with a page size of 10.
            assertEquals("first page of ten", List.of("0/10"), asked);
            assertEquals(2, a.adapter.getItemCount());
            assertEquals(View.VISIBLE, a.binding.refreshLayout.getVisibility());
            assertEquals(View.GONE, a.binding.emptyLayout.getVisibility());
            String shown = String.join("\n", ScreenUtil.texts());
            // The change is shown as sent, sign included, and the balance is prefixed with 点数余额：,
            // so a balance of "90" shows as 点数余额：90.
            assertTrue(shown, shown.contains("AI绘图") && shown.contains("-10") && shown.contains("点数余额：90")
                    && shown.contains("购买点数") && shown.contains("+100"));
        }
    }

    @Test
    public void newUserSeesTheEmptyPage() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            AiConsumptionActivity a = open();
            ScreenUtil.screenshot(a, "points_log_empty");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertEquals(0, a.adapter.getItemCount());
            assertEquals(View.VISIBLE, a.binding.emptyLayout.getVisibility());
            assertEquals(View.GONE, a.binding.refreshLayout.getVisibility());
        }
    }
}
