package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimusic.QuateTorMusicActivity;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** Job 9: a VIP user makes an instrumental song; it is reported, started, polled and lands in the music history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTest {

    @Before
    public void newProcess() throws Exception {
        for (java.lang.reflect.Field f : UserManage.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getName().equals("userBean")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        GreenDaoMigrator.daoSession = null;
        MusicProgressManage.progressListener = null;
    }

    /** The server says this user is a VIP with points (test-only). */
    private static void vipUser(StandInServer server) {
        server.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("isVip", 1);
            user.addProperty("points", 500);
            user.addProperty("isNewUser", 0);
            user.add("pUserQuateTorExpVO", new JsonObject());
            user.addProperty("vipExpireTime", "2099-01-01 00:00:00");
            user.addProperty("regTime", "2026-01-01 00:00:00");
            return user;
        });
    }

    private static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        return null;
    }

    /** Opens the music screen as the Explore card AI_MUSIC(6) does, switches to instrumental, describes the music and taps generate. */
    private static Activity generate(Application app, String prompt) throws Exception {
        Activity music = Robolectric.buildActivity(QuateTorMusicActivity.class,
                new Intent(app, QuateTorMusicActivity.class)).setup().get();
        music = ScreenUtil.settle(app, music, 3000);
        assertTrue("user info makes the user a VIP", UserManage.isVip());
        BeltaRaFragment song = fragment(music, BeltaRaFragment.class);
        assertNotNull(song);
        song.editWidget.musicModeText.performClick();
        assertFalse(song.editWidget.getIsMusicWithWordsMode());
        song.inputText.setText(prompt);
        song.sendButton.performClick();
        return ScreenUtil.settle(app, music, 8000);
    }

    @Test
    public void vipInstrumentalSongIsMadeAndShownInHistory() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            vipUser(server);
            Application app = RuntimeEnvironment.getApplication();
            String prompt = "夏天海边的轻快纯音乐";
            Activity top = generate(app, prompt);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            MusicHistoryFragment history = null;
            for (int i = 0; i < 50 && history == null; i++) { // the tabs come with /papp/listappfuninfo
                ScreenUtil.idle(100);
                history = fragment(top, MusicHistoryFragment.class);
            }
            assertNotNull("music history tab", history);
            ScreenUtil.idle(30000); // the app polls query_schedule every 10 s

            List<MusicHistoryEntity.ResultBean.MusicListBean> items = history.musicAdapter.items;
            assertEquals(2, items.size());
            for (MusicHistoryEntity.ResultBean.MusicListBean b : items) {
                assertTrue("song done: " + b.getTaskStatus(), b.getIsSuccess());
                assertTrue(b.getTitle(), b.getTitle().startsWith(prompt.substring(0, 8)));
                assertFalse(b.getAudioUrl().isEmpty());
                BeltaRaListEntity saved = MusicProgressManage.findMusicById(b.getId());
                assertNotNull("song kept on the device", saved);
                assertEquals(100, saved.taskStatus);
            }
        }
    }

    @Test
    public void refusedStartShowsServerMessageAndStaysOnScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            vipUser(server);
            server.route("/papp/ai_audio/start_task", r -> StandInServer.reply(0, "今日生成次数已达上限", null));
            Application app = RuntimeEnvironment.getApplication();
            Activity top = generate(app, "一段安静的钢琴曲");
            assertTrue("stays on the music screen, not " + top, top instanceof QuateTorMusicActivity);
            assertEquals("今日生成次数已达上限", ShadowToast.getTextOfLatestToast());
            assertTrue("no song kept", GreenDaoMigrator.getDaoSession().beltaRaListEntityDao.loadAll().isEmpty());
        }
    }
}
