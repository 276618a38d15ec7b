package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaibless.LorbeVikActivity;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;
import com.belmevel.libaibless.ui.LorbeVikMakeActivity;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.google.gson.JsonObject;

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

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Job 10: the blessing home's examples lead to the making screen, whose born button is VIP-gated and starts the task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlessingTest {
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void newProcess() {
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
    }

    /** The blessing home as the Explore card AI_BLESSING(19) starts it; the first example's go-born tapped. */
    private LorbeVikMakeActivity openFirstExample() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LorbeVikActivity home = Robolectric.buildActivity(LorbeVikActivity.class,
                new Intent(app, LorbeVikActivity.class)).setup().get();
        ScreenUtil.idle(1500);
        assertEquals("stand-in examples", 2, home.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.exampleList.getVisibility());
        home.exampleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_born).performClick();
        Intent make = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("making screen started", make);
        LorbeVikMakeActivity a = Robolectric.buildActivity(LorbeVikMakeActivity.class, make).setup().get();
        ScreenUtil.idle(500);
        assertTrue("example kept", !a.isFinishing());
        assertEquals(31, a.settingWidget.example.id);
        return a;
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            LorbeVikMakeActivity a = openFirstExample();
            a.settingWidget.bornClickView.clickView.performClick();
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_BLESSING.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void paidUserStartsBlessingTask() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/getuserinfo", r -> {  // a paid user: VIP with points
                JsonObject user = new JsonObject();
                user.addProperty("isVip", 1);
                user.addProperty("points", 500);
                user.addProperty("vipExpireTime", "2099-01-01 00:00:00");
                user.addProperty("regTime", "2026-01-01 00:00:00");
                user.add("pUserQuateTorExpVO", new JsonObject());
                return user;
            });
            server.route("/papp/ai_greet/start_task", r -> {
                calls.add(r.get("templateId", "") + "|" + r.get("figureId", "") + "|" + r.get("audioType", "") + "|"
                        + r.get("bagAudioId", "") + "|" + URLDecoder.decode(r.get("description", ""), StandardCharsets.UTF_8));
                JsonObject task = new JsonObject();
                task.addProperty("taskId", "greet1");
                return task;
            });
            LorbeVikMakeActivity a = openFirstExample();
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            assertTrue(UserManage.isVip());

            a.settingWidget.bornClickView.clickView.performClick();
            ScreenUtil.idle(2000);

            // the example's template, its own figure (0), its default voice reading its text, its music
            assertEquals(List.of("31|0|0|1|新年快乐，万事如意！"), calls);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("history opened", next);
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), next.getComponent().getClassName());
            assertEquals(HomeTab.AI_BLESSING.id, next.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void ownFigurePictureDeletedDisablesCreate() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            AiMpCreateCharacterActivity a = Robolectric.buildActivity(AiMpCreateCharacterActivity.class).setup().get();
            assertFalse("create locked before a picture", a.viewBinding.statusText.isEnabled());
            a.onPictureUploaded();
            ScreenUtil.idle(200);
            assertTrue(a.viewBinding.statusText.isEnabled());
            a.onPictureDeleted();
            ScreenUtil.idle(200);
            assertFalse(a.viewBinding.statusText.isEnabled());
            assertEquals(View.VISIBLE, a.viewBinding.emptyView.getVisibility());
        }
    }

    /** The own-voice record screen, as the voice list's add item starts it, shows the server's text to read. */
    @Test
    public void recordScreenShowsTheServersText() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/gettimbretext", r -> {
                JsonObject text = new JsonObject();
                text.addProperty("ttid", 7);
                text.addProperty("text", "春风送暖，福满人间。");
                return text;
            });
            SoundRecordActivity a = Robolectric.buildActivity(SoundRecordActivity.class).setup().get();
            ScreenUtil.idle(1500);
            assertEquals("春风送暖，福满人间。", a.binding.tvRecordText.getText().toString());
        }
    }

    @Test
    public void examplesRefusedShowEmptyHint() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/ai_greet/template_list", r -> StandInServer.reply(0, "活动已结束", null));
            Application app = RuntimeEnvironment.getApplication();
            LorbeVikActivity home = Robolectric.buildActivity(LorbeVikActivity.class,
                    new Intent(app, LorbeVikActivity.class)).setup().get();
            ScreenUtil.idle(1500);
            assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, home.exampleList.getVisibility());
            assertEquals(View.VISIBLE, home.emptyText.getVisibility());
            assertEquals(0, home.historyAdapter.getItemCount());
        }
    }
}
