/*
 * Robolectric tests that drive the script-to-video flow through the real screens against a local
 * StandInServer. They type a story on the main screen's 一键成片 tab, open the script screen, change
 * its settings and generate, then follow the task to the made video. newInstall runs before each
 * test and clears the static user, the DAO session and the stored preferences, so state from one
 * test cannot reach the next. Most tests call becomeVip before opening a screen. Some wrap a
 * server route to record each request's values and then answer with the function route returned,
 * so the tests can check what the app sent. Shared helpers handle the sequence for each screen:
 * openScript, chooseSettings and generate, plus the visibility checks assertOnScreen,
 * assertInWindow and tapShown.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.lorrotor.HomeTab;
import app.lorrotor.ScriptSource;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.MivoViaMakeResultActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.viewmodel.UserInfoViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** A typed story opens the script screen; generate audits, reports and starts the task (start_task), and the
 *  progress screen polls it until the video is made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptVideoTest {
    /**
     * The tests that expect generation to go ahead use this story unchanged, so assertions can
     * compare it with the submitted scriptContent and with the script text shown on the progress
     * and result screens.
     */
    static final String STORY = "清晨，小镇醒来，阳光洒在石板路上。主人公推开木门，想起昨天和朋友的约定，决定出发寻找那张旧地图上标记的地方。"
            + "一路上，他穿过开满野花的山坡，遇见了放羊的老人，老人告诉他山那边有一条很久没人走过的小路。他沿着小路走进森林，听见溪水叮咚作响，"
            + "看见松鼠在树枝间跳来跳去。傍晚时分，他终于来到湖边，湖面映着晚霞，像一面金色的镜子。他在湖边找到一块刻着字的石头，"
            + "上面写着：真正的宝藏是路上的风景和身边的朋友。他笑了，带着满心的收获踏上回家的路，月光照亮了他脚下的每一步。";

    /** A new install: the app's cached user, its stored user and VIP flag, and its DB session go (they are statics and
     *  preferences that outlive a test: work left running by an earlier test saves its user into the next one). */
    @Before
    public void newProcess() {
        newInstall();
    }

    static void newInstall() {
        // Dropping the cached bean makes UserManage.getUserBean build a fresh user rather than
        // return the one left by an earlier test.
        UserManage.userBean = null;
        GreenDaoMigrator.daoSession = null;
        // commit writes synchronously, so the stored user and VIP flag are gone before getUserBean
        // reads the preferences below.
        SpConfig.getPrefs().edit().remove("userBean").remove("user_vip").commit();
        // as IApplication.onCreate does for a new user
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
        UserManage.saveUserBean();
    }

    /** Test code makes the user paid (ScreenUtil.paidUser) and the app fetches it. */
    static void becomeVip(StandInServer server) throws Exception {
        // The server marks the user as paid, and refreshUserInfo then fetches that state into
        // UserManage.
        ScreenUtil.paidUser(server);
        new UserInfoViewModel().refreshUserInfo();
        // Polls up to 50 rounds of idle(100) until the fetched user reports VIP; the assertion
        // below fails the test if it never does.
        for (int i = 0; i < 50 && !UserManage.isVip(); i++) ScreenUtil.idle(100);
        assertTrue("user is VIP", UserManage.isVip());
    }

    /** The 一键成片 tab with the story typed in its box; the typed row's 用我的剧本一键成片 opens the script screen. */
    static Activity openScript(Application app, String typed) throws Exception {
        // The main screen opens on the tab under test; the cast below throws if the current
        // fragment is not InspirationFragment2.
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1000);
        InspirationFragment2 oneClick = (InspirationFragment2) main.getCurrentFragment();
        assertOnScreen(oneClick.inputEdit);
        ImgVideoTest.assertFingerSized(oneClick.randomButton);
        // Typing into the idea box is what brings up the tertiary row, which the next lines scroll
        // to and check for its label.
        oneClick.inputEdit.setText(typed);
        assertOnScreen(oneClick.binding.tertiaryText);
        assertEquals("用我的剧本一键成片", oneClick.binding.tertiaryText.getText().toString());
        ScreenUtil.screenshot(main, "script_typed");
        // ScreenUtil.smallTappables must come back empty (printed as "[]") on every screen state
        // checked; the same assertion recurs after each screenshot in these tests.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        Rect box = new Rect(), random = new Rect(); // the idea box and 随机灵感 lie apart; 随机灵感 still asks before it replaces the idea
        oneClick.inputEdit.getGlobalVisibleRect(box);
        oneClick.randomButton.getGlobalVisibleRect(random);
        assertFalse("随机灵感 over the idea box", Rect.intersects(box, random));
        // Tapping 随机灵感 while the box holds text should raise a question instead of replacing the
        // idea.
        tapShown(oneClick.randomButton);
        ScreenUtil.idle(500);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // Answering 否 must leave the typed story in the box, which the next line checks.
        tapShown(ScreenUtil.findText("否"));
        assertEquals(typed, oneClick.inputEdit.getText().toString());
        // Empties the queue of activities the main screen started by itself, so the next
        // getNextStartedActivity returns only what the tap below started.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) { /* left aside: what the main screen started by itself */ }
        tapShown(oneClick.binding.tertiaryText);
        // Robolectric records started activities instead of launching them, so the script screen
        // is built by hand from this intent.
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("script screen started", i);
        assertEquals(AiScriptAnswerActivity.class.getName(), i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AiScriptAnswerActivity.class, i).setup().get();
        ScreenUtil.idle(3000);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        return a;
    }

    /** A long own script: scrolled up, the scroll-to-bottom button shows clear of 举报; it brings back the end. */
    @Test
    public void longOwnScriptScrollButtonLiesApartFromReport() throws Exception {
        // try-with-resources closes the server when the test ends, even on a failed assertion.
        try (StandInServer server = StandInServer.start()) {
            becomeVip(server);
            // Three copies of the story joined by newlines, long enough for the content to scroll.
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(RuntimeEnvironment.getApplication(), STORY + "\n" + STORY + "\n" + STORY);
            androidx.core.widget.NestedScrollView scroll = script.binding.contentScroll;
            // Scrolls down in steps of 400 px, at most 20 steps, stopping once the view cannot
            // scroll further down.
            for (int i = 0; i < 20 && scroll.canScrollVertically(1); i++) { scroll.scrollBy(0, 400); ScreenUtil.idle(100); }
            // Moving back up 200 px leaves the view just short of the end, which is the state in
            // which the scroll-to-bottom button is expected to show.
            scroll.scrollBy(0, -200);
            ScreenUtil.idle(500);
            View button = script.binding.scrollBottomIv, report = script.findViewById(2131362076);
            DrawingTest.showsMark(button);
            ScreenUtil.screenshot(script, "script_scroll_button");
            Rect b = new Rect(), r = new Rect();
            button.getGlobalVisibleRect(b);
            // The test fails only when the report view is visible and its rectangle intersects the
            // button's; a report view that is not visible at all passes.
            assertFalse("the scroll button lies over 举报", report.getGlobalVisibleRect(r) && Rect.intersects(b, r));
            tapShown(button);
            ScreenUtil.idle(1000);
            // After the button's tap, canScrollVertically(1) must be false, meaning the content is
            // back at its end.
            assertFalse("back at the end", scroll.canScrollVertically(1));
            DrawingTest.marked(report);
        }
    }

    /**
     * Checks the button reads 生成视频 before tapping it, so a relabelled or different button fails
     * here rather than later.
     */
    private static void generate(AiScriptAnswerActivity script) throws Exception {
        assertEquals("生成视频", script.binding.generateVideoTv.getText().toString());
        VideoHistoryTest.tap(script.binding.generateVideoTv);
    }

    /** Fails unless v shows with a size inside its window (after its list or panel scrolled it into view). */
    static void assertOnScreen(View v) throws Exception {
        // Passing immediate as true asks the parents to scroll the whole view into view without
        // animation, so a short idle is enough before measuring.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ScreenUtil.idle(300);
        assertInWindow(v);
    }

    /** Fails unless v shows with a size inside its window as it stands. */
    static void assertInWindow(View v) {
        // The location is taken relative to the window, so it can be compared directly with the
        // root view's size.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        // Example: a 100x50 view at 10,20 in a 1080x1920 root passes; at x 1000 it fails, because
        // 1000 + 100 is more than 1080. A view with zero width or height, or one that is not
        // shown, fails even when it is in bounds.
        assertTrue(v + " shows with a size inside its window: " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1],
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
    }

    /** Scrolls v into view and taps it as a finger would. */
    static void tapShown(View v) throws Exception {
        // Asserting first means a tap never reaches a view that is hidden, zero-sized or out of
        // the window.
        assertOnScreen(v);
        VideoHistoryTest.tap(v);
    }

    /** The settings a user changes before generating, each tapped on screen: a style, the script's characters with a
     *  look of the first (指定形象), a picture ratio, the music (one listened to, the other chosen), a caption style
     *  (confirmed), and a voice with an emotion (listened to, confirmed). */
    private static void chooseSettings(AiScriptAnswerActivity script) throws Exception {
        // Expanding the settings panel switches its label to 收起.
        tapShown(script.binding.toggleLayout);
        assertEquals("收起", script.binding.toggleTv.getText().toString());
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        View style = script.binding.videoStyleRv.getChildAt(1);
        assertOnScreen(style.findViewById(R.id.tv_desc));
        tapShown(style);
        // Tapping the second style row must make the adapter's selectedPosition 1.
        assertEquals(1, script.videoStyleAdapter.selectedPosition);
        assertOnScreen(script.binding.personSelect.binding.defaultTab);
        assertEquals("默认形象", script.binding.personSelect.binding.defaultTab.getText().toString());
        // Switching to 指定形象 loads the character list; the wait lets its first avatar lay out
        // before it is checked.
        tapShown(script.binding.personSelect.binding.specifyTab);
        ScreenUtil.idle(1500);
        assertOnScreen(script.binding.personSelect.binding.personList.getChildAt(0).findViewById(R.id.iv_avatar));
        tapShown(script.binding.personSelect.binding.selectPersonButton);
        ScreenUtil.idle(1500);
        ScreenUtil.screenshot(script, "script_person_popup");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        View person = script.binding.personSelect.personPopup.personList.getChildAt(0);
        assertEquals("主人公", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        // Picks the third look in the first character's (主人公) list of avatars.
        tapShown(((ViewGroup) person.findViewById(R.id.rv_character_list)).getChildAt(2).findViewById(R.id.iv_avatar));
        tapShown(script.binding.personSelect.personPopup.confirmButton);
        tapShown(script.binding.pictureSizeRv.getChildAt(1));
        assertEquals(1, script.pictureSizeAdapter.selectedPosition); // 16:9

        tapShown(script.binding.bgmVoiceSelect.bgmNameText);
        ScreenUtil.idle(1000);
        // The music list belongs to the BgmVoicePresenter singleton, not the activity, so it is
        // reached through getInstance.
        ViewGroup music = BgmVoicePresenter.getInstance().bgmSelector.bgmList;
        tapShown(music.getChildAt(1).findViewById(R.id.iv_play)); // listened to: its strip plays the 1 s clip (30 px)
        ScreenUtil.idle(200); // 30 px a second: the clip has not yet left the window
        QuateTorDragListenWidget strip = music.getChildAt(1).findViewById(R.id.ai_box_drag_listen);
        // The clip image must still lie fully inside the window while it plays.
        assertInWindow(strip.audioImageView);
        assertEquals(30, strip.audioImageView.getWidth());
        // A scroll offset above zero shows that the strip has started moving with playback.
        assertTrue("plays as its strip scrolls", strip.player.isPlaying() && strip.scrollView.getScrollX() > 0);
        ScreenUtil.screenshot(script, "script_music_listen");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // Choosing the third music row, after listening to the second, makes the chosen row differ
        // from the one that was played.
        tapShown(music.getChildAt(2).findViewById(R.id.cb_select));
        DrawingTest.marked(music.getChildAt(1).findViewById(R.id.iv_play), music.getChildAt(2).findViewById(R.id.cb_select));
        TextView use = BgmVoicePresenter.getInstance().bgmSelector.useButton;
        assertEquals("使用", use.getText().toString());
        tapShown(use);
        // The selector closes once 使用 is tapped; it still showing would mean the choice was not
        // taken.
        assertFalse("music chosen", BgmVoicePresenter.getInstance().bgmSelector.isShowing());

        tapShown(script.binding.captionConfigTv);
        ViewGroup styles = script.captionPopup.styleList;
        // A child count equal to the adapter's item count means every style row is laid out at
        // once, with none scrolled out and recycled.
        assertEquals("every caption style shows", script.captionPopup.styleAdapter.getItemCount(), styles.getChildCount());
        ScreenUtil.idle(1000);
        ScreenUtil.screenshot(script, "script_caption");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        tapShown(styles.getChildAt(2));
        tapShown(script.captionPopup.confirmButton);
        // The caption button's label must start with the confirmed style's name; the label itself
        // is the failure message.
        assertTrue(script.binding.captionConfigTv.getText().toString(),
                script.binding.captionConfigTv.getText().toString().startsWith(script.captionPopup.getCurrentStyle().styleName));

        tapShown(script.binding.bgmVoiceSelect.voiceNameText);
        ScreenUtil.idle(1000);
        PopVoiceConfigure voices = BgmVoicePresenter.getInstance().voiceConfigure;
        // The first voice row (不要配音) must not show a play button.
        assertFalse("不要配音 has nothing to listen to", voices.voiceRecycler.getChildAt(0).findViewById(R.id.iv_play).isShown());
        View voice = voices.voiceRecycler.getChildAt(2);
        assertOnScreen(voice.findViewById(R.id.iv_bgm_vocie));
        // Choosing the third voice row is what the request later reports as timbreId 3.
        tapShown(voice.findViewById(R.id.rb_bgm_vocie));
        ScreenUtil.idle(500);
        View happy = voices.emotionRecycler.getChildAt(1);
        assertOnScreen(happy.findViewById(R.id.icon_view_2));
        assertEquals("开心", ((TextView) happy.findViewById(R.id.title_view)).getText().toString());
        tapShown(happy.findViewById(R.id.check_box));
        tapShown(voice.findViewById(R.id.iv_play));
        DrawingTest.marked(voice.findViewById(R.id.rb_bgm_vocie), voice.findViewById(R.id.iv_play), happy.findViewById(R.id.check_box));
        // Polls up to 50 rounds of idle(100) for AudioRecordUtils to report that audio is playing.
        for (int i = 0; i < 50 && !AudioRecordUtils.getInstance(script).getIsAudioPlay(); i++) ScreenUtil.idle(100);
        assertTrue("voice listened to", AudioRecordUtils.getInstance(script).getIsAudioPlay());
        ScreenUtil.screenshot(script, "script_voice_listen");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // the speed slider dragged from its thumb past the track's left end, in one quick move
        assertOnScreen(voices.speedSlider);
        // Reads the slider's window position so the touch events below can be placed in window
        // coordinates.
        int[] at = new int[2];
        voices.speedSlider.getLocationInWindow(at);
        // Vertical centre of the slider, used for all three touch events.
        float y = at[1] + voices.speedSlider.getHeight() / 2f;
        // All three events share one timestamp, so the drag arrives as a single quick move.
        long t = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN is 0, so the press lands on the thumb at thumbX, while the move and release
        // land 1 px into the slider's left edge. The request later carries speechSpeed 0.5.
        for (int a : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP})
            voices.speedSlider.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, a, at[0] + (a == 0 ? voices.speedSlider.thumbX : 1), y, 0));
        tapShown(voices.confirmButton);
        // Once the voice is confirmed, the script screen's voice label shows the chosen voice's
        // name.
        assertEquals("沉稳男声", script.binding.bgmVoiceSelect.voiceNameText.getText().toString());
    }

    /**
     * Runs with MusicTest.DevicePlayer as an extra shadow, and with the 1000 ms media info set
     * below.
     */
    @Test
    @Config(shadows = MusicTest.DevicePlayer.class)
    public void typedStoryIsSubmittedAndMadeIntoVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            becomeVip(server); // before the screen opens, so no earlier user-info answer can undo it
            // Every media source reports a duration of 1000 ms and a preparation delay of 0. This
            // gives the 1 s clip whose strip is checked in chooseSettings.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            // CopyOnWriteArrayList lets the route handler add requests while the test reads them.
            List<Map<String, String>> started = new CopyOnWriteArrayList<>();
            AtomicReference<Function<StandInServer.Req, Object>> start = new AtomicReference<>();
            // The handler is built before route returns, so the function route returns is held in
            // the AtomicReference. The wrapper records each request's values and then answers
            // through that function.
            start.set(server.route("/papp/ai_video/start_task", r -> {
                started.add(r.values);
                return start.get().apply(r);
            }));
            // Settings are chosen and then folded away before generating, so the request must
            // still carry them after the panel is collapsed.
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(app, STORY);
            chooseSettings(script);
            ScreenUtil.screenshot(script, "script_settings");
            DrawingTest.showsMark(script.binding.collapseLayout); // the strip under 收起 shows its mark and folds the settings away
            tapShown(script.binding.collapseLayout);
            assertEquals("展开", script.binding.toggleTv.getText().toString());
            assertFalse(script.binding.settingsContainer.isShown());
            generate(script);
            // top is what ScreenUtil.settle returns within its 8000 limit; the assertions below
            // require it to be the progress screen.
            Activity top = ScreenUtil.settle(app, script, 8000);
            // the chosen settings go with the script: music 温暖吉他 (4), voice 沉稳男声 (3) 开心, ratio, caption, the look
            Map<String, String> asked = started.get(0);
            assertEquals("4", asked.get("backgroundSoundId"));
            assertEquals("3", asked.get("timbreId"));
            assertEquals("happy", asked.get("speechEmotion"));
            // The drag past the track's left end must end at the slider's minimum, sent as 0.5.
            assertEquals("the slowest speed", "0.5", asked.get("speechSpeed"));
            assertEquals("2", asked.get("videoSize"));
            assertEquals(script.captionPopup.getCurrentStyle().innerColor, asked.get("fontColor"));
            // The look chosen for 主人公 is sent inside the sourceData JSON text; the whole text is
            // the failure message.
            assertTrue(asked.get("sourceData"), asked.get("sourceData").contains("\"relationId\":13,\"characterName\":\"主人公\""));
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            // The progress screen receives the task id as an intent extra, and the task is looked
            // up in storage by that id.
            String taskId = top.getIntent().getStringExtra("KEY_TASK_ID");
            TaskEntity task = UserManage.getTaskEntity(taskId);
            assertNotNull("task " + taskId + " saved", task);
            assertTrue(script.isFinishing());
            // the progress screen polls the stand-in until the video is made
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && (task == null || task.videoUrl == null || task.videoUrl.isEmpty()); ) {
                ScreenUtil.idle(500);
                task = UserManage.getTaskEntity(taskId);
            }
            // The made video's address must carry the task id, so a video belonging to another
            // task would not pass.
            assertTrue("video url: " + task.videoUrl, task.videoUrl.contains("media.mp4?seed=video" + taskId));
            // and then plays it, with save offered
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) top;
            // Waits up to 20 s of wall-clock time for the player to switch to the stored video
            // address.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !progress.videoView.getPathOrUrl().equals(task.videoUrl); ) ScreenUtil.idle(500);
            assertEquals(task.videoUrl, progress.videoView.getPathOrUrl());
            assertEquals(View.VISIBLE, progress.binding.tvSave.getVisibility());
            assertOnScreen(progress.videoView);
            assertOnScreen(progress.binding.tvSave);
            // Once the video is made, neither the progress bar nor its subtitle text may be
            // visible.
            assertFalse("no progress over the made video", progress.progressBar.isShown() || progress.subtitleText.isShown());
            ScreenUtil.screenshot(progress, "script_progress");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ImgVideoTest.assertFingerSized(progress.reloadButton);
            tapShown(progress.moreButton); // its ⋮ menu
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(progress, "script_progress_menu");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Closes the menu so it does not lie over the frame strip checked next.
            progress.reportPopup.dismiss();
            // under it, the made video's frame strip: the last frame's pictures over its subtitle, the strip as tall as its frames
            View frame = progress.clipView.recyclerView.getChildAt(progress.clipView.recyclerView.getChildCount() - 1);
            TextView subtitle = frame.findViewById(R.id.tv_script_content);
            assertInWindow(frame.findViewById(R.id.linear_frame_container));
            assertInWindow(subtitle);
            assertEquals(progress.clipView.storyboards.get(progress.clipView.storyboards.size() - 1).subtitle, subtitle.getText().toString());
            // The clip view's height must equal one frame's height, so the strip neither crops
            // frames nor leaves empty space.
            assertEquals("the strip is as tall as its frames", frame.getHeight(), progress.clipView.getHeight());
            assertOnScreen(progress.binding.tvScriptContent); // the script it was made from
            assertEquals(STORY, progress.binding.tvScriptContent.getText().toString());
            // full screen: the player with its save and share
            tapShown(progress.fullscreenButton);
            // The fullscreen tap must lead to MivoViaPlayActivity; otherwise the cast throws.
            MivoViaPlayActivity play = (MivoViaPlayActivity) ScreenUtil.settle(app, progress, 5000);
            ScreenUtil.screenshot(play, "script_video_player");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertInWindow(play.seekBar); // its times drawn inside the screen
            assertOnScreen(play.backButton);
            assertOnScreen(ScreenUtil.findText("保存"));
            assertOnScreen(ScreenUtil.findText("分享"));
            // a second video from the launcher keeps the voice the first used, with the script's recommended music
            AiScriptAnswerActivity second = (AiScriptAnswerActivity) openScript(app, STORY);
            tapShown(second.binding.toggleLayout);
            assertOnScreen(second.binding.bgmVoiceSelect.voiceNameText);
            ScreenUtil.screenshot(second, "script_second_settings");
            // The music returns to the script's recommended 轻快钢琴, while the voice stays 沉稳男声 from
            // the first run.
            assertEquals("轻快钢琴", second.binding.bgmVoiceSelect.bgmNameText.getText().toString());
            assertEquals("沉稳男声", second.binding.bgmVoiceSelect.voiceNameText.getText().toString());
            generate(second);
            ScreenUtil.settle(app, second, 8000);
            // The second start request carries music 2, not the first run's 4, and voice 3 again.
            assertEquals("2", started.get(1).get("backgroundSoundId"));
            assertEquals("3", started.get(1).get("timbreId"));
        }
    }

    /** The full-screen player, given a made video's address, checks it and plays it. */
    @Test
    public void playerPlaysVideoAtItsAddress() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The video address points at the test's own server, with a seed in the query.
            String url = server.url() + "/standin/media.mp4?seed=play";
            MivoViaPlayActivity play = ScreenUtil.setup(MivoViaPlayActivity.class, new Intent(app, MivoViaPlayActivity.class).putExtra("KEY_VIDEO_URL", url)).get();
            // Polls up to 50 rounds of idle(100) for the shadow VideoView to be given a URI.
            for (int i = 0; i < 50 && Shadows.shadowOf(play.videoView).getVideoURIString() == null; i++) ScreenUtil.idle(100);
            assertEquals(url, Shadows.shadowOf(play.videoView).getVideoURIString());
        }
    }

    /** The mix (混剪) path: the script screen's 混剪视频 mode shows the server's styles; a scene tab and a character
     *  are tapped, generate submits them with the script, the history's mix tab follows the task until it is made,
     *  and its row opens the result screen with the made video's cover and play button. */
    @Test
    public void mixStyleScriptIsMadeIntoMixVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            becomeVip(server);
            List<Map<String, String>> submitted = new CopyOnWriteArrayList<>();
            AtomicReference<Function<StandInServer.Req, Object>> submit = new AtomicReference<>();
            // Same recording wrapper as for start_task, here on the montage submit route.
            submit.set(server.route("/papp/submitmontagetask", r -> {
                submitted.add(r.values);
                return submit.get().apply(r);
            }));
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(app, STORY);
            tapShown(script.binding.toggleLayout);
            tapShown(script.binding.mixModeTv);
            // Tapping 混剪视频 switches the screen's styleMode from the plain video mode to 1.
            assertEquals(1, script.styleMode);
            QuateTorMixVideoStyleWidget mix = script.binding.mixStyleWidget;
            assertEquals("都市", ((TextView) mix.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textView_09e9)).getText().toString());
            // Selects the second scene tab, whose rows then load into the recycler.
            tapShown(mix.tabLayout.getTabAt(1).view);
            ScreenUtil.idle(500);
            View sea = mix.recyclerView.getChildAt(1);
            assertEquals("海边", ((TextView) sea.findViewById(R.id.tvTabText)).getText().toString());
            assertOnScreen(sea.findViewById(R.id.previewBtn));
            tapShown(sea.findViewById(R.id.selectArea));
            // The row is fetched again after the tap, and its check icon must now be visible.
            assertEquals(View.VISIBLE, mix.recyclerView.getChildAt(1).findViewById(R.id.ivShowIcon).getVisibility());
            assertOnScreen(script.binding.pointsView);
            // The points count must parse as an integer above zero; text that is not a number
            // fails with NumberFormatException.
            assertTrue("mix points " + script.binding.pointsView.countText.getText(), Integer.parseInt(script.binding.pointsView.countText.getText().toString()) > 0);
            ScreenUtil.screenshot(script, "mix_style");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            generate(script);
            // In mix mode, generating leads to the history pager instead of the progress screen.
            Activity top = ScreenUtil.settle(app, script, 2500);
            assertTrue("mix history, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            // Exactly one submit, so a double submission fails here.
            assertEquals(1, submitted.size());
            // The tab and row chosen above are sent as sceneTag nature and characterTag sea.
            assertEquals("nature", submitted.get(0).get("sceneTag"));
            assertEquals("sea", submitted.get(0).get("characterTag"));
            assertEquals(STORY, submitted.get(0).get("scriptContent"));
            String taskId = null;
            // Scans every stored task for the mix flag; if more than one is flagged, the last one
            // loaded wins.
            for (TaskEntity t : GreenDaoMigrator.getDaoSession().taskEntityDao.loadAll()) if (t.isMixVideoStyle) taskId = t.taskID;
            assertNotNull("mix task saved", taskId);
            // the tab polls the task: its card shows while it is made, and goes once the video is made and saved
            QuateTorManageFragment list = null;
            boolean shot = false;
            // Loops until the stored task reports mix success, for at most 20 s of wall-clock
            // time, idling 100 between checks.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !UserManage.getTaskEntity(taskId).getIsMixSuccess(); ) {
                ScreenUtil.idle(100);
                for (androidx.fragment.app.Fragment f : ((QuateTorHistoryPagerActivityV2) top).getSupportFragmentManager().getFragments()) {
                    if (f instanceof QuateTorManageFragment) list = (QuateTorManageFragment) f;
                }
                // shot makes the screenshot block run once, and only on a round where the task
                // card's edit container is visible.
                if (!shot && list != null && list.binding.editContainer.isShown()) {
                    assertOnScreen(list.binding.deleteButton);
                    ScreenUtil.screenshot(top, "mix_making");
                    assertEquals("[]", ScreenUtil.smallTappables().toString());
                    DrawingTest.marked(list.binding.progressBar.checkInfoLayout); // 查看画面
                    tapShown(list.binding.progressBar.checkInfoLayout);
                    ScreenUtil.idle(300);
                    ScreenUtil.screenshot(top, "mix_watch_progress");
                    assertEquals("[]", ScreenUtil.smallTappables().toString());
                    TextView card = list.binding.progressBar.statusText, popup = list.binding.progressBar.watchProgressPopup.progressText;
                    for (int i = 0; i < 50 && !card.getText().toString().equals(popup.getText().toString()); i++) ScreenUtil.idle(100); // it reads the card 500 ms after a tick
                    assertEquals("the popup shows the card's progress", card.getText().toString(), popup.getText().toString());
                    ProgressBar bar = list.binding.progressBar.progressBar; // the card's percent is its bar's fill
                    // The percent text must match the bar's fill within 0.1. Example: progress 45
                    // of max 100 gives 45.0, so the card must read 45%.
                    assertEquals(bar.getProgress() * 100.0 / bar.getMax(), Double.parseDouble(card.getText().toString().replace("%", "")), 0.1);
                    list.binding.progressBar.watchProgressPopup.dismiss();
                    ScreenUtil.idle(500);
                    // After the popup closes, the card's arrow icon must still have a drawable.
                    assertNotNull("the arrow reset as the popup closes", list.binding.progressBar.binding.iconView.getDrawable());
                    shot = true;
                }
            }
            assertNotNull("mix list", list);
            TaskEntity made = UserManage.getTaskEntity(taskId);
            assertTrue("made: " + made.mixTaskStatus, made.getIsMixSuccess());
            assertTrue(made.videoUrl, made.videoUrl.contains("media.mp4?seed=montage" + taskId));
            assertNotNull("video saved", made.videoPath);
            // the history opened again lists the made video; its cover opens the result
            QuateTorHistoryPagerActivityV2 again = VideoHistoryTest.openHistory(app, HomeTab.AI_MIX_VIDEO.id);
            for (androidx.fragment.app.Fragment f : again.getSupportFragmentManager().getFragments()) {
                if (f instanceof QuateTorManageFragment) list = (QuateTorManageFragment) f;
            }
            View row = list.binding.recyclerView.getChildAt(0);
            assertNotNull("made video listed", row);
            // Only the first ten characters are compared; both strings need at least ten, or
            // substring throws.
            assertEquals(made.scriptTheme.substring(0, 10), ((TextView) row.findViewById(R.id.tv_video_name)).getText().toString().substring(0, 10));
            assertOnScreen(row.findViewById(R.id.tv_download));
            ScreenUtil.screenshot(again, "mix_list");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tapShown(row.findViewById(R.id.fl_video_cover));
            // Tapping the cover must lead to the result screen within the 5000 limit.
            Activity result = ScreenUtil.settle(app, again, 5000);
            assertTrue("result, not " + result, result instanceof MivoViaMakeResultActivity);
            MivoViaMakeResultActivity done = (MivoViaMakeResultActivity) result;
            ScreenUtil.idle(1500);
            assertOnScreen(done.binding.secondCard);
            assertOnScreen(done.binding.playButton);
            assertOnScreen(done.binding.saveButton);
            assertEquals(STORY, done.binding.descText.getText().toString());
            ScreenUtil.screenshot(done, "mix_result");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tapShown(done.binding.playButton);
            MivoViaPlayActivity play = (MivoViaPlayActivity) ScreenUtil.settle(app, done, 5000);
            assertOnScreen(play.backButton);
        }
    }

    @Test
    public void startRefusedForPointsOpensPointsPay() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            becomeVip(server);
            // Every start request is answered with code 0 and UserManage.notEnoughPointsTip as its
            // message.
            server.route("/papp/ai_video/start_task", r -> StandInServer.reply(0, UserManage.notEnoughPointsTip, null));
            List<String> reported = new CopyOnWriteArrayList<>();
            // Records the method parameter of each report sent to this route, using an empty
            // string when it is absent.
            server.route("/translationao", r -> {
                reported.add(r.get("method", ""));
                return null;
            });
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(app, STORY);
            generate(script);
            // Polls up to 50 rounds of idle(100) for a pointsNotEnough report.
            for (int i = 0; i < 50 && !reported.contains("pointsNotEnough"); i++) ScreenUtil.idle(100);
            assertTrue("points pay opened and reported", reported.contains("pointsNotEnough"));
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(script, "script_points_pay");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertOnScreen(ScreenUtil.findText("微信支付"));
            assertOnScreen(ScreenUtil.findText("支付宝"));
            assertOnScreen(ScreenUtil.findText("立即支付"));
            // The popup is reached as the parent of the 立即支付 text, and its check boxes and close
            // button are found within it.
            View popup = (View) ScreenUtil.findText("立即支付").getParent();
            DrawingTest.marked(popup.findViewById(R.id.aliCheck), popup.findViewById(R.id.wechatCheck), popup.findViewById(R.id.box), popup.findViewById(R.id.ivClose),
                    popup.findViewById(R.id.vip_check_box));
            // The refused start leaves the script screen open.
            assertFalse(script.isFinishing());
        }
    }

    /** The tab's 用此灵感生成AI剧本 has the script written on the script screen: 终止生成 while it streams, then its
     *  重新生成, 精简剧本, 复制, like, dislike and report. */
    @Test
    public void aiWrittenScriptOffersItsActions() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            becomeVip(server);
            // the model's requests, and the text of each answer (its streamed pieces put together)
            List<Map<String, String>> asked = new CopyOnWriteArrayList<>();
            List<String> answers = new CopyOnWriteArrayList<>();
            AtomicReference<Function<StandInServer.Req, Object>> model = new AtomicReference<>();
            // The wrapper records each model request, then decodes the answer to keep its full
            // text next to the raw bytes it returns.
            model.set(server.route("/app/to_big_model", r -> {
                asked.add(r.values);
                Object out = model.get().apply(r);
                StringBuilder text = new StringBuilder();
                // Each streamed line of the form data: {...} has its six-character "data: " prefix
                // cut off before parsing. Its content field is appended, so data: {"content":"清"}
                // adds 清.
                for (String line : new String((byte[]) out, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                    if (line.startsWith("data: {")) text.append(com.google.gson.JsonParser.parseString(line.substring(6)).getAsJsonObject().get("content").getAsString());
                }
                answers.add(text.toString());
                return out;
            }));
            MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
            ScreenUtil.idle(1000);
            // 随机灵感 on the empty box: the model writes a random idea into it; the themes fold behind 展开灵感
            InspirationFragment2 oneClick = (InspirationFragment2) main.getCurrentFragment();
            tapShown(oneClick.randomButton);
            // Waits up to 100 rounds of idle(200) until the first answer has arrived and the box
            // holds exactly that text.
            for (int t = 0; t < 100 && (answers.isEmpty() || !oneClick.inputEdit.getText().toString().equals(answers.get(0))); t++) ScreenUtil.idle(200);
            assertEquals(answers.get(0), oneClick.inputEdit.getText().toString());
            // The random idea must contain no literal %s format marker.
            assertFalse(answers.get(0), answers.get(0).contains("%s"));
            assertEquals(View.GONE, oneClick.ideaWidget.getVisibility());
            ScreenUtil.screenshot(main, "script_random_idea");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tapShown(oneClick.collapseButton);
            assertOnScreen(oneClick.ideaWidget);
            oneClick.inputEdit.setText(STORY);
            // Drains what the main screen started, so the loop below sees only the script screen's
            // intent.
            while (Shadows.shadowOf(main).getNextStartedActivity() != null) { /* what the main screen started by itself */ }
            tapShown(ScreenUtil.findText("用此灵感生成AI剧本"));
            Intent i = null;
            // The start may come after a delay, so this polls up to 50 rounds instead of reading
            // once.
            for (int t = 0; t < 50 && (i = Shadows.shadowOf(main).getNextStartedActivity()) == null; t++) ScreenUtil.idle(100);
            AiScriptAnswerActivity script = Robolectric.buildActivity(AiScriptAnswerActivity.class, i).setup().get();
            ScreenUtil.idle(300);
            DrawingTest.marked(script.binding.stopGenerateLayout);
            // The random idea used answer 0, so the script written on this screen is answer 1.
            printed(script, asked, answers, 1);
            ScreenUtil.screenshot(script, "script_ai_written");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(script.binding.regenerateLayout, script.binding.simplifyLayout, script.binding.copyTv,
                    script.binding.likeIv, script.binding.dislikeIv, script.binding.reportIv);
            // 精简剧本 sends the script to be shortened, and the answer takes its place
            String written = script.getInputText();
            // The request count before the tap marks which request and answer belong to the
            // shortening.
            int before = asked.size();
            tapShown(script.binding.simplifyLayout);
            // The shortening request's keyword must be the text that was in the box before the
            // tap.
            assertEquals(written, printed(script, asked, answers, before).get("keyword"));
            ScreenUtil.screenshot(script, "script_simplified");
            // 终止生成, then on the same button 重新生成: the new script alone, after its state icon changed
            assertEquals("终止生成", script.binding.generateStateTv.getText().toString());
            tapShown(script.binding.stopGenerateLayout);
            assertEquals("重新生成", script.binding.generateStateTv.getText().toString());
            // Marks the point after which the regenerate request and its answer are expected.
            before = asked.size();
            tapShown(script.binding.stopGenerateLayout);
            assertEquals("终止生成", script.binding.generateStateTv.getText().toString());
            // The regenerate request must carry incantationId 2.
            assertEquals("2", printed(script, asked, answers, before).get("incantationId"));
            ScreenUtil.screenshot(script, "script_regenerated");
        }
    }

    /** Waits for the model's next answer to be printed; the box then holds that answer alone. Returns its request. */
    private static Map<String, String> printed(AiScriptAnswerActivity script, List<Map<String, String>> asked, List<String> answers, int before) throws Exception {
        // Waits up to 100 rounds of idle(200) for three things together: a new answer, the printer
        // finishing, and the box equalling the latest answer.
        for (int t = 0; t < 100 && (answers.size() <= before || !script.inputText.printFinished
                || !script.getInputText().equals(answers.get(answers.size() - 1))); t++) ScreenUtil.idle(200);
        // Exactly one new answer is allowed, so two model calls from one tap fail here.
        assertEquals(before + 1, answers.size());
        assertEquals(answers.get(before), script.getInputText());
        // Returns the request matching that answer, at index before, for the caller to check its
        // values.
        return asked.get(before);
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        // No becomeVip call here, so the user created by newInstall is not a paid user.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(app, STORY);
            generate(script);
            // The pay wall's intent is read from the application's shadow, not the activity's.
            Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("免费次数已用尽", pay.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_VIDEO.id, pay.getIntExtra("KEY_PAGE_FROM", -1));
            ScreenUtil.idle(2000);
            // With no task submitted, the script screen must stay open.
            assertFalse("no task submitted", script.isFinishing());
        }
    }

    @Test
    public void scriptShorterThanMinimumIsRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            becomeVip(server);
            // A one-sentence story, shorter than the minimum that generation needs.
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(app, "一只小猫在阳光下睡觉。");
            generate(script);
            ScreenUtil.idle(2000);
            // The toast is built from UserManage.minLimit; for example, a minLimit of 100 would
            // give 生成视频至少需要100字哦.
            assertEquals("生成视频至少需要" + UserManage.minLimit + "字哦", ShadowToast.getTextOfLatestToast());
            // A refused script starts no other activity.
            assertNull(Shadows.shadowOf(script).getNextStartedActivity());
            assertFalse(script.isFinishing());
        }
    }

    @Test
    public void emptyMusicListShowsNoMusic() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            becomeVip(server);
            server.route("/papp/ai_video/bag_sound_list", r -> new com.google.gson.JsonArray()); // no music for this script
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(RuntimeEnvironment.getApplication(), STORY);
            ScreenUtil.idle(1000);
            // An empty music list leaves the music label at 无背景音.
            assertEquals("无背景音", script.binding.bgmVoiceSelect.bgmNameText.getText().toString());
        }
    }

    /** A voice listen the server refuses (code 0) no longer shows its row as playing. */
    @Test
    public void refusedVoiceListenStopsPlaying() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            becomeVip(server);
            // Every listen request is refused with code 0 and the message fail.
            server.route("/papp/getttslisten", r -> StandInServer.reply(0, "fail", null));
            AiScriptAnswerActivity script = (AiScriptAnswerActivity) openScript(RuntimeEnvironment.getApplication(), STORY);
            tapShown(script.binding.toggleLayout);
            tapShown(script.binding.bgmVoiceSelect.voiceNameText);
            ScreenUtil.idle(1000);
            PopVoiceConfigure voices = BgmVoicePresenter.getInstance().voiceConfigure;
            View voice = voices.voiceRecycler.getChildAt(2);
            tapShown(voice.findViewById(R.id.rb_bgm_vocie));
            tapShown(voice.findViewById(R.id.iv_play));
            ScreenUtil.idle(1500);
            // A playingIndex of -1 means no voice row is marked as playing after the refusal.
            assertEquals(-1, voices.voiceAdapter.playingIndex);
        }
    }
}
