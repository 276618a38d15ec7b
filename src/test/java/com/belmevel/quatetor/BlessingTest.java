/*
 * Drives the blessing feature under Robolectric against StandInServer, which each test opens in
 * try-with-resources. openFirstExample walks from MainActivity's explore card to
 * LorbeVikMakeActivity and keeps its controller in makeScreen. watch wraps a server route, and
 * watchStart uses it to record each start_task request in calls and each answered task id in made.
 * historyPlays then follows the born tap to the history and the player. watchStart must be
 * installed before the born tap, and makeScreen is set only once openFirstExample has run.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaibless.LorbeVikActivity;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.recorder.RecordService;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;
import com.belmevel.libaibless.ui.LorbeVikMakeActivity;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import com.belmevel.quatetor.ui.MainActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;

import bless.ui.BlessVoiceDialog;

import lorbevik.adapter.VoiceBgmAdapter;

import standin.StandInServer;

/** The blessing home's examples lead to the making screen, whose born button is VIP-gated and starts the task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlessingTest {
    /**
     * One entry per start_task request, in the form the test's watchStart formatter builds. The
     * list is copy-on-write so the route's lambda can add while the test reads and compares it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /** The task id (or refusal) start_task answered. */
    private final List<String> made = new CopyOnWriteArrayList<>();
    /**
     * Controller of the making screen, set in openFirstExample. pause().resume() on it brings the
     * screen back after the screens started over it.
     */
    private ActivityController<LorbeVikMakeActivity> makeScreen;

    /**
     * Runs before each test so it begins as a new user. The in-memory user is nulled and its saved
     * copy under userBean removed before getUserBean is called again. commit writes the removal at
     * once instead of later.
     */
    @Before
    public void newProcess() {
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        // The channel is set on whatever user getUserBean now returns.
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
    }

    /** The blessing home as a user reaches it: the Explore tab's 新春祝福 card (the stand-in's own user answer turns
     *  it on) tapped on screen; the first example's go-born tapped. */
    private LorbeVikMakeActivity openFirstExample() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // idle gives the main screen time to get its server answers before the explore card is
        // looked up.
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1000);
        // The card is found by the AI_BLESSING tab id, which the pay-wall and history checks also
        // compare against.
        View card = ScreenUtil.exploreCard(main, HomeTab.AI_BLESSING.id);
        ScreenUtil.screenshot(main, "bless_explore_card");
        Shadows.shadowOf(main).getNextStartedActivity(); // left aside: what the main screen started by itself
        ScriptVideoTest.tapShown(card);
        // settle follows the tap to the activity it started, waiting up to 3000.
        Activity top = ScreenUtil.settle(app, main, 3000);
        assertTrue("blessing home opened, not " + top, top instanceof LorbeVikActivity);
        LorbeVikActivity home = (LorbeVikActivity) top;
        // The server's template list gives exactly two examples, and the list must be showing.
        assertEquals("stand-in examples", 2, home.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.exampleList.getVisibility());
        ScreenUtil.screenshot(home, "bless_home");
        // After each screen settles, smallTappables must come out empty; its string is compared
        // with the empty list's string "[]".
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row 0
        // must already be on screen here.
        ScriptVideoTest.tapShown(home.exampleList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_go_born));
        // Robolectric only records the start intent, so the making screen is built from it by
        // hand.
        Intent make = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("making screen started", make);
        makeScreen = Robolectric.buildActivity(LorbeVikMakeActivity.class, make).setup();
        LorbeVikMakeActivity a = makeScreen.get();
        ScreenUtil.idle(500);
        // The making screen must still be open after taking the example from the intent.
        assertTrue("example kept", !a.isFinishing());
        // The id of the server's first example must have reached the setting widget.
        assertEquals(31, a.settingWidget.example.id);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        return a;
    }

    /**
     * A user fresh from newProcess who taps born gets VipPayActivity, started for a result with
     * request code 1000, a title extra and the AI_BLESSING page id.
     */
    @Test
    public void newUserMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            LorbeVikMakeActivity a = openFirstExample();
            ScriptVideoTest.tapShown(a.settingWidget.bornClickView.clickView);
            // The pay screen is started for a result, so getNextStartedActivityForResult finds it
            // while getNextStartedActivity would not.
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_BLESSING.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    /** Notes each request to path with the stand-in's answer to it. */
    @SuppressWarnings("unchecked")
    private static void watch(StandInServer server, String path, BiConsumer<StandInServer.Req, Object> note) throws Exception {
        // routes is private in StandInServer, so reflection reads the handler already registered
        // for path.
        java.lang.reflect.Field routes = StandInServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        // path must already have a route. Otherwise answer is null and the first request to path
        // throws NullPointerException inside the wrapper.
        Function<StandInServer.Req, Object> answer = ((Map<String, Function<StandInServer.Req, Object>>) routes.get(server)).get(path);
        // The wrapper returns the original answer unchanged, so the app sees the same reply, and
        // note sees both request and answer.
        server.route(path, r -> {
            Object a = answer.apply(r);
            note.accept(r, a);
            return a;
        });
    }

    /** Notes each start_task request as call writes it, and the task id (or refusal) answered. */
    private void watchStart(StandInServer server, Function<StandInServer.Req, String> call) throws Exception {
        // Call before the born tap, since only requests after the wrap are noted.
        watch(server, "/papp/ai_greet/start_task", (r, answer) -> {
            calls.add(call.apply(r));
            JsonObject o = (JsonObject) answer;
            // A reply with taskId adds just the id. Any other reply adds its whole JSON text, so a
            // refusal shows up in made too.
            made.add(o.has("taskId") ? o.get("taskId").getAsString() : o.toString());
        });
    }

    /** The history the born opens, on its 新春祝福 tab once the task made is done; its row tapped plays it. */
    private void historyPlays(Activity from, String shot) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The born tap moves on from the making screen to the history pager.
        Activity top = ScreenUtil.settle(app, from, 3000);
        assertTrue("history opened, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
        assertEquals(HomeTab.AI_BLESSING.id, top.getIntent().getIntExtra("KEY_PAGE_FROM", 0));
        LorbeVikHistoryFragment history = null;
        // Exactly one task must have been started before the history is checked.
        assertEquals(1, made.size());
        // Up to 200 rounds of 100 (20000 in all). The fragment is looked up again each round
        // because the pager may add it late. The loop stops once the first row is a successful
        // task.
        for (int i = 0; i < 200 && (history == null || history.adapter.getItemCount() == 0 || !history.adapter.items.get(0).isSuccess()); i++) {
            ScreenUtil.idle(100);
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof LorbeVikHistoryFragment) history = (LorbeVikHistoryFragment) f;
            }
        }
        assertNotNull("新春祝福 tab", history);
        // The newest row comes first and must be the task whose id start_task answered.
        assertEquals("newest row", made.get(0), history.adapter.items.get(0).taskId);
        assertTrue("made", history.adapter.items.get(0).isSuccess());
        RecyclerView rows = (RecyclerView) history.binding.container;
        // At least 5 rounds (500) run even if no animation has begun yet, then it waits while the
        // animator runs, for at most 30 rounds.
        for (int i = 0; i < 30 && (i < 5 || rows.getItemAnimator().isRunning()); i++) ScreenUtil.idle(100); // the row's change fades in
        for (int i = 0; i < 30 && rows.findViewHolderForAdapterPosition(0) == null; i++) ScreenUtil.idle(100); // laid out
        ScreenUtil.screenshot(top, shot);
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        // The success container is the part of the row that opens the player.
        ScriptVideoTest.tapShown(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_success));
        Activity play = ScreenUtil.settle(app, top, 3000);
        assertTrue("player opened, not " + play, play instanceof LorbeVikPlayActivity);
        // The player must hold the same task id as the row tapped.
        assertEquals(made.get(0), ((LorbeVikPlayActivity) play).historyItem.taskId);
        ScreenUtil.idle(1000);
        ScreenUtil.screenshot(play, shot + "_play");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.assertInWindow(((LorbeVikPlayActivity) play).saveLayout); // the made video can be saved and shared
        ScriptVideoTest.assertInWindow(((LorbeVikPlayActivity) play).shareLayout);
    }

    /** A paid user's own blessing text, confirmed in the voice panel, is what the task is made with. */
    @Test
    public void paidUserMakesBlessingWithOwnText() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Each request is noted as templateId|figureId|audioType|bagAudioId|description. The
            // description is URL-encoded in the request, so it is decoded as UTF-8 before
            // comparing.
            watchStart(server, r -> r.get("templateId", "") + "|" + r.get("figureId", "") + "|" + r.get("audioType", "")
                    + "|" + r.get("bagAudioId", "") + "|" + URLDecoder.decode(r.get("description", ""), StandardCharsets.UTF_8));
            LorbeVikMakeActivity a = openFirstExample();
            // The user is switched only after the example opens, so openFirstExample still runs as
            // the new user.
            RedrawTest.payingUser(server);

            DrawingTest.marked(a.settingWidget.closeButton); // 收起
            ScriptVideoTest.tapShown(a.settingWidget.closeButton);
            ScreenUtil.idle(1500); // the panel's transition ends
            ScreenUtil.screenshot(a, "bless_settings_collapsed");
            // Once the panel collapses its height is 0. The idle before lets the transition finish
            // first.
            assertEquals("收起 hides the panel", 0, a.settingWidget.getHeight());
            DrawingTest.marked(a.bornClickView); // 去生成, clear of the panel
            ScriptVideoTest.tapShown(a.bornClickView);
            ScreenUtil.idle(1500);
            // Tapping the born view again opens the panel back up, past the born view's own
            // height.
            assertTrue("去生成 opens the panel again", a.settingWidget.getHeight() > a.bornClickView.getHeight());
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            BlessVoiceDialog voice = a.settingWidget.makeDialog;
            ScreenUtil.idle(1500);
            DrawingTest.marked(voice.aiVoiceTab, voice.recordVoiceTab, voice.closeButton, voice.aiVoiceView.randomBlessText, voice.aiVoiceView.clearInputText);
            String own = "祝爸爸妈妈新春快乐，身体健康，马年一切顺心！";
            ScriptVideoTest.assertOnScreen(voice.aiVoiceView.inputEditText);
            // The text is set straight into the field rather than typed key by key.
            voice.aiVoiceView.inputEditText.setText(own);
            ScreenUtil.screenshot(a, "bless_voice_panel");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The dialog's confirm closes it and copies its text into the widget's
            // voiceContentText.
            ScriptVideoTest.tapShown(voice.correctButton);
            ScreenUtil.idle(1500);
            assertFalse("voice panel closed", voice.isShowing());
            assertEquals(own, a.settingWidget.voiceContentText.getText().toString());
            ScreenUtil.screenshot(a, "bless_own_text");

            ScriptVideoTest.tapShown(a.settingWidget.bornClickView.clickView);
            ScreenUtil.idle(2000);
            // the example's template, its own figure (0), the chosen AI voice reading my text, its music
            assertEquals(List.of("31|0|0|1|" + own), calls);
            // The history must then show and play the task that was just made.
            historyPlays(a, "bless_history_own_text");
        }
    }

    /** The voice panel's 换一换 has the AI write the blessing (from the app's own prompt); that text is what the task is made with. */
    @Test
    public void aiWritesTheBlessing() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Only the decoded description is noted, to compare with the text the AI wrote.
            watchStart(server, r -> URLDecoder.decode(r.get("description", ""), StandardCharsets.UTF_8));
            LorbeVikMakeActivity a = openFirstExample();
            RedrawTest.payingUser(server);
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            BlessVoiceDialog voice = a.settingWidget.makeDialog;
            ScreenUtil.idle(1500);
            ScriptVideoTest.tapShown(voice.aiVoiceView.randomBlessText);
            // Waits up to 100 rounds of 100 while the AI text is being written.
            for (int i = 0; i < 100 && voice.aiVoiceView.isGenerating; i++) ScreenUtil.idle(100);
            String text = voice.aiVoiceView.inputEditText.getText().toString();
            assertTrue("AI blessing for the prompt's 蛇年: " + text, text.startsWith("蛇年到，祝你"));
            ScreenUtil.screenshot(a, "bless_ai_text");
            ScriptVideoTest.tapShown(voice.correctButton);
            ScreenUtil.idle(1500);
            assertEquals(text, a.settingWidget.voiceContentText.getText().toString());
            ScriptVideoTest.tapShown(a.settingWidget.bornClickView.clickView);
            ScreenUtil.idle(2000);
            // The task must carry exactly the written text, with nothing added.
            assertEquals(List.of(text), calls);
            // 更换背景音乐: the music sheet with its close and a labelled no-music row; a track picked and used
            ScriptVideoTest.tapShown(a.settingWidget.bgmView);
            // The music sheet opens after the idle.
            ScreenUtil.idle(1500);
            ScreenUtil.screenshot(a, "bless_bgm");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The sheet's close is taken to be the second child of the 背景音乐 title's parent.
            ScriptVideoTest.assertInWindow(((android.view.ViewGroup) ScreenUtil.findText("背景音乐").getParent()).getChildAt(1)); // its close
            ScriptVideoTest.assertInWindow(ScreenUtil.findText("无背景音乐"));
            // A track row is the parent of its title text, and the row's checkbox picks it.
            View track = (View) ScreenUtil.findText("新年好").getParent();
            ScriptVideoTest.tapShown(track.findViewById(R.id.cb_bgm_select));
            ScriptVideoTest.tapShown(ScreenUtil.findText("使用"));
            ScreenUtil.idle(500);
            // After 使用 the widget shows the picked track's name.
            assertEquals("新年好", a.settingWidget.bgmName.getText().toString());
        }
    }

    /** A scene picked in the voice panel is the one 换一换 writes for again. */
    @Test
    public void pickedSceneIsWrittenAgain() throws Exception {
        // No paying user here, since only text writing is checked and no task is made.
        try (StandInServer server = StandInServer.start()) {
            LorbeVikMakeActivity a = openFirstExample();
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            com.belmevel.libaibless.widgets.LorbeVikAiVoiceView voice = a.settingWidget.makeDialog.aiVoiceView;
            ScreenUtil.idle(1500);
            // Tapping scene 0 starts a writing run, which is waited out before 换一换.
            ScriptVideoTest.tapShown(voice.forRecyclerView.findViewHolderForAdapterPosition(0).itemView); // 给长辈
            for (int i = 0; i < 100 && voice.isGenerating; i++) ScreenUtil.idle(100);
            ScriptVideoTest.tapShown(voice.randomBlessText);
            for (int i = 0; i < 100 && voice.isGenerating; i++) ScreenUtil.idle(100);
            String text = voice.inputEditText.getText().toString();
            // The second run must still write for the scene picked, not the default one.
            assertTrue("AI blessing for the elders again: " + text, text.startsWith("新春到，祝长辈"));
        }
    }

    /** With no scenes from the server, the voice panel opens all the same. */
    @Test
    public void voicePanelOpensWithoutScenes() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The scene route is replaced before the screens open, so the panel's request gets an
            // empty array.
            server.route("/papp/ai_greet/scene_list", r -> new com.google.gson.JsonArray());
            LorbeVikMakeActivity a = openFirstExample();
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            ScreenUtil.idle(1500);
            assertTrue(a.settingWidget.makeDialog.isShowing());
            // With the empty list the dialog still shows, with zero scenes.
            assertEquals(0, a.settingWidget.makeDialog.aiVoiceView.sceneAdapter.getItemCount());
        }
    }

    /** A scene list the server refuses (an error code, no list) leaves the voice panel open, with no scenes. */
    @Test
    public void voicePanelOpensWhenScenesRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The reply carries an error code and a message but no data, and the panel must still
            // open with no scenes.
            server.route("/papp/ai_greet/scene_list", r -> StandInServer.reply(2, "请稍后再试", null));
            LorbeVikMakeActivity a = openFirstExample();
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            ScreenUtil.idle(1500);
            assertTrue(a.settingWidget.makeDialog.isShowing());
            assertEquals(0, a.settingWidget.makeDialog.aiVoiceView.sceneAdapter.getItemCount());
        }
    }

    /** A figure picked in the app's own album and a recorded voice (no text) make the blessing. */
    @Test
    public void ownAlbumFigureAndRecordedVoice() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            List<String> voiceIds = new CopyOnWriteArrayList<>();
            // Each answer from report_self_audio gives the id of the voice that was saved, which
            // start_task must use later.
            watch(server, "/papp/ai_greet/report_self_audio", (r, answer) -> voiceIds.add(((JsonObject) answer).get("id").getAsString()));
            // Noted as figureId|audioType|audioId|description, left undecoded because no text is
            // expected.
            watchStart(server, r -> r.get("figureId", "") + "|" + r.get("audioType", "") + "|" + r.get("audioId", "")
                    + "|" + r.get("description", ""));
            Application app = RuntimeEnvironment.getApplication();
            // Permissions are granted up front, so no permission prompt stops the flow.
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
            LorbeVikMakeActivity a = openFirstExample();
            RedrawTest.payingUser(server);

            // own figure: manage -> create -> the app's album -> upload, face check, use
            ImgVideoTest.gallery(app, Color.rgb(40, 120, 200), Color.rgb(220, 90, 60));
            // The user-characters view opens the figure management screen.
            ScriptVideoTest.tapShown(a.settingWidget.userCharactersView);
            AiMpCharacterManageActivity manage = (AiMpCharacterManageActivity) ScreenUtil.settle(app, a, 3000);
            ScreenUtil.screenshot(manage, "bless_manage_figures");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertFalse("使用该形象 off without a figure", manage.useButton.isEnabled());
            // The disabled button's fill colour is kept, to show later that it changes once a
            // figure exists.
            int off = ((android.graphics.drawable.GradientDrawable) manage.useButton.getBackground().getCurrent()).getColor().getDefaultColor();
            // Row 0 of the management list opens the create screen.
            ScriptVideoTest.tapShown(manage.recyclerView.findViewHolderForAdapterPosition(0).itemView);
            AiMpCreateCharacterActivity create = (AiMpCreateCharacterActivity) ScreenUtil.settle(app, manage, 3000);
            ScreenUtil.screenshot(create, "bless_create_figure");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.assertInWindow(create.viewBinding.thumbImage); // the back button, with its icon
            assertNotNull(create.viewBinding.thumbImage.getDrawable());
            // Both example lists must show four children, each inside the window.
            for (int id : new int[]{R.id.recycler_correct_example, R.id.recycler_wrong_example}) {
                RecyclerView examples = create.findViewById(id);
                assertEquals(4, examples.getChildCount());
                for (int i = 0; i < 4; i++) ScriptVideoTest.assertInWindow(examples.getChildAt(i)); // each example and its word
            }
            ScriptVideoTest.tapShown(create.viewBinding.uploadWidget.uploadArea);
            // The upload area starts SelectPictureActivity; Robolectric only records it, and
            // pickInAlbum acts the pick out.
            Intent open = Shadows.shadowOf(create).getNextStartedActivity();
            assertEquals(SelectPictureActivity.class.getName(), open.getComponent().getClassName());
            LocalPictureVideoResult photo = ImgVideoTest.pickInAlbum(open, 1, "bless_album");
            ScreenUtil.idle(500);
            // The picked file's path must reach the upload widget before create can be tapped.
            assertEquals("picked picture reached the upload", photo.filePath, create.viewBinding.uploadWidget.picturePath);
            assertTrue(create.viewBinding.statusText.isEnabled());
            ScriptVideoTest.tapShown(create.viewBinding.statusText);
            // Creating returns to a new management screen, held apart from the first one.
            AiMpCharacterManageActivity figures = (AiMpCharacterManageActivity) ScreenUtil.settle(app, create, 3000);
            // Waits up to 50 rounds of 100 for the use button to turn on.
            for (int i = 0; i < 50 && !figures.useButton.isEnabled(); i++) ScreenUtil.idle(100);
            ScreenUtil.screenshot(figures, "bless_figures");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertNotEquals("使用该形象 looks on once a figure is made", off,
                    ((android.graphics.drawable.GradientDrawable) figures.useButton.getBackground().getCurrent()).getColor().getDefaultColor());
            // Row 0 is the create entry tapped before, so the new figure sits at position 1.
            int figureId = ((AiMpCharacterEntity) figures.adapter.items.get(1)).getId();
            ScriptVideoTest.tapShown(figures.useButton);
            // Bringing the making screen back lets it take up the chosen figure.
            makeScreen.pause().resume();
            // Robolectric leaves these three activities open, so their views are hidden to keep
            // them from covering the making screen's taps and screenshots.
            for (Activity closed : List.of(manage, create, figures)) closed.getWindow().getDecorView().setVisibility(View.GONE);
            ScreenUtil.idle(500);
            // selectedIndex holds the figure's id, not a list position.
            assertEquals(figureId, a.settingWidget.selectedIndex);

            // own voice: record six seconds (a microphone gives 16 kHz 16-bit audio as it comes), report it
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                    try {
                        // At 16000 samples a second and 2 bytes each, 32 bytes pass per
                        // millisecond. So the sleep lasts size/32 ms; for example 3200 bytes take
                        // 100.
                        Thread.sleep(size / 32);
                    } catch (InterruptedException e) {
                        // When interrupted, the read gives back 0 bytes instead of a full buffer.
                        return 0;
                    }
                    return size;
                }
            });
            ScriptVideoTest.tapShown(a.settingWidget.voiceContainer);
            BlessVoiceDialog voice = a.settingWidget.makeDialog;
            ScriptVideoTest.tapShown(voice.recordVoiceTab);
            ScriptVideoTest.tapShown(voice.recordView.startRecordLayout);
            // Starting recording asks for RecordService, which has to be run by hand.
            startService(app);
            // Six seconds of recording go by in idle time.
            ScreenUtil.idle(6000);
            // The adjust button ends recording and starts the service again with another intent.
            ScriptVideoTest.tapShown(voice.recordView.adjustButton);
            startService(app);
            // Waits up to 50 rounds of 100 for the record view to get its file.
            for (int i = 0; i < 50 && voice.recordView.audioFile == null; i++) ScreenUtil.idle(100);
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(a, "bless_recorded");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(voice.recordView.reRecordText);
            // Once recording ends, the confirm button must be visible.
            assertEquals("recording can be confirmed", View.VISIBLE, voice.correctButton.getVisibility());
            ScriptVideoTest.tapShown(voice.correctButton);
            ScreenUtil.idle(1500);
            assertEquals("当前使用：您自己录制的祝福语音", a.settingWidget.voiceContentText.getText().toString());
            ScreenUtil.screenshot(a, "bless_own_figure_voice");

            ScriptVideoTest.assertOnScreen(a.findViewById(R.id.img_page_close)); // the page's top bar is not covered
            ScriptVideoTest.tapShown(a.settingWidget.bornClickView.clickView); // 立即生成
            ScreenUtil.idle(2000);
            // The request carries the new figure's id, audio type 3, the first id
            // report_self_audio gave, and an empty description.
            assertEquals(List.of(figureId + "|3|" + voiceIds.get(0) + "|"), calls);
            historyPlays(a, "bless_history_own_figure_voice");
        }
    }

    /** Runs the service the app started last, as Android would. */
    private static void startService(Application app) {
        // Each call takes one started-service intent, so it must follow each tap that starts the
        // service.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull("service started", intent);
        // Robolectric runs no services itself, so RecordService is built and given the intent with
        // flags 0 and startId 1.
        Robolectric.buildService(RecordService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The create screen's hooks are called directly, without picking a picture. Create is off
     * before an upload, on after one and off again after the deletion, which shows the empty view.
     */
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

    /** The own-voice record screen, as the voice list's add item starts it, shows the server's text to read; the voice
     *  recorded and uploaded there becomes the list's own voice once the server has made it, and plays. */
    @Test
    @Config(shadows = MusicTest.DevicePlayer.class)
    public void recordScreenShowsTheServersText() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The record screen must show the text this route answers, under ttid 7.
            server.route("/papp/gettimbretext", r -> {
                JsonObject text = new JsonObject();
                text.addProperty("ttid", 7);
                text.addProperty("text", "春风送暖，福满人间。");
                return text;
            });
            Application app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // Each media source reports a 6000 ms length and no preparation delay.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
            LorbeVikMakeActivity make = openFirstExample();
            textClearOfVoiceLine(make.settingWidget, true); // the example's default voice: 默认配音 and 换成自己的 above it
            ScreenUtil.screenshot(make, "bless_voice_line_default");
            ScriptVideoTest.tapShown(make.settingWidget.voiceContainer);
            ScreenUtil.idle(1500);
            RecyclerView voices = make.settingWidget.makeDialog.aiVoiceView.voiceRecyclerView;
            VoiceBgmAdapter adapter = make.settingWidget.makeDialog.aiVoiceView.voiceAdapter;
            ScriptVideoTest.tapShown(voices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_voice_frame)); // a finger on 喜庆男声's picture
            // At least 5 rounds run, then it waits while the list's change animation runs, for up
            // to 30 rounds.
            for (int i = 0; i < 30 && (i < 5 || voices.getItemAnimator().isRunning()); i++) ScreenUtil.idle(100);
            // Tapping a voice's picture selects it without playing it, so playingPos stays -1.
            assertEquals("the picture chooses its voice", 2, adapter.selectedPos);
            assertEquals("and plays none", -1, adapter.playingPos);
            assertTrue("ticked", ((android.widget.CheckBox) voices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_check)).isChecked());
            ScreenUtil.screenshot(make, "bless_voice_chosen");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Child 0 of the voice list holds the add-own-voice control.
            ScriptVideoTest.tapShown(voices.getChildAt(0).findViewById(R.id.img_add_owner_voice));
            SoundRecordActivity a = (SoundRecordActivity) ScreenUtil.settle(app, make, 3000);
            assertEquals("春风送暖，福满人间。", a.binding.tvRecordText.getText().toString());
            ScreenUtil.screenshot(a, "bless_record_screen");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The first tap starts recording and the second stops it. The file is filled in
            // between.
            ScriptVideoTest.tapShown(a.binding.tvRecordNow);
            java.nio.file.Files.write(a.audioFile.toPath(), new byte[32000]); // the microphone's second (Robolectric's recorder writes none)
            ScriptVideoTest.tapShown(a.binding.tvRecordNow);
            ScriptVideoTest.tapShown(a.binding.tvUpload);
            // Waits up to 50 rounds of 100 for the record screen to finish after the upload.
            for (int i = 0; i < 50 && !a.isFinishing(); i++) ScreenUtil.idle(100);
            // The finished screen's views are hidden and the making screen resumed, so the list
            // reloads.
            a.getWindow().getDecorView().setVisibility(View.GONE);
            makeScreen.pause().resume();
            // Waits up to 80 rounds of 100 for the server to mark the own voice at position 0 as
            // made.
            for (int i = 0; i < 80 && !((LorbeVikVoiceBgmEntity.TimbresDTO) adapter.items.get(0)).getIsSuccess(); i++) ScreenUtil.idle(100); // the server makes it
            for (int i = 0; i < 30 && (i < 5 || voices.getItemAnimator().isRunning()); i++) ScreenUtil.idle(100); // the tile's change fades in
            ScriptVideoTest.tapShown(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_voice_frame)); // my voice picked
            assertEquals(0, adapter.selectedPos);
            for (int i = 0; i < 30 && (i < 5 || voices.getItemAnimator().isRunning()); i++) ScreenUtil.idle(100);
            ScreenUtil.screenshot(make, "bless_owner_voice_made");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_audio_play),
                    voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_change_voice));
            ScriptVideoTest.tapShown(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_audio_play)); // 试听
            ScreenUtil.idle(1000);
            assertEquals("试听 plays my voice", 0, adapter.playingPos);
            // AudioRecordUtils must report that audio is playing.
            assertTrue(AudioRecordUtils.getInstance(make).getIsAudioPlay());

            // 重新录制: a second, longer take replaces the first, and 试听 plays it
            LorbeVikVoiceBgmEntity.TimbresDTO own = (LorbeVikVoiceBgmEntity.TimbresDTO) adapter.items.get(0);
            // The first take's address is kept so the new take can be told apart.
            String firstTake = own.audioUrl;
            ScriptVideoTest.tapShown(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_change_voice));
            SoundRecordActivity again = (SoundRecordActivity) ScreenUtil.settle(app, make, 3000);
            // Re-recording opens a new record screen, not the old one.
            assertNotEquals(a, again);
            ScriptVideoTest.tapShown(again.binding.tvRecordNow);
            // 64000 bytes is twice the first take, and every byte is 7 instead of 0, so the file
            // played can be told apart by its content.
            byte[] second = new byte[64000];
            java.util.Arrays.fill(second, (byte) 7);
            java.nio.file.Files.write(again.audioFile.toPath(), second);
            ScriptVideoTest.tapShown(again.binding.tvRecordNow);
            ScriptVideoTest.tapShown(again.binding.tvUpload);
            for (int i = 0; i < 50 && !again.isFinishing(); i++) ScreenUtil.idle(100);
            again.getWindow().getDecorView().setVisibility(View.GONE);
            makeScreen.pause().resume();
            // own is fetched again each round, since the adapter may hold a new object for the
            // item. The loop ends when the address has changed and the item is made.
            for (int i = 0; i < 80 && (firstTake.equals(own.audioUrl) || !own.getIsSuccess()); i++) { // the server makes it
                ScreenUtil.idle(100);
                own = (LorbeVikVoiceBgmEntity.TimbresDTO) adapter.items.get(0);
            }
            for (int i = 0; i < 30 && (i < 5 || voices.getItemAnimator().isRunning()); i++) ScreenUtil.idle(100);
            assertNotEquals("the new take has its own address", firstTake, own.audioUrl);
            ScriptVideoTest.tapShown(voices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_audio_play)); // 试听
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(make, "bless_owner_voice_retaken");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertEquals("试听 plays my voice", 0, adapter.playingPos);
            // The played file is looked up in the voices folder, under the key built from the new
            // address.
            java.io.File played = new java.io.File(FileUtils.getQuatetorDir(make, "voices"), FileUtils.buildParentAndNameKey(own.audioUrl));
            // The player's data source must be that file, not the first take's.
            assertEquals("the new take plays", org.robolectric.shadows.util.DataSource.toDataSource(played.getPath()),
                    Shadows.shadowOf(AudioRecordUtils.getInstance(make).getMediaPlayer()).getDataSource());
            // The file's bytes must be exactly the second take's.
            assertTrue("the second recording", java.util.Arrays.equals(second, java.nio.file.Files.readAllBytes(played.toPath())));
            ScriptVideoTest.tapShown(make.settingWidget.makeDialog.correctButton); // my voice, not the default, reads the text
            ScreenUtil.idle(1500);
            // With the own voice chosen, the 默认配音 tag is hidden, and only the action line must sit
            // above the text.
            textClearOfVoiceLine(make.settingWidget, false);
            ScreenUtil.screenshot(make, "bless_voice_line_own");
        }
    }

    /** The blessing text lies on screen below 更改祝福配音 / 换成自己的, and below 默认配音 when that shows. */
    private static void textClearOfVoiceLine(com.belmevel.libaibless.widgets.LorbeVikSettingWidget w, boolean tagShown) throws Exception {
        // The subtitle is VISIBLE when tagShown and GONE when not.
        assertEquals(tagShown ? View.VISIBLE : View.GONE, w.binding.subtitleText.getVisibility());
        ScriptVideoTest.assertOnScreen(w.voiceContentText);
        for (View above : tagShown ? List.of(w.binding.subtitleText, w.binding.actionText) : List.of(w.binding.actionText)) {
            ScriptVideoTest.assertInWindow(above);
            int[] line = new int[2], text = new int[2];
            above.getLocationInWindow(line);
            w.voiceContentText.getLocationInWindow(text);
            // The text's top in the window must not be above the label's bottom. For example, a
            // label at y 400 and 40 high needs the text to start at 440 or lower.
            assertTrue(above + " ends at " + (line[1] + above.getHeight()) + ", text starts at " + text[1], text[1] >= line[1] + above.getHeight());
        }
    }

    /**
     * A refused template list (code 0 with a message and no data) on a directly opened home shows
     * the server's message as a toast. The list is hidden, the empty hint shows and the adapter
     * has no items.
     */
    @Test
    public void examplesRefusedShowEmptyHint() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The route is replaced before the home opens, so its first request already gets the
            // refusal.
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
