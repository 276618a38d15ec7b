/*
 * Robolectric tests that drive the talking-head make screen and its neighbours (the Explore tab,
 * the recorder, the check screen) against a StandInServer whose routes are replaced per test to
 * answer or to record what the app submits. Each test opens the server in try-with-resources, sets
 * up the user where needed, builds activities, and advances the app with ScreenUtil.idle or until
 * before it asserts on views, started intents and the calls list that the route handlers fill. The
 * helpers below give the fake phone an encoder, permissions and a microphone, and they run ffmpeg
 * and ffprobe on the host to make and measure real media. The last test chains the recorder, the
 * check screen and the make screen in the order the app opens them, and it passes the figure id
 * from the upload to the final submit.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;
import com.privatro.libaiperson.ui.DallaVoCorrectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import standin.StandInServer;

/** A typed script, a preset figure and a voice make a talking-head video at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkingHeadTest {
    /**
     * Two tests send this script verbatim and compare it with the submitted text parameter, so it
     * must stay long enough for the make button to turn on.
     */
    private static final String SCRIPT = "大家好欢迎来到我们的直播间今天给大家带来一款特别好用的保温杯";
    /**
     * A thread-safe list, so route handlers and the test thread can share it; JUnit builds a new
     * instance for each test, so every test starts with it empty.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A new process per test: IApplication.onCreate saved the last test's cached user (Robolectric keeps statics). */
    @Before
    public void newProcess() {
        // The cached user is cleared both in memory and in prefs before getUserBean is called, so
        // that call cannot bring back the previous test's user.
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
    }

    /** The make screen as the Explore card AI_PERSON(15) starts it; the script typed, the preset-figure tab chosen. */
    private DallaVoMakeActivity openWithScript(Application app, String script) throws Exception {
        // Built with setup() so the screen reaches resumed and its first server requests go out
        // before the idle below lets them finish.
        DallaVoMakeActivity a = Robolectric.buildActivity(DallaVoMakeActivity.class,
                new Intent(app, DallaVoMakeActivity.class)).setup().get();
        ScreenUtil.idle(1500);
        // These two checks fail early if the StandInServer's chips or presets did not load, before
        // anything is typed.
        assertEquals("stand-in prompt chips", 5, a.getRvWordsAdapter().getItemCount());
        assertNotNull("stand-in preset figures loaded", a.getPreCharacterResult());

        ScriptVideoTest.assertOnScreen(a.getEtInput());
        a.getEtInput().setText(script);
        // Choosing the preset tab is what lets a typed script alone turn the make button on, since
        // a figure then comes from the presets.
        ScriptVideoTest.tapShown(a.getViewBinding().tvPrefabricatedPortrayal);
        ScreenUtil.idle(300);
        return a;
    }

    @Test
    public void paidUserMakesTalkingHeadVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The user is made paid before the screen opens, and refreshUserInfo below reloads it
            // so isVip reflects the server's answer.
            ScreenUtil.paidUser(server);
            // The handler records the four parameters the app sends as one pipe-joined string,
            // then returns the value the app gets back from the submit.
            server.route("/papp/submithumantask", r -> {
                calls.add(r.get("isPre", "") + "|" + r.get("figureId", "") + "|" + r.get("timbreId", "") + "|" + r.get("text", ""));
                return "305";
            });
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = openWithScript(app, SCRIPT);
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            assertTrue(UserManage.isVip());
            // DrawingTest.marked is passed the two tab labels, the clear control and the AI-write
            // control, so each is checked for its mark before the screenshot.
            DrawingTest.marked(a.getViewBinding().tvRecordPortrayal, a.getViewBinding().tvPrefabricatedPortrayal, a.getViewBinding().tvClear, a.getViewBinding().tvAiCreatea);
            assertTrue("script and figure: make is on", a.getTvClickBorn().isEnabled());
            assertEquals("the make button says what it does", "立即生成", a.getTvClickBorn().getText().toString());
            a.getViewBinding().scrollView.scrollTo(0, 10000); // to the end
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(a, "talking-head-preset");
            // An empty list printed as "[]" means ScreenUtil.smallTappables found nothing to
            // report on the current screen.
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The make button, the first preset frame, the first voice and the first prompt must
            // each be whole and apart; getChildAt(0) needs the lists already laid out by the
            // scroll and idle above.
            laidOut(a.getTvClickBorn(), a.getViewBinding().recyclerViewPrefabricated.getChildAt(0).findViewById(R.id.img_char_frame),
                    a.getViewBinding().recyclerViewTimbre.getChildAt(0), a.getViewBinding().rvAiPrompt.getChildAt(0));

            ScriptVideoTest.tapShown(a.getTvClickBorn());
            // A few seconds of idle let the submit request reach the route and the app start the
            // history screen before the calls list is read.
            ScreenUtil.idle(4000);

            // preset (isPre 1), the first figure shown (women's come first: id 3), the first voice, the script
            assertEquals(List.of("1|3|1|" + SCRIPT), calls);
            // getNextStartedActivity consumes the intent, so this is the first activity the make
            // screen started after the tap.
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("history opened", next);
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), next.getComponent().getClassName());
            assertEquals(HomeTab.AI_PERSON.id, next.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        // With no paidUser call the default user is left in place, so tapping make starts the pay
        // screen for a result instead of submitting.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = openWithScript(app, SCRIPT);
            ScriptVideoTest.tapShown(a.getTvClickBorn());
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // The request code and both extras are what the pay screen gets from the make screen,
            // so a change on either side shows here.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PERSON.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void shortScriptIsRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            Application app = RuntimeEnvironment.getApplication();
            // A script too short to pass the screen's length check, used to see the button stay
            // off.
            DallaVoMakeActivity a = openWithScript(app, "大家好欢迎来到直播间");
            assertTrue("too short: make is off", !a.getTvClickBorn().isEnabled());
            // While make is off, a separate overlay view stays visible and takes the tap, which is
            // how the refusal toast is shown.
            assertEquals(View.VISIBLE, a.getViewDisableClick().getVisibility());

            ScriptVideoTest.tapShown(a.getViewDisableClick());
            assertEquals("为了保证生成效果，请输入至少20字", ShadowToast.getTextOfLatestToast());
            // Neither the toast path nor the disabled button starts any activity.
            assertNull("nothing started", Shadows.shadowOf(a).getNextStartedActivity());
        }
    }

    /** A new install whose one own figure is on the server, while the preset figures fail to load: that figure is chosen and makes the video. */
    @Test
    public void ownFigureMakesVideoWithoutPresets() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // The presets route answers with code 0 and an error message, so the preset list
            // cannot load.
            server.route("/papp/gethumanprefigure", r -> StandInServer.reply(0, "服务繁忙", null));
            // The one figure listed has an id, a task status and a status the screen treats as a
            // ready figure; its picture and video links point back at the same server.
            server.route("/papp/listhumanfigure", r -> com.google.gson.JsonParser.parseString("[{\"id\":501,\"taskId\":\"501\",\"taskStatus\":100,\"status\":1,"
                    + "\"pic_url\":\"" + server.url() + "/standin/pic.png?seed=f\",\"sourceUrl\":\"" + server.url() + "/standin/media.mp4?seed=f\"}]"));
            // Only isPre and figureId are kept, since this test checks that the own figure, not a
            // preset, was sent.
            server.route("/papp/submithumantask", r -> {
                calls.add(r.get("isPre", "") + "|" + r.get("figureId", ""));
                return "307";
            });
            Application app = RuntimeEnvironment.getApplication();
            DallaVoMakeActivity a = Robolectric.buildActivity(DallaVoMakeActivity.class, new Intent(app, DallaVoMakeActivity.class)).setup().get();
            ScreenUtil.idle(1500);
            UserManage.refreshUserInfo();
            a.getEtInput().setText(SCRIPT);
            ScreenUtil.idle(300);
            // No figure is tapped in this test, so the button being on shows that the screen chose
            // the single listed figure by itself.
            assertTrue("the figure is chosen: make is on", a.getTvClickBorn().isEnabled());
            ScriptVideoTest.tapShown(a.getTvClickBorn());
            ScreenUtil.idle(4000);
            // Expected isPre 0 for an own figure and the listed id 501.
            assertEquals(List.of("0|501"), calls);
        }
    }

    /** Without an own figure, the Explore tab's talking-head card shows the guide popup. */
    @Test
    public void talkingHeadCardShowsTheGuide() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
            ScreenUtil.idle(1000);
            // Switching to the Explore tab by its HomeTab id, then idling so the fragment and its
            // lists are laid out.
            main.mainTabLayout.selectTabById(HomeTab.AI_EXPLORE.id);
            ScreenUtil.idle(1000);
            QuateTorExploreFragment explore = (QuateTorExploreFragment) main.getCurrentFragment();
            // the tab opens at its top: the categories, then the cards two to a row, each whole with its name
            View first = explore.exploreRecycler.getChildAt(0), second = explore.exploreRecycler.getChildAt(1);
            assertEquals(0, explore.exploreRecycler.computeVerticalScrollOffset());
            ScriptVideoTest.assertOnScreen(explore.functionRecycler.getChildAt(0));
            ScriptVideoTest.assertOnScreen(first.findViewById(R.id.tv_entity_project_name));
            // Same top and the second card to the right of the first means both share a row; a
            // card wider than a third of the list rules out three cards a row.
            assertTrue("two cards a row", second.getTop() == first.getTop() && second.getLeft() >= first.getRight()
                    && first.getWidth() * 3 > explore.exploreRecycler.getWidth());
            ScreenUtil.screenshot(main, "explore-tab");
            int card = 0;
            while (((QuateTorExploreEntity) explore.exploreAdapter.items.get(card)).funcId != HomeTab.AI_PERSON.id) card++;
            // Scrolling first makes the card's view holder exist, since
            // findViewHolderForAdapterPosition returns null for positions not laid out.
            explore.exploreRecycler.scrollToPosition(card);
            ScreenUtil.idle(300);
            ScriptVideoTest.tapShown(explore.exploreRecycler.findViewHolderForAdapterPosition(card).itemView);
            ScreenUtil.idle(300);
            // the guide popup's × beside its make button (the popup proxy hides ids from findViewById)
            DrawingTest.marked(((android.view.ViewGroup) ScreenUtil.findText("立即制作").getParent()).getChildAt(0));
            ScreenUtil.screenshot(main, "talking-head-guide");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // the guide's video, from its fixed address, lands where the popup plays it from
            File banner = new File(FileUtils.getQuatetorDir(app, "download_resources"),
                    FileUtils.buildParentAndNameKey("https://aires.example/quatetor/Avatars/avatar_banner.mp4"));
            // until waits for the first bytes; the extra idle below lets the write finish before
            // ffprobe reads the file.
            until(() -> banner.length() > 0);
            ScreenUtil.idle(500);
            assertTrue("a playable video", seconds(banner) > 0);
        }
    }

    /** The phone's part: an H.264 encoder (level 3.1), camera and microphone granted, a microphone taking real time. */
    private static void device(Application app) {
        // The app needs an AVC encoder to record, so one is registered with High profile, level
        // 3.1 and surface input.
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[]{level}).setColorFormats(new int[]{CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each read blocks for as long as that many bytes take to arrive: at 16 kHz, 2 channels
        // and 2 bytes per sample that is 64000 bytes a second, 64 a millisecond, so 3200 bytes
        // sleep 50 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 64); // 16 kHz, 2 channels, 16 bits
                } catch (InterruptedException e) {
                    // An interrupted read returns 0 bytes instead of throwing, so the recording
                    // thread can stop.
                    return 0;
                }
                return size;
            }
        });
    }

    /**
     * Runs ffmpeg on the host with quiet logging and -y to overwrite, followed by the given
     * arguments, and fails with the full command line as the message unless ffmpeg exits with 0.
     */
    private static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        // The first four slots take the fixed options and the caller's arguments are copied from
        // slot 4 on.
        System.arraycopy(new String[]{"ffmpeg", "-loglevel", "error", "-y"}, 0, cmd, 0, 4);
        System.arraycopy(args, 0, cmd, 4, args.length);
        assertEquals(String.join(" ", cmd), 0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
    }

    /** A video file's length in seconds, 0 while it can't be read. */
    private static double seconds(File f) throws Exception {
        // ffprobe prints only the duration number, with no key or header, thanks to the csv p=0
        // format.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()).start();
        // All output is read before waitFor, so a process that fills its output pipe cannot stall
        // waiting for a reader.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        // Output such as an empty line or a non-number (a file still being written) gives 0 rather
        // than a parse error.
        return p.waitFor() == 0 && out.matches("[0-9.]+") ? Double.parseDouble(out) : 0;
    }

    /** Runs the app (looper and wall clock) until done, at most about a minute. */
    private static void until(BooleanSupplier done) throws Exception {
        // At most 300 rounds of 200 ms, checking done before each; the assert below checks done
        // once more so a late success still passes.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) ScreenUtil.idle(200);
        assertTrue("in time", done.getAsBoolean());
    }

    /** Each view is shown with a size, wholly inside its window, and overlaps none of the others. */
    static void laidOut(View... views) {
        // Each view's visible rectangle is kept, so later views are compared with every earlier
        // one and each pair is checked once.
        Rect[] at = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            at[i] = new Rect();
            // Views without an id (getId not above 0) are named by toString, so the message still
            // says which view failed.
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
            // getGlobalVisibleRect gives only the visible part, so a width and height equal to the
            // view's own size mean nothing is clipped by the window or a parent.
            assertTrue(name + " shown whole", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(at[i])
                    && at[i].width() == v.getWidth() && at[i].height() == v.getHeight());
            for (int j = 0; j < i; j++) assertTrue(name + " clear of " + at[j], !Rect.intersects(at[i], at[j]));
        }
    }

    /** Own figure: recorded with this run's clip as the front camera, uploaded, listed, then the video made with it. */
    @Test
    public void ownFigureIsRecordedUploadedAndUsedForAVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            List<String> uploads = new CopyOnWriteArrayList<>();
            // The array holds the handler that route returns, so the new handler can call the one
            // it replaced; a one-slot array is needed because a lambda cannot read a local
            // assigned after the lambda is made.
            @SuppressWarnings("unchecked") Function<StandInServer.Req, Object>[] plain = new Function[1];
            // The upload keeps the default answer and records the uploaded file name with the
            // returned id, which later becomes the figure id.
            plain[0] = server.route("/papp/submithumanfigure", r -> {
                Object id = plain[0].apply(r);
                uploads.add(r.get("file", "") + "|" + id);
                return id;
            });
            // Records figure and text but not the voice, since an own figure is submitted here.
            server.route("/papp/submithumantask", r -> {
                calls.add(r.get("isPre", "") + "|" + r.get("figureId", "") + "|" + r.get("text", ""));
                return "306";
            });
            @SuppressWarnings("unchecked") Function<StandInServer.Req, Object>[] paid = new Function[1];
            // The user info route wraps the default paid user and adds isShowGreet set to 1, so
            // the greeting effect is on in the recorder.
            paid[0] = server.route("/papp/getuserinfo", r -> { // and shown the 新年 greetings
                com.google.gson.JsonObject user = (com.google.gson.JsonObject) paid[0].apply(r);
                user.addProperty("isShowGreet", 1);
                return user;
            });
            Application app = RuntimeEnvironment.getApplication();
            // device() must run before the recorder opens so that the encoder, permissions and
            // microphone are in place when it sets up.
            device(app);
            ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).pause().stop(); // copies the 新年 picture
            ActivityController<DallaVoMakeActivity> make = Robolectric.buildActivity(DallaVoMakeActivity.class,
                    new Intent(app, DallaVoMakeActivity.class)).setup();
            DallaVoMakeActivity a = make.get();
            ScreenUtil.idle(1500);
            UserManage.refreshUserInfo();
            ScriptVideoTest.assertOnScreen(a.getEtInput());
            a.getEtInput().setText(SCRIPT);
            // The own-figure tab is chosen; with no figure yet its list stays hidden and only the
            // add control is shown.
            ScriptVideoTest.tapShown(a.getViewBinding().tvRecordPortrayal);
            ScreenUtil.idle(300);
            assertTrue("no own figure yet: no list", !a.getRecyclerViewMine().isShown());
            ScreenUtil.screenshot(a, "talking-head-no-figure");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(a.getViewBinding().tvAddFigureImage); // 录制视频
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(RecordMeiyanVideoActivity.class.getName(), next.getComponent().getClassName());
            // The make screen is paused and stopped but kept, so it can be restarted after the
            // figure is uploaded.
            make.pause().stop();

            // the recorder: its surface comes up, the front camera opens; the run's own clip is what it sees
            ActivityController<RecordMeiyanVideoActivity> recorder = Robolectric.buildActivity(RecordMeiyanVideoActivity.class, next).setup();
            RecordMeiyanVideoActivity rec = recorder.get();
            SurfaceHolder holder = rec.binding.preview.getHolder();
            // The fake surface holder does not call its callbacks by itself, so each registered
            // one is sent surfaceCreated to let the recorder open the camera.
            for (SurfaceHolder.Callback c : Shadows.shadowOf(rec.binding.preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
            until(() -> rec.cameraController != null);
            ScriptVideoTest.assertOnScreen(rec.binding.cbOpenSpecialEffects);
            assertTrue("新年 on", rec.binding.cbOpenSpecialEffects.isChecked());
            // Waits until the renderer exists and has loaded its filter bitmap, whose width is
            // checked next.
            until(() -> rec.renderer != null && rec.renderer.beautyParams.bitmap != null);
            assertEquals("the filter lookup", 512, rec.renderer.beautyParams.bitmap.getWidth());
            ScreenUtil.screenshot(rec, "talking-head-new-year");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            CheckBox newYear = rec.binding.cbOpenSpecialEffects; // unticked and ticked again in its place
            // The box's window position is taken before and after unticking to check that the
            // layout does not shift it.
            int[] on = new int[2], off = new int[2];
            newYear.getLocationInWindow(on);
            ScriptVideoTest.tapShown(newYear);
            ScreenUtil.idle(300);
            assertTrue("新年 off", !newYear.isChecked() && !rec.binding.imgSpecialEffects1Bg.isShown());
            ScriptVideoTest.assertInWindow(newYear);
            newYear.getLocationInWindow(off);
            assertEquals("新年 in its place", Arrays.toString(on), Arrays.toString(off));
            newYear.jumpDrawablesToCurrentState(); // the box at rest: Robolectric runs no tick animation
            ScreenUtil.screenshot(rec, "talking-head-new-year-off");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(newYear);
            ScreenUtil.idle(300);
            assertTrue("新年 on again", newYear.isChecked() && rec.binding.imgSpecialEffects1Bg.isShown());
            // The clip is made at the camera's own preview size so each frame has exactly the
            // bytes the preview callback expects.
            Camera.Size size = rec.camera.getParameters().getPreviewSize();
            File clip = File.createTempFile("clip", ".nv21");
            clip.deleteOnExit();
            // Thirty seconds at 5 frames a second gives 150 raw NV21 frames, more than the 100
            // needed to reach the 20 s mark at one frame per 200 ms idle.
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=" + size.width + "x" + size.height + ":rate=5", "-t", "30",
                    "-pix_fmt", "nv21", "-f", "rawvideo", clip.getPath());
            ScriptVideoTest.tapShown(rec.binding.buttonRecord);
            ScreenUtil.idle(3500); // 3, 2, 1
            try (InputStream in = new FileInputStream(clip)) {
                while (rec.binding.buttonOverRecord.getVisibility() != View.VISIBLE) { // shown after 20 s
                    // An NV21 frame is a full luma plane plus a half-size interleaved chroma
                    // plane, width × height × 3 / 2 bytes; at 640×480 that is 460800.
                    Shadows.shadowOf(rec.camera).invokePreviewCallback(in.readNBytes(size.width * size.height * 3 / 2));
                    ScreenUtil.idle(200);
                }
            }
            ScreenUtil.screenshot(rec, "talking-head-recording");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            int lines = rec.tipAdapter.getItemCount();
            // The last two tip lines are taken from the adapter count, so the check follows
            // however many tips the recorder shows.
            View last = rec.binding.rvTipList.findViewHolderForAdapterPosition(lines - 1).itemView;
            View before = rec.binding.rvTipList.findViewHolderForAdapterPosition(lines - 2).itemView;
            laidOut(rec.binding.buttonOverRecord, rec.findViewById(R.id.tv_record_tip), rec.binding.tvRecordTimeShow, before.findViewById(R.id.tv_content),
                    before.findViewById(R.id.tv_system_tip), last.findViewById(R.id.tv_content));
            int recorded = rec.elapsedSeconds - 1; // the time shown
            // VideoHistoryTest.tap is used for the finish button, and recordedFile is read right
            // after it.
            VideoHistoryTest.tap(rec.binding.buttonOverRecord);
            File video = rec.recordedFile;
            // The recording must land in a directory named ai_koubo with a name made only of
            // digits.
            assertTrue(video.getPath(), video.getParentFile().getName().equals("ai_koubo") && video.getName().matches("\\d+\\.mp4"));
            // seconds can throw while the file is still being written, so an exception counts as
            // not done yet.
            until(() -> {
                try {
                    return seconds(video) > 0;
                } catch (Exception e) {
                    return false;
                }
            });
            // The file's duration must match the shown seconds to within half a second.
            assertEquals("a playable video of the recorded length", recorded, seconds(video), 0.5);

            ScriptVideoTest.tapShown(rec.binding.tvRecordNext); // 下一步: trimmed to 20 s, then the check screen
            // peek leaves the intent in place, so the get on the next line still returns it.
            until(() -> Shadows.shadowOf(rec).peekNextStartedActivity() != null);
            Intent check = Shadows.shadowOf(rec).getNextStartedActivity();
            assertEquals(DallaVoCorrectActivity.class.getName(), check.getComponent().getClassName());
            // The trimmed video's path comes from the intent extra, and the frame below is taken
            // from that same file.
            String trimmed = check.getStringExtra("KEY_VIDEO_URL");
            File frame = File.createTempFile("frame", ".png");
            ffmpeg("-i", trimmed, "-frames:v", "1", frame.getPath());
            // MediaMetadataRetriever under Robolectric decodes nothing, so the first frame from
            // ffmpeg is registered for that path at time 0.
            ShadowMediaMetadataRetriever.addFrame(trimmed, 0, BitmapFactory.decodeFile(frame.getPath())); // the phone's decoder
            // The recorder is destroyed so its camera and threads stop before the check screen
            // starts.
            recorder.pause().stop().destroy();

            ActivityController<DallaVoCorrectActivity> correct = Robolectric.buildActivity(DallaVoCorrectActivity.class, check).setup();
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(correct.get(), "talking-head-check");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(correct.get().findViewById(R.id.tv_click_born)); // 生成: compressed, uploaded, closes on the answer
            // The check screen finishes only once the upload route has answered.
            until(() -> correct.get().isFinishing());
            assertEquals(1, uploads.size());
            String name = new File(trimmed).getName();
            // The upload's file name is the trimmed file's name with a compress_ prefix, which
            // shows that the compressed copy was sent.
            assertTrue(uploads.get(0), uploads.get(0).startsWith("compress_" + name + "|"));
            // The text after the first pipe is the id the upload route returned.
            String figureId = uploads.get(0).substring(uploads.get(0).indexOf('|') + 1);
            correct.pause().stop().destroy();

            // Restarting makes the screen list the figures again and keep polling until the new
            // one is ready.
            make.restart().resume(); // lists the figure and follows it until it is made
            // Position 0 holds the add entry that the guide tap below uses, so two items mean one
            // own figure, at position 1.
            until(() -> a.getRvAdapter().items.size() == 2 && a.getRvAdapter().items.get(1).getIsSuccess());
            DallaVoCharacterEntity figure = a.getRvAdapter().items.get(1);
            assertEquals(figureId, String.valueOf(figure.id));
            ScreenUtil.idle(300);
            // Ticking the figure selects it for making; the screenshot and the cost check depend
            // on it.
            ScriptVideoTest.tapShown(a.getRecyclerViewMine().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_cb_check));
            ScreenUtil.screenshot(a, "talking-head-own-figure");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.showsMark(a.findViewById(R.id.img_history), a.getRecyclerViewMine().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_click_check));
            assertEquals("the points a new figure's video costs", "35", a.getViewBinding().aiPoints.countText.getText().toString());
            laidOut(a.getTvClickBorn(), a.getRecyclerViewMine().findViewHolderForAdapterPosition(1).itemView, a.getEtInput());
            assertTrue("我的形象: no preset figures", !a.getViewBinding().recyclerViewPrefabricated.isShown());
            // Switching to the preset tab and back checks that each tab hides the other's lists
            // and controls.
            ScriptVideoTest.tapShown(a.getViewBinding().tvPrefabricatedPortrayal);
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(a, "talking-head-preset-tab");
            assertTrue("预制形象: presets and voices", a.getViewBinding().recyclerViewPrefabricated.isShown() && a.getViewBinding().recyclerViewTimbre.isShown());
            assertTrue("预制形象: no own figures, 录制 or 管理", !a.getRecyclerViewMine().isShown() && !a.getViewBinding().tvAddFigureImage.isShown()
                    && !a.getViewBinding().tvManageHistory.isShown());
            ScriptVideoTest.tapShown(a.getViewBinding().tvRecordPortrayal);
            ScreenUtil.idle(300);

            // "+ 录制" beside the own figures: the record guide popup, whose 立即录制 opens the recorder
            ScriptVideoTest.tapShown(a.getRecyclerViewMine().findViewHolderForAdapterPosition(0).itemView);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(a, "talking-head-record-guide");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            View notRemind = ScreenUtil.findText("不再提醒"); // with its box, and the popup's ×
            // Three controls are checked for marks: the reminder text, the box beside it (the
            // first child of its parent) and the popup's close control, found the same way.
            DrawingTest.marked(notRemind, ((android.view.ViewGroup) notRemind.getParent()).getChildAt(0), ((android.view.ViewGroup) ScreenUtil.findText("立即录制").getParent()).getChildAt(0));
            ScriptVideoTest.tapShown(ScreenUtil.findText("立即录制"));
            // The recorder intent is consumed here, so the next started activity read below is the
            // history screen.
            assertEquals(RecordMeiyanVideoActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            ScreenUtil.idle(500);
            // Returning from the popup keeps the own figure selected, so the make button is on
            // again without a new tap.
            assertTrue("own figure and script: make is on", a.getTvClickBorn().isEnabled());
            ScriptVideoTest.tapShown(a.getTvClickBorn());
            ScreenUtil.idle(4000);
            // Only one submit is expected: isPre 0, the uploaded figure's id and the script.
            assertEquals(List.of("0|" + figureId + "|" + SCRIPT), calls);
            Intent history = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), history.getComponent().getClassName());
        }
    }
}
