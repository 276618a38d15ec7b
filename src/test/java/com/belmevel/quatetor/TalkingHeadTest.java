package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.google.gson.JsonObject;
import com.privatro.libaiperson.DallaVoMakeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Job 14: a typed script, a preset figure and a voice make a talking-head video at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkingHeadTest {
    private static final String SCRIPT = "大家好欢迎来到我们的直播间今天给大家带来一款特别好用的保温杯";
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A new process per test: IApplication.onCreate saved the last test's cached user (Robolectric keeps statics). */
    @Before
    public void newProcess() {
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
    }

    private static void paidUser(StandInServer server) {
        server.route("/papp/getuserinfo", r -> {  // a paid user: VIP with points
            JsonObject user = new JsonObject();
            user.addProperty("isVip", 1);
            user.addProperty("points", 500);
            user.addProperty("vipExpireTime", "2099-01-01 00:00:00");
            user.addProperty("regTime", "2026-01-01 00:00:00");
            user.add("pUserQuateTorExpVO", new JsonObject());
            return user;
        });
    }

    /** The make screen as the Explore card AI_PERSON(15) starts it; the script typed, the preset-figure tab chosen. */
    private DallaVoMakeActivity openWithScript(Application app, String script) throws Exception {
        DallaVoMakeActivity a = Robolectric.buildActivity(DallaVoMakeActivity.class,
                new Intent(app, DallaVoMakeActivity.class)).setup().get();
        ScreenUtil.idle(1500);
        assertEquals("stand-in prompt chips", 5, a.getRvWordsAdapter().getItemCount());
        assertNotNull("stand-in preset figures loaded", a.getPreCharacterResult());

        a.getEtInput().setText(script);
        a.getViewBinding().tvPrefabricatedPortrayal.performClick();
        ScreenUtil.idle(300);
        return a;
    }

    @Test
    public void paidUserMakesTalkingHeadVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            paidUser(server);
            server.route("/papp/submithumantask", r -> {
                calls.add(r.get("isPre", "") + "|" + r.get("figureId", "") + "|" + r.get("timbreId", "") + "|" + r.get("text", ""));
                return "305";
            });
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = openWithScript(app, SCRIPT);
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            assertTrue(UserManage.isVip());
            assertTrue("script and figure: make is on", a.getTvClickBorn().isEnabled());

            a.getTvClickBorn().performClick();
            ScreenUtil.idle(4000);

            // preset (isPre 1), the first figure shown (women's come first: id 3), the first voice, the script
            assertEquals(List.of("1|3|1|" + SCRIPT), calls);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("history opened", next);
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), next.getComponent().getClassName());
            assertEquals(HomeTab.AI_PERSON.id, next.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = openWithScript(app, SCRIPT);
            a.getTvClickBorn().performClick();
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PERSON.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void shortScriptIsRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = openWithScript(app, "大家好欢迎来到直播间");
            assertTrue("too short: make is off", !a.getTvClickBorn().isEnabled());
            assertEquals(View.VISIBLE, a.getViewDisableClick().getVisibility());

            a.getViewDisableClick().performClick();
            assertEquals("为了保证生成效果，请输入至少20字", ShadowToast.getTextOfLatestToast());
            assertNull("nothing started", Shadows.shadowOf(a).getNextStartedActivity());
        }
    }

    /** Without an own figure, the Explore tab's talking-head card shows the guide popup. */
    @Test
    public void talkingHeadCardShowsTheGuide() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
            ScreenUtil.idle(1000);
            main.mainTabLayout.selectTabById(HomeTab.AI_EXPLORE.id);
            ScreenUtil.idle(1000);
            QuateTorExploreFragment explore = (QuateTorExploreFragment) main.getCurrentFragment();
            int card = 0;
            while (((QuateTorExploreEntity) explore.exploreAdapter.items.get(card)).funcId != HomeTab.AI_PERSON.id) card++;
            explore.exploreRecycler.scrollToPosition(card);
            ScreenUtil.idle(300);
            explore.exploreRecycler.findViewHolderForAdapterPosition(card).itemView.performClick();
            ScreenUtil.idle(300);
            ScreenUtil.findText("tv make"); // the guide popup's make button (the popup proxy hides ids from findViewById)
        }
    }
}
