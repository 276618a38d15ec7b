/*
 * Runs the music feature in Robolectric against a StandInServer with a paid user. openMusic
 * reaches the music screen from the Explore card. send types a text and taps send. generate first
 * switches to instrumental. history waits on the history screen's music tab. The tests check the
 * made songs kept through MusicProgressManage, the play screen, retry, delete, the typing lock on
 * the mode switch, a single idea and a refused start. Before each test, newProcess clears static
 * state in UserManage, GreenDaoMigrator and MusicProgressManage so nothing carries over from an
 * earlier test.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.QuateTorMusicActivity;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.ui.fragment.BeltaRaWordsFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.google.gson.JsonObject;

import app.lorrotor.HomeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.function.Function;

import standin.StandInServer;

/** A VIP user makes an instrumental song and a song whose lyrics the AI writes from the user's text; they are
 *  reported, started, polled and land in the music history, whose row opens the song's play screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MusicTest.DevicePlayer.class)
public class MusicTest {

    /** Robolectric's media player gives no playback params, which a device's player always has. */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    @Before
    public void newProcess() throws Exception {
        // Scans every declared field and nulls only a static one named userBean. If no such field
        // exists, nothing is changed.
        for (java.lang.reflect.Field f : UserManage.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getName().equals("userBean")) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Dropping the session makes the next getDaoSession call build one again, which
        // refusedStartShowsServerMessageAndStaysOnScreen then queries.
        GreenDaoMigrator.daoSession = null;
        MusicProgressManage.progressListener = null;
    }

    /**
     * Returns the first attached fragment of type c, or null if none. The cast fails for an
     * activity that is not a FragmentActivity.
     */
    private static <T extends Fragment> T fragment(Activity a, Class<T> c) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        return null;
    }

    /** Opens the music screen from the Explore tab's AI_MUSIC(6) card, tapped on screen; its close and history icons show. */
    private static BeltaRaFragment openMusic(Application app) throws Exception {
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1000);
        View card = ScreenUtil.exploreCard(main, HomeTab.AI_MUSIC.id);
        ScriptVideoTest.tapShown(card);
        // Returns whichever activity is in front within 3 s of the card tap.
        Activity music = ScreenUtil.settle(app, main, 3000);
        assertTrue("music screen, not " + music, music instanceof QuateTorMusicActivity);
        // Holds only if the test set up a paid user on the server before opening the screen.
        assertTrue("user info makes the user a VIP", UserManage.isVip());
        BeltaRaFragment song = fragment(music, BeltaRaFragment.class);
        assertNotNull(song);
        DrawingTest.marked(((QuateTorMusicActivity) music).binding.historyButton, ((QuateTorMusicActivity) music).closeButton,
                song.editWidget.musicModeText);
        return song;
    }

    /** Types the user's text into the box on screen and taps the send button, labelled for what it makes. */
    private static Activity send(Application app, BeltaRaFragment song, String text, int label) throws Exception {
        ScriptVideoTest.assertOnScreen(song.inputText);
        // The text is set before the button label is checked and the screenshot taken, so both
        // show the screen with text in the box.
        song.inputText.setText(text);
        assertEquals(song.getString(label), song.sendButton.getText().toString());
        ScreenUtil.idle(300);
        // The screenshot is named after the current mode, so instrumental and with-words runs do
        // not overwrite each other.
        ScreenUtil.screenshot(song.getActivity(), song.editWidget.getIsMusicWithWordsMode() ? "music_song" : "music_instrumental");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(song.sendButton);
        // Allows 8 s because the next screen opens only after the server answers the send.
        return ScreenUtil.settle(app, song.getActivity(), 8000);
    }

    /** Switches the music screen to instrumental by its 纯音乐 switch, describes the music and taps generate. */
    private static Activity generate(Application app, String prompt) throws Exception {
        BeltaRaFragment song = openMusic(app);
        // The switch starts in with-words mode with this label; one tap makes it instrumental,
        // which the assertion below checks.
        assertEquals("纯音乐", song.editWidget.musicModeText.getText().toString());
        ScriptVideoTest.tapShown(song.editWidget.musicModeText);
        assertFalse(song.editWidget.getIsMusicWithWordsMode());
        return send(app, song, prompt, R.string.string_use_idea_born_music_without_words);
    }

    @Test
    public void vipInstrumentalSongIsMadeAndShownInHistory() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // the server lists an earlier song that failed and may be retried, and takes its retry
            JsonObject failed = new JsonObject();
            failed.addProperty("id", 99);
            failed.addProperty("taskId", "failed-99");
            failed.addProperty("title", "失败的歌");
            failed.addProperty("taskStatus", 101);
            failed.addProperty("canRetry", 1);
            failed.addProperty("channel", 1);
            failed.addProperty("failReason", "生成失败");
            Function<StandInServer.Req, Object>[] list = new Function[1];
            // Delegates to the function route returns, then adds the failed song to the page.
            list[0] = server.route("/papp/ai_audio/music_list", r -> {
                JsonObject page = (JsonObject) list[0].apply(r);
                // Only the first page, sent with no lastTime, gets the failed song, so a later
                // page cannot list it twice.
                if (r.get("lastTime", "").isEmpty()) page.getAsJsonArray("musicList").add(failed);
                return page;
            });
            String[] retried = new String[1];
            // Records the retried taskId and sets the shared JSON object's status to 0, so the
            // next list request shows the song being made. taskList is sent as a string holding a
            // one-element JSON array.
            server.route("/papp/ai_audio/retry", r -> {
                retried[0] = r.get("taskId", "");
                failed.addProperty("taskStatus", 0);
                JsonObject result = new JsonObject();
                result.addProperty("taskList", "[" + failed + "]");
                return result;
            });
            Application app = RuntimeEnvironment.getApplication();
            String prompt = "夏天海边的轻快纯音乐";
            MusicHistoryFragment history = history(generate(app, prompt));
            List<MusicHistoryEntity.ResultBean.MusicListBean> items = history.musicAdapter.items;
            // Three rows: the two takes just made, then the failed song at position 2.
            assertEquals(3, items.size());
            View retry = history.binding.recyclerList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.music_play_control);
            ScreenUtil.screenshot(history.getActivity(), "music_history_failed");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(retry);
            ScriptVideoTest.tapShown(retry);
            ScreenUtil.idle(1000);
            assertEquals("the history stays open", history.getActivity(), ScreenUtil.settle(app, history.getActivity(), 1000));
            assertEquals("the failed song is retried", "failed-99", retried[0]);
            ScreenUtil.screenshot(history.getActivity(), "music_history_retried");
            // After the retry the list is reloaded and position 2 shows its being-made view.
            assertTrue("the list is reloaded with the song making", history.binding.recyclerList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.making_view).isShown());
            // The first two rows are the new song's takes. Each must be done, titled from the
            // prompt's first 8 characters, have an audio url and be saved on the device with
            // status 100.
            for (MusicHistoryEntity.ResultBean.MusicListBean b : items.subList(0, 2)) {
                assertTrue("song done: " + b.getTaskStatus(), b.getIsSuccess());
                assertTrue(b.getTitle(), b.getTitle().startsWith(prompt.substring(0, 8)));
                assertFalse(b.getAudioUrl().isEmpty());
                BeltaRaListEntity saved = MusicProgressManage.findMusicById(b.getId());
                assertNotNull("song kept on the device", saved);
                assertEquals(100, saved.taskStatus);
            }
            // ScreenUtil.find returns the view_control it finds, taken here as the first row's,
            // whose title the play screen must show.
            VideoHistoryTest.tap(ScreenUtil.find(com.belmevel.libaimusic.R.id.view_control));
            Activity top = ScreenUtil.settle(app, history.getActivity(), 8000);
            assertTrue("play screen, not " + top, top instanceof BeltaRaPlayActivity);
            assertEquals(items.get(0).getTitle(), fragment(top, BeltaRaWordsFragment.class).musicNameView.getText().toString());
        }
    }

    /** Waits for the music history tab of the history screen and for the songs to be made (polled every 10 s). */
    private static MusicHistoryFragment history(Activity top) throws Exception {
        assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
        MusicHistoryFragment history = null;
        // Waits up to 5 s, in 100 ms steps, for the music tab's fragment to attach.
        for (int i = 0; i < 50 && history == null; i++) { // the tabs come with /papp/listappfuninfo
            ScreenUtil.idle(100);
            history = fragment(top, MusicHistoryFragment.class);
        }
        assertNotNull("music history tab", history);
        ScreenUtil.idle(30000);
        return history;
    }

    @Test
    public void songWithLyricsFromOwnTextOpensFromHistoryAndPlays() throws Exception {
        // Every data source reports a 600000 ms duration with no preparation delay, so playback
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            BeltaRaFragment song = openMusic(app);
            assertTrue("songs with words by default", song.editWidget.getIsMusicWithWordsMode());
            String text = "海边日落和老朋友";
            // With text in with-words mode, send opens the lyrics screen rather than starting a
            // song.
            Activity top = send(app, song, text, R.string.string_use_inspiration_born_song_words);
            assertTrue("lyrics screen, not " + top, top instanceof BeltaRaScriptAnswerActivity);
            BeltaRaScriptAnswerActivity answer = (BeltaRaScriptAnswerActivity) top;
            // The lyrics are typed out gradually; this waits up to 10 s for the typing to finish
            // before reading them.
            for (int i = 0; i < 100 && !answer.binding.printerEditText.printFinished; i++) ScreenUtil.idle(100);
            String lyrics = answer.binding.printerEditText.getText().toString();
            assertTrue("the AI wrote lyrics about the text: " + lyrics, lyrics.contains(text + "在心里轻轻唱"));
            for (int i = 0; i < 50 && !answer.binding.constraintLayout4.isShown(); i++) ScreenUtil.idle(100); // the generate bar replaces the stop bar
            ScreenUtil.idle(300);
            // The proposed title is the user's text followed by 之歌.
            assertEquals("海边日落和老朋友之歌", ((android.widget.EditText) answer.binding.view2).getText().toString());
            assertEquals("生成歌曲", answer.binding.textView2.getText().toString());
            ScreenUtil.screenshot(answer, "music_lyrics");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(answer.binding.imageView6, answer.binding.imageView1, answer.binding.imageView3, answer.binding.imageView2);
            ScriptVideoTest.tapShown(answer.binding.constraintLayout4);
            MusicHistoryFragment history = history(ScreenUtil.settle(app, answer, 8000));
            // The started song comes back as two takes, and no other rows are listed.
            assertEquals("only the started song's two takes", 2, history.musicAdapter.items.size());
            MusicHistoryEntity.ResultBean.MusicListBean made = (MusicHistoryEntity.ResultBean.MusicListBean) history.musicAdapter.items.get(0);
            assertTrue(made.getIsSuccess());

            ScreenUtil.screenshot(history.getActivity(), "music_history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(history.getActivity().findViewById(R.id.music_play_control));
            View row = ScreenUtil.find(com.belmevel.libaimusic.R.id.view_control);
            VideoHistoryTest.tap(row);
            top = ScreenUtil.settle(app, history.getActivity(), 8000);
            assertTrue("play screen, not " + top, top instanceof BeltaRaPlayActivity);
            BeltaRaWordsFragment words = fragment(top, BeltaRaWordsFragment.class);
            assertNotNull("words page", words);
            assertEquals(made.getTitle(), words.musicNameView.getText().toString());
            assertTrue("lyrics shown: " + words.songWordsView.getText(), words.songWordsView.getText().toString().contains(text + "陪我走四方"));
            // The shadow gives the data source the player was set to, compared with the downloaded
            // file below.
            ShadowMediaPlayer player = Shadows.shadowOf(AudioRecordUtils.getInstance(top).getMediaPlayer());
            assertTrue("the song's audio plays", AudioRecordUtils.getInstance(top).getMediaPlayer().isPlaying());
            String audio = MusicProgressManage.findMusicById(made.getId()).localAudioUrl;
            // The audio must be downloaded to a non-empty local file, and the player must play
            // that path rather than the url.
            assertTrue("the song's audio is downloaded: " + audio, new java.io.File(audio).length() > 0);
            assertEquals(DataSource.toDataSource(audio), player.getDataSource());
            ScreenUtil.screenshot(top, "music_play");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            BeltaRaPlayActivity play = (BeltaRaPlayActivity) top;
            DrawingTest.marked(play.closeButton, play.toolMoreButton);
            ScriptVideoTest.tapShown(play.toolMoreButton);
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(top, "music_play_more");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(play.popToolMore.deleteView, play.popToolMore.reportView);
            play.popToolMore.dismiss();
            ScreenUtil.idle(300);
            ((BeltaRaPlayActivity) top).discViewPager.setCurrentItem(1, false);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(top, "music_play_lyrics");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // 删除 in the ⋮ menu, confirmed: the server deletes the song, the play screen closes, the history keeps the other take
            ScriptVideoTest.tapShown(play.toolMoreButton);
            ScreenUtil.idle(300);
            ScriptVideoTest.tapShown(play.popToolMore.deleteView);
            ScreenUtil.idle(300);
            // Confirming in the reminder popup sends the delete. The play screen must finish and
            // the history must drop to the one remaining take.
            ScriptVideoTest.tapShown(play.popToolMore.deleteRemindPop.correctView);
            ScreenUtil.idle(3000);
            assertTrue("play screen closed", play.isFinishing());
            assertEquals(1, history.musicAdapter.items.size());
        }
    }

    /** The instrumental switch is locked only while an inspiration is being typed into the box. */
    @Test
    public void instrumentalSwitchAnswersOnceAnInspirationIsTyped() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            Activity music = Robolectric.buildActivity(QuateTorMusicActivity.class,
                    new Intent(app, QuateTorMusicActivity.class)).setup().get();
            BeltaRaFragment song = fragment(ScreenUtil.settle(app, music, 3000), BeltaRaFragment.class);
            // The first idea in the list starts typing an inspiration into the box when tapped.
            DrawingTest.marked(song.ideaWidget.recyclerView.getChildAt(0));
            ScriptVideoTest.tapShown(song.ideaWidget.recyclerView.getChildAt(0));
            // Typing is still in progress right after the tap, so the mode tap below falls within
            // the locked window.
            assertFalse("typing", song.inputText.printFinished);
            ScriptVideoTest.tapShown(song.editWidget.musicModeText);
            // The tap is ignored while typing, so the mode stays with-words.
            assertTrue("locked while typing", song.editWidget.getIsMusicWithWordsMode());
            // Waits up to 10 s for the typing to finish; after that the same tap switches to
            // instrumental.
            for (int i = 0; i < 100 && !song.inputText.printFinished; i++) ScreenUtil.idle(100);
            ScriptVideoTest.tapShown(song.editWidget.musicModeText);
            assertFalse("instrumental once typed", song.editWidget.getIsMusicWithWordsMode());
        }
    }

    /** With one idea from the server, 继续 on the empty box fills in that idea. */
    @Test
    public void continueFillsTheOnlyIdea() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Function<StandInServer.Req, Object>[] list = new Function[1];
            // Passes the server's idea list through, trimmed to its first entry, so exactly one
            // idea reaches the screen.
            list[0] = server.route("/papp/ai_audio/inspiration_list", r -> {
                com.google.gson.JsonArray ideas = (com.google.gson.JsonArray) list[0].apply(r);
                while (ideas.size() > 1) ideas.remove(1);
                return ideas;
            });
            Application app = RuntimeEnvironment.getApplication();
            Activity music = Robolectric.buildActivity(QuateTorMusicActivity.class,
                    new Intent(app, QuateTorMusicActivity.class)).setup().get();
            BeltaRaFragment song = fragment(ScreenUtil.settle(app, music, 3000), BeltaRaFragment.class);
            assertEquals(1, song.inspirations.size());
            // With the box empty and ideas loaded, the send button reads 继续 instead of a generate
            // label.
            assertEquals("继续", song.sendButton.getText().toString());
            ScriptVideoTest.tapShown(song.sendButton);
            for (int i = 0; i < 100 && !song.inputText.printFinished; i++) ScreenUtil.idle(100);
            // The box ends up holding that single idea's text once typing finishes.
            assertEquals("我想写一首关于【家人】的歌", song.inputText.getText().toString());
        }
    }

    @Test
    public void refusedStartShowsServerMessageAndStaysOnScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // start_task answers code 0 with a limit message, which the screen must show as a
            // toast while staying open.
            server.route("/papp/ai_audio/start_task", r -> StandInServer.reply(0, "今日生成次数已达上限", null));
            Application app = RuntimeEnvironment.getApplication();
            Activity top = generate(app, "一段安静的钢琴曲");
            assertTrue("stays on the music screen, not " + top, top instanceof QuateTorMusicActivity);
            assertEquals("今日生成次数已达上限", ShadowToast.getTextOfLatestToast());
            // A refused start must leave no song row in the local database.
            assertTrue("no song kept", GreenDaoMigrator.getDaoSession().beltaRaListEntityDao.loadAll().isEmpty());
        }
    }
}
