/*
 * Robolectric tests drive the dance make screen against a StandInServer that each test starts and
 * closes. openWithPhoto opens the screen, checks the style list and calls pickPhoto, which goes
 * through the guide popup, the album callback and the crop screen. Each test then taps make, or
 * another control, and checks what the server was sent, which activity started next and what was
 * stored. newProcess first resets the static user, database session and click time. Route handlers
 * append to the shared calls list, and the test compares it once the work has settled.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.dance.DanceHorizontalAdapter;
import app.dance.StyleAdapter;
import app.dance.VideoAdapter;
import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** A picked full-body photo and a dance style make a dance video at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicDanceTest {
    /**
     * Submissions seen by the submitdancetask route, as "danceId|file"; a copy-on-write list lets
     * the server handler add while the test thread reads without locking.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A new process per test: IApplication.onCreate saved the last test's cached user (Robolectric keeps statics). */
    @Before
    public void newProcess() throws Exception {
        // The static and its saved prefs copy are both cleared before getUserBean below, so that
        // call works on a new user object rather than one left by an earlier test.
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
        // pickPhoto expects a tap on the add box to open the guide popup first, so this flag is
        // set to true before each test.
        UserManage.zaltaRelHintOpen = true;
        // Every media source reports 10000 ms long with no preparation delay, so the dance
        // previews can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0)); // dance previews play
        // Cleared so the session the paid test reads its rows from is the one made during that
        // test, with no rows from earlier tests.
        GreenDaoMigrator.daoSession = null;
        // The private static lastClickTime is reset through reflection, so no tap in this test is
        // measured against the time of a previous test's last click.
        java.lang.reflect.Field click = NetworkUtils.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.setLong(null, 0L);
    }

    /** A small photo file of one colour as the album would hand it. */
    private static String photo(Application app, int color) throws Exception {
        // A 60x120 portrait bitmap filled with one colour, so the centre of any crop of it must
        // still have that colour.
        Bitmap b = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // The colour's hex goes into the name, so two picks with different colours write different
        // files; Color.rgb(90, 140, 200) gives "bodyff5a8cc8.png".
        File f = new File(app.getCacheDir(), "body" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument, so the colour read back after
            // cropping differs only by what the crop itself does.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The make screen as the Explore card AI_PIC_DANCE(14) starts it, with a photo picked through the guide and cropped. */
    private AiZaltaRelMakeActivity openWithPhoto(Application app) throws Exception {
        // Granted up front so that opening the album is not held up by a permission request.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AiZaltaRelMakeActivity a = Robolectric.buildActivity(AiZaltaRelMakeActivity.class,
                new Intent(app, AiZaltaRelMakeActivity.class)).setup().get();
        // Gives the style request time to come back before the list is checked.
        ScreenUtil.idle(1500);
        assertEquals("stand-in dance group listed", 1, a.styleAdapter.items.size());
        assertEquals("科目三", a.selectedStyle.danceName);
        pickPhoto(app, a, Color.rgb(90, 140, 200));
        return a;
    }

    /** The add box tapped, the guide's upload, a photo of that colour from the album, cropped and confirmed. */
    private static void pickPhoto(Application app, AiZaltaRelMakeActivity a, int color) throws Exception {
        // The album is not opened directly: the first tap shows the guide, whose upload button
        // leads on to the album.
        ScriptVideoTest.tapShown(a.pictureAddLayout);         // guide popup first
        ScreenUtil.idle(500);
        ScreenUtil.screenshot(a, "dance_guide");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        ScriptVideoTest.tapShown(a.choiceGuidePopup.uploadButton); // -> the album
        ShadowActivity shadow = Shadows.shadowOf(a);
        // The album is started with a plain start rather than for a result; the picked photo comes
        // back through SelectPictureActivity's static callback, called by hand below.
        assertEquals(SelectPictureActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        LocalPictureVideoResult photo = new LocalPictureVideoResult();
        photo.filePath = photo(app, color);
        SelectPictureActivity.callback.onMediaSelected(photo, "");  // what the album hands back

        // Handing over the photo makes the make screen start the crop screen for a result.
        ShadowActivity.IntentForResult restore = shadow.getNextStartedActivityForResult();
        assertEquals(AiZaltaRelRestoreActivity.class.getName(), restore.intent.getComponent().getClassName());
        // the crop screen shows the photo in its frame; 确定 hands back what the frame shows
        AiZaltaRelRestoreActivity crop = ScreenUtil.confirm(AiZaltaRelRestoreActivity.class, restore.intent, R.id.tv_correct_restore, "dance_crop");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        // The crop screen's result is delivered to the make screen as its activity result, which
        // stores the cropped file at picturePath.
        shadow.receiveResult(restore.intent, Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());
        ScreenUtil.idle(600);
        Bitmap cropped = BitmapFactory.decodeFile(a.picturePath);
        // The saved crop has the crop frame's size in pixels, compared as "WxH" strings so a
        // mismatch shows both sizes.
        assertEquals(crop.cropContainer.getWidth() + "x" + crop.cropContainer.getHeight(), cropped.getWidth() + "x" + cropped.getHeight());
        int mid = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Red and blue of the centre pixel may each differ from the picked colour by up to 16; for
        // rgb(90, 140, 200), red must be within 74..106.
        assertEquals("the photo in the middle", Color.red(color), Color.red(mid), 16);
        assertEquals(Color.blue(color), Color.blue(mid), 16);
        assertEquals("the crop guide's white outline is not saved in the photo", 0, PicSingTest.whitish(cropped));
        assertTrue("photo picked: make is on", a.bornButton.isEnabled());
        // Drains every start queued so far, so a later getNextStartedActivity sees only what the
        // make tap starts.
        while (shadow.getNextStartedActivity() != null) { /* drop the picker's starts */ }
        assertEquals(android.view.View.GONE, a.disableClickView.getVisibility());
        ScriptVideoTest.assertOnScreen(a.picturePreview);
    }

    @Test
    public void paidUserMakesVideoOfTheSecondDance() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // The route records the dance id and uploaded file name and replies "702", which later
            // turns up as the saved row's task id.
            server.route("/papp/submitdancetask", r -> {
                calls.add(r.get("danceId", "") + "|" + r.get("file", ""));
                return "702";
            });
            Application app = RuntimeEnvironment.getApplication();
            AiZaltaRelMakeActivity a = openWithPhoto(app);
            // The user's paid state is loaded only after the screen is open, and isVip is checked
            // before make is tapped.
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            assertTrue(UserManage.isVip());
            // the group's dance list shows the stand-in's dances; tapping the second one's mark selects it
            RecyclerView dances = ((DanceHorizontalAdapter.TopHolder) a.sameStyleRecycler.findViewHolderForAdapterPosition(0)).videoList;
            assertEquals("the group's dances listed", 3, dances.getAdapter().getItemCount());
            VideoAdapter.VideoHolder second = (VideoAdapter.VideoHolder) dances.findViewHolderForAdapterPosition(1);
            assertNotNull("the second dance shown", second);
            DrawingTest.marked(second.selectIcon);
            ScriptVideoTest.tapShown(second.selectIcon);
            ScreenUtil.idle(500);
            assertEquals("甩手舞", a.selectedStyle.danceName);

            // the picture's × removes it: the add box comes back with the page and the chosen dance; another is picked
            DrawingTest.marked(a.clearPictureButton);
            ScriptVideoTest.tapShown(a.clearPictureButton);
            ScriptVideoTest.assertOnScreen(a.pictureAddLayout);
            assertFalse("no picture: make is off", a.bornButton.isEnabled());
            ScreenUtil.screenshot(a, "dance_picture_removed");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // A second colour writes a second file, rgb(200, 120, 60) giving "bodyffc8783c.png",
            // so this pick is not the same file as the first.
            pickPhoto(app, a, Color.rgb(200, 120, 60));
            // Removing and re-picking the photo leaves the chosen dance as it was.
            assertEquals("甩手舞", a.selectedStyle.danceName);
            ScriptVideoTest.assertOnScreen(second.selectIcon);
            ScreenUtil.screenshot(a, "dance_second_selected");
            assertEquals("[]", ScreenUtil.smallTappables().toString());

            ScriptVideoTest.tapShown(a.bornButton);
            // Four seconds let the compression, upload and server reply finish before the results
            // are read.
            ScreenUtil.idle(4000);

            // Exactly one submission: dance id 2 for 甩手舞, with the compressed copy's name and not
            // the picked file's.
            assertEquals("second dance, compressed photo", List.of("2|compressed_normal_pic.png"), calls);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("history opened", next);
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), next.getComponent().getClassName());
            assertEquals(HomeTab.AI_PIC_DANCE.id, next.getIntExtra("KEY_PAGE_FROM", 0));
            // One record is stored, holding the server's task id and the local path of the cropped
            // photo.
            List<ZaltaRelRecordEntity> rows = GreenDaoMigrator.daoSession.zaltaRelRecordEntityDao.loadAll();
            assertEquals(1, rows.size());
            assertEquals("702", rows.get(0).taskId);
            assertEquals(a.picturePath, rows.get(0).localImgPath);
        }
    }

    /** The group's 更多 lists its dances as cards; a card's preview and its 使用模版 bring that dance back chosen, and a
     *  card on the make screen previews and chooses its dance the same way. */
    @Test
    public void moreTemplatesAndPreviewChooseTheDance() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            AiZaltaRelMakeActivity a = openWithPhoto(RuntimeEnvironment.getApplication());
            DanceHorizontalAdapter.TopHolder group = (DanceHorizontalAdapter.TopHolder) a.sameStyleRecycler.findViewHolderForAdapterPosition(0);
            // 更多 starts the template list for a result, which is fetched below and run by hand.
            ScriptVideoTest.tapShown(group.moreView);
            DrawingTest.marked(group.moreView);
            ShadowActivity.IntentForResult more = Shadows.shadowOf(a).getNextStartedActivityForResult();
            ActivityController<AiZaltaRelMoreTemplateActivity> c = ScreenUtil.setup(AiZaltaRelMoreTemplateActivity.class, more.intent);
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(c.get(), "dance_more_templates");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Position 2 in the template list's recycler is the third dance, 蹦迪.
            StyleAdapter.StyleHolder third = (StyleAdapter.StyleHolder) ((RecyclerView) c.get().binding.secondControl).findViewHolderForAdapterPosition(2);
            assertEquals("蹦迪", third.titleText.getText().toString());
            StoryboardTest.onScreen(third.cardView, third.titleText);
            ScriptVideoTest.tapShown(third.container);
            ScreenUtil.screenshot(c.get(), "dance_more_preview");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Tapping 使用模版 in the card's preview sets the result and finishes the list screen.
            ScriptVideoTest.tapShown(c.get().videoPreview.makeSameView); // 使用模版
            assertTrue(c.get().isFinishing());
            // That result goes back to the make screen, and the list screen is then run through
            // pause, stop and destroy so it does not stay open.
            Shadows.shadowOf(a).receiveResult(more.intent, Activity.RESULT_OK, Shadows.shadowOf(c.get()).getResultIntent());
            c.pause().stop().destroy();
            ScreenUtil.idle(500);
            assertEquals("蹦迪", a.styleAdapter.getSelectedStyle().danceName);

            // On the make screen, the first card of the group's own list opens the preview popup,
            // and its make-same button selects 科目三 again.
            VideoAdapter.VideoHolder first = (VideoAdapter.VideoHolder) group.videoList.findViewHolderForAdapterPosition(0);
            ScriptVideoTest.tapShown(first.container);
            ScreenUtil.screenshot(a, "dance_preview");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(a.videoPreviewPopup.makeSameView);
            assertEquals("科目三", a.styleAdapter.getSelectedStyle().danceName);
        }
    }

    /** A made dance's history row opens the player titled with its dance; its close, more, share and save are finger-sized. */
    @Test
    public void madeDanceOpensFromHistoryTitledWithItsDance() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // A dance task for id 2 is submitted straight to the server and its result read as the
            // task id.
            String id = VideoHistoryTest.post(server, "/papp/submitdancetask", "danceId", "2").get("result").getAsString();
            // The task is asked for three times before history opens; the row tapped below is the
            // one with container_success.
            for (int i = 0; i < 3; i++) VideoHistoryTest.post(server, "/papp/getdancetask", "taskId", id);
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(app, HomeTab.AI_PIC_DANCE.id);
            ScreenUtil.idle(1500);
            ScreenUtil.screenshot(pager, "dance_history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            VideoHistoryTest.tap(ScreenUtil.find(R.id.container_success));
            // settle waits up to 3000 ms for the activity the pager starts and returns it, here
            // the player.
            AiZaltaRelPlayActivity player = (AiZaltaRelPlayActivity) ScreenUtil.settle(app, pager, 3000);
            ScreenUtil.screenshot(player, "dance_play");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // The title is the name of dance id 2, the same 甩手舞 the paid test selects as the
            // second dance.
            assertEquals("甩手舞", player.titleText.getText().toString());
            DrawingTest.marked(player.closeImage, player.toolMoreImage, player.shareLayout, player.saveLayout);
        }
    }

    /** A failed dance list that carries no message leaves the make screen open, with no dance listed. */
    @Test
    public void danceListFailingWithoutMessageKeepsTheScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The style config replies with code 0 and with both message and data null.
            server.route("/papp/dancedristyleconfig", r -> StandInServer.reply(0, null, null));
            Application app = RuntimeEnvironment.getApplication();
            AiZaltaRelMakeActivity a = Robolectric.buildActivity(AiZaltaRelMakeActivity.class,
                    new Intent(app, AiZaltaRelMakeActivity.class)).setup().get();
            ScreenUtil.idle(1500);
            // The screen stays open and shows no styles, with nothing else done after the failed
            // reply.
            assertFalse(a.isFinishing());
            assertEquals(0, a.styleAdapter.getItemCount());
        }
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        // With no paidUser set up, tapping make starts the pay screen and submits nothing.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            AiZaltaRelMakeActivity a = openWithPhoto(app);
            ScriptVideoTest.tapShown(a.bornButton);
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // The pay screen is started with request code 1000, and its title and source page come
            // as extras.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PIC_DANCE.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void taskAlreadyRunningIsToldAndNothingSaved() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // Submitting replies with code 0 and a message that a dance task is already running or
            // queued.
            server.route("/papp/submitdancetask", r -> StandInServer.reply(0, "有跳舞的视频在运行或排队中,请稍后重试", null));
            Application app = RuntimeEnvironment.getApplication();
            AiZaltaRelMakeActivity a = openWithPhoto(app);
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);

            ScriptVideoTest.tapShown(a.bornButton);
            ScreenUtil.idle(4000);

            // The reply shows the making-remind popup, whose close and confirm controls must be on
            // screen.
            assertNotNull("making-remind popup", a.makingRemindPopup);
            assertTrue(a.makingRemindPopup.isShowing());
            ScreenUtil.screenshot(a, "dance_making_remind");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            StoryboardTest.onScreen(a.makingRemindPopup.closeImage, a.makingRemindPopup.confirmText);
            // The source picture path is not stored in prefs when the server refuses the task.
            assertEquals("", SpConfig.getPrefs().getString("ai_pic_dance_source_pic_path", ""));
        }
    }
}
