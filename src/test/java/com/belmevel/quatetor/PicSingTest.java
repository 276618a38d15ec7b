/*
 * Robolectric tests drive the singing make screen against a StandInServer that each test starts
 * and closes. openWithPhoto checks the song list and the own-song tab's upload box and play bar,
 * then picks a photo through the guide, an album result and the crop screen, and checks how the
 * preview fits its box. Tests then tap make and check the submission, the saved photo and prefs
 * path, the player, the pay wall or the refusal. newProcess resets the cached user first. whitish
 * is shared with PicDanceTest to check crops.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** A picked face photo and a song template make a singing video at the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSingTest {
    /**
     * Submissions seen by the submitsingtask route, as "singId|file", in a list the server handler
     * can add to while the test reads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A new process per test: IApplication.onCreate saved the last test's cached user (Robolectric keeps statics). */
    @Before
    public void newProcess() {
        // The static and its saved prefs copy are cleared before getUserBean, so the channel is
        // set on a new user object.
        UserManage.userBean = null;
        SpConfig.getPrefs().edit().remove("userBean").commit();
        UserManage.getUserBean().umChannel = NetworkUtils.getChannel();
    }

    /** A small photo file as the album would hand it. */
    private static String photo(Application app) throws Exception {
        // A 64x80 bitmap filled with rgb(230, 180, 150); openWithPhoto checks that red and green
        // at the crop's centre are near those values.
        Bitmap b = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(230, 180, 150));
        // A fixed name is enough because each test picks only one photo.
        File f = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** How many pixels of the picture are near white (the crop guide's outline; the test photos have none). */
    static int whitish(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Reads every pixel row by row, with the stride equal to the width, into one array.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : px) if (Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p))) > 190) n++;
        return n;
    }

    /** The make screen as the Explore card AI_PIC_SING(16) starts it, with a photo picked through the guide and cropped. */
    private CalnoVikMakeActivity openWithPhoto(Application app) throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CalnoVikMakeActivity a = Robolectric.buildActivity(CalnoVikMakeActivity.class,
                new Intent(app, CalnoVikMakeActivity.class)).setup().get();
        ScreenUtil.idle(1500);
        // Three songs from the server are listed, and make stays off until a photo is picked.
        assertEquals("stand-in songs listed", 3, a.adapter.items.size());
        assertTrue("no photo: make is off", !a.bornButton.isEnabled());
        ScreenUtil.screenshot(a, "sing_make");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        DrawingTest.showsMark(a.findViewById(R.id.img_history));
        StoryboardTest.onScreen(a.addPictureLayout, a.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_name),
                a.sameRecyclerView.getChildAt(2).findViewById(R.id.view_mask), a.bornButton);
        // Tab 1 is the own-song tab; tapping it shows the upload box whose background and subtitle
        // must be on screen.
        ScriptVideoTest.tapShown(a.tabLayout.getTabAt(1).view);          // own song: its upload box
        ScreenUtil.idle(500);
        ScreenUtil.screenshot(a, "sing_make_own_song");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        StoryboardTest.onScreen(a.binding.aiModeUpload.uploadBackground, a.binding.aiModeUpload.binding.subtitleText);
        // Every media source now reports 12000 ms with no preparation delay, so the empty song
        // file loads into the play bar as audio with a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        File song = new File(app.getCacheDir(), "song.mp3");
        // An empty file is enough, since the shadow media player takes duration from the provider
        // above.
        new FileOutputStream(song).close();
        UserManage.setRalriTraSelfMode(new CalnoVikSelfMode()); // kept for a new video, as processVideo does
        a.binding.aiModeUpload.playWidget.loadAudio(song.getPath()); // a chosen video's sound, as it comes back: its play bar
        ScreenUtil.idle(500);
        ScreenUtil.screenshot(a, "sing_make_own_song_chosen");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        DrawingTest.showsMark(a.binding.aiModeUpload.playWidget.playButton, a.binding.aiModeUpload.playWidget.cancelButton);
        // The play bar's × removes the song, and tab 0 is selected again before a photo is picked.
        ScriptVideoTest.tapShown(a.binding.aiModeUpload.playWidget.cancelButton); // its × takes it back
        ScriptVideoTest.tapShown(a.tabLayout.getTabAt(0).view);
        ScreenUtil.idle(300);

        ScriptVideoTest.tapShown(a.addPictureLayout);                     // guide popup first
        ScreenUtil.idle(300);
        ScreenUtil.screenshot(a, "sing_guide");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        StoryboardTest.onScreen(a.guidePop.closeButton, a.guidePop.notRemindCheck, a.guidePop.startButton);
        ScriptVideoTest.tapShown(a.guidePop.startButton);                 // -> the album picker
        ShadowActivity shadow = Shadows.shadowOf(a);
        // Unlike the dance screen, the album here is started for a result, and the photo goes back
        // as a KEY_BUNDLE_DATA extra in that result.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        LocalPictureVideoResult photo = new LocalPictureVideoResult();
        photo.filePath = photo(app);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_BUNDLE_DATA", photo));

        // Delivering the album result makes the make screen start the crop screen for a result.
        ShadowActivity.IntentForResult restore = shadow.getNextStartedActivityForResult();
        assertEquals(CalnoVikRestoreActivity.class.getName(), restore.intent.getComponent().getClassName());
        // the crop screen shows the photo in its frame; 确定 hands back what the frame shows
        CalnoVikRestoreActivity crop = ScreenUtil.confirm(CalnoVikRestoreActivity.class, restore.intent, R.id.tv_correct_restore, "sing_crop");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        shadow.receiveResult(restore.intent, Activity.RESULT_OK, Shadows.shadowOf(crop).getResultIntent());
        ScreenUtil.idle(300);
        Bitmap cropped = BitmapFactory.decodeFile(a.picturePath);
        assertEquals(crop.cropContainer.getWidth() + "x" + crop.cropContainer.getHeight(), cropped.getWidth() + "x" + cropped.getHeight());
        int mid = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Red and green of the crop's centre may each be up to 16 away from the photo's 230 and
        // 180.
        assertEquals("the photo in the middle", 230, Color.red(mid), 16);
        assertEquals(180, Color.green(mid), 16);
        assertEquals("the crop guide's white outline is not saved in the photo", 0, whitish(cropped));
        assertTrue("photo picked: make is on", a.bornButton.isEnabled());
        ScreenUtil.screenshot(a, "sing_make_photo");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        StoryboardTest.onScreen(a.picturePreview);
        // Window positions of the upload box and the preview are compared so that all four preview
        // edges lie inside the box.
        int[] box = new int[2], shown = new int[2]; // the photo whole in its box, at the photo's aspect: no side cut
        a.binding.containerUpload.getLocationInWindow(box);
        a.picturePreview.getLocationInWindow(shown);
        assertTrue("photo " + a.picturePreview.getWidth() + "x" + a.picturePreview.getHeight() + " in a " + a.binding.containerUpload.getWidth() + "x" + a.binding.containerUpload.getHeight() + " box",
                shown[0] >= box[0] && shown[1] >= box[1] && shown[0] + a.picturePreview.getWidth() <= box[0] + a.binding.containerUpload.getWidth()
                        && shown[1] + a.picturePreview.getHeight() <= box[1] + a.binding.containerUpload.getHeight());
        // The box is at least as wide as it is tall, so a square photo sized from its height still
        // fits its width.
        assertTrue("a square photo, sized from the box's height, fits its width", a.binding.containerUpload.getWidth() >= a.binding.containerUpload.getHeight());
        // Preview width over height matches the cropped file's within 0.02; a 300x400 crop gives
        // 0.75, so 0.73 to 0.77 passes.
        assertEquals("photo's aspect", (float) cropped.getWidth() / cropped.getHeight(), (float) a.picturePreview.getWidth() / a.picturePreview.getHeight(), 0.02f);
        DrawingTest.marked(a.closePictureButton, a.bornButton);
        // Drains queued starts, so later checks see only what the make tap or the player starts.
        while (shadow.getNextStartedActivity() != null) { /* drop the picker's starts */ }
        return a;
    }

    @Test
    public void paidUserMakesSingingVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            // The route records the song id and uploaded file name and replies "901" as the task
            // id.
            server.route("/papp/submitsingtask", r -> {
                calls.add(r.get("singId", "") + "|" + r.get("file", ""));
                return "901";
            });
            Application app = RuntimeEnvironment.getApplication();
            CalnoVikMakeActivity a = openWithPhoto(app);
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            assertTrue(UserManage.isVip());

            ScriptVideoTest.tapShown(a.bornButton);
            ScreenUtil.idle(4000);

            // Exactly one submission: song id 2 with the compressed copy's name.
            assertEquals("first song, compressed photo", List.of("2|compressed_normal_pic.png"), calls);
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            assertNotNull("history opened", next);
            assertEquals(QuateTorHistoryPagerActivityV2.class.getName(), next.getComponent().getClassName());
            assertEquals(HomeTab.AI_PIC_SING.id, next.getIntExtra("KEY_PAGE_FROM", 0));
            // The photo is copied to the path FileUtils gives for task 901 and ai_pic_sing, and
            // that path, containing 901, is saved in prefs.
            assertTrue("photo kept for the task's history and \"make again\"",
                    new File(FileUtils.getPicPath("901", "ai_pic_sing")).length() > 0);
            assertTrue(SpConfig.getPrefs().getString("ai_pic_sing_source_pic_path", "").contains("901"));

            // the made song's player: finger-sized close, more, make-same, share and save; make-same opens the make screen
            CalnoVikPlayActivity player = Robolectric.buildActivity(CalnoVikPlayActivity.class, new Intent(app, CalnoVikPlayActivity.class)
                    .putExtra("KEY_BUNDLE_DATA", "{\"taskId\":\"901\",\"singId\":2,\"taskStatus\":100}")).setup().get();
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(player, "sing_play");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(player.closeButton, player.moreButton, player.binding.bufferingView, player.shareButton, player.saveButton);
            DrawingTest.showsMark(player.closeButton, player.moreButton);
            // In this player bufferingView acts as make-same, and tapping it starts the singing
            // make screen.
            ScriptVideoTest.tapShown(player.binding.bufferingView);
            assertEquals(CalnoVikMakeActivity.class.getName(), Shadows.shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newUserMeetsPayWall() throws Exception {
        // With no paidUser set up, make starts the pay screen with request code 1000, the title
        // extra and AI_PIC_SING as the source page.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            CalnoVikMakeActivity a = openWithPhoto(app);
            ScriptVideoTest.tapShown(a.bornButton);
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(a).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PIC_SING.id, pay.intent.getIntExtra("KEY_PAGE_FROM", 0));
        }
    }

    @Test
    public void refusedPhotoIsMarkedAndNoTaskKept() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            ScreenUtil.paidUser(server);
            String refusal = "图片含有敏感内容，请更换图片";
            // The submission replies with code 0 and the refusal message.
            server.route("/papp/submitsingtask", r -> StandInServer.reply(0, refusal, null));
            Application app = RuntimeEnvironment.getApplication();
            CalnoVikMakeActivity a = openWithPhoto(app);
            UserManage.refreshUserInfo();
            ScreenUtil.idle(1000);
            // The notice is hidden before make is tapped, so showing it afterwards is caused by
            // the refusal.
            assertEquals(android.view.View.GONE, a.binding.tvIllegalRemind.getVisibility());

            ScriptVideoTest.tapShown(a.bornButton);
            ScreenUtil.idle(4000);

            assertEquals(refusal, ShadowToast.getTextOfLatestToast());
            assertEquals(android.view.View.VISIBLE, a.binding.tvIllegalRemind.getVisibility());
            // Neither history nor anything else is started, and no source picture path is stored.
            assertNull("no history opened", Shadows.shadowOf(a).getNextStartedActivity());
            assertEquals("", SpConfig.getPrefs().getString("ai_pic_sing_source_pic_path", ""));
        }
    }

    /** The server refuses to delete a made song: its reason is shown. */
    @Test
    public void refusedDeleteShowsTheServersReason() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // A song task for id 2 is submitted straight to the server and asked for three times
            // before history opens.
            String song = VideoHistoryTest.post(server, "/papp/submitsingtask", "singId", "2").get("result").getAsString();
            for (int i = 0; i < 3; i++) VideoHistoryTest.post(server, "/papp/getsingtask", "taskId", song);
            // Only the delete route is replaced, replying code 0 with the message 任务不存在.
            server.route("/papp/delsingtask", r -> StandInServer.reply(0, "任务不存在", null));
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PIC_SING.id);
            ScreenUtil.idle(1500);
            // Edit mode, select all and delete open a confirmation dialog, whose 删除 button is
            // clicked below.
            VideoHistoryTest.tap(pager.editButton);
            VideoHistoryTest.tap(pager.selectAllButton);
            VideoHistoryTest.tap(pager.deleteButton);
            ScreenUtil.idle(500);
            ScreenUtil.findText("删除").performClick(); // the confirmation's
            ScreenUtil.idle(1000);
            // The toast shows the server's message as it was sent.
            assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        }
    }
}
