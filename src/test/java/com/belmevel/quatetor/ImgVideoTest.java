/*
 * Drives image-to-video under Robolectric. The tests open MainActivity, tap its 视频生成 tab, write
 * solid-colour photos into the media store, and pick them through SelectPictureActivity as a user
 * would. A StandInServer answers the user-info, music-list and generation calls. The tests follow
 * the flow to the pay wall for a new user, and for a VIP into the history pager and player, where
 * adding music is checked by measuring pitch with ffmpeg. Two more cover the three-image cropping
 * and the violation tip on a refused photo. gallery and pickInAlbum are also called from
 * EnhanceTest; fragment and assertFingerSized serve several tests here.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;

import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.libimgvideo.entities.VideoMusicBean;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoOuterFragment;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.widgets.AiMainPageTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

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

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Image to video from Main tab 1 (AiImgVideoBFragment), single-image sub-tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgVideoTest {

    /** A new process per test: the app's cached user goes (Robolectric keeps statics). */
    @Before
    public void newProcess() throws Exception {
        // Both resets run before every test, so neither a cached user nor ScreenUtil's STARTED
        // record carries over from an earlier test.
        UserManage.userBean = null;
        ScreenUtil.STARTED.clear();
    }

    /** The user the server reports through /papp/getuserinfo: a new user, or (vip) a VIP with points. */
    static void user(StandInServer server, boolean vip) {
        // The reply is built from vip on every request, so a test sets the kind of user once
        // before opening any screen.
        server.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("threeImgSwitch", vip ? 1 : 0); // the config turns 三图融合 on
            user.addProperty("isVip", vip ? 1 : 0);
            // A VIP gets 500 points; a new user gets 0, matching the func limit of 0 that
            // newUserMakingVideoMeetsPayWall asserts before opening the tab.
            user.addProperty("points", vip ? 500 : 0);
            user.addProperty("vipExpireTime", vip ? "2099-12-31 23:59:59" : "");
            user.addProperty("regTime", "2026-01-01 08:00:00");
            JsonObject exp = new JsonObject();
            // Each of the five keys is present as an empty string, so pUserQuateTorExpVO carries
            // every field.
            for (String key : new String[] {"voice_token", "voice_appid", "pic_token", "ali_riskKey", "ali_riskSecret"}) exp.addProperty(key, "");
            user.add("pUserQuateTorExpVO", exp);
            return user;
        });
    }

    /** MainActivity as the launcher starts it, then a tap on its tab 1 (视频生成). */
    static MainActivity openImgVideoTab(Application app) throws Exception {
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1500);
        // The tab is tapped through its view, as a finger would, rather than selected in code.
        tapTab(main, HomeTab.AI_IMG_VIDEO);
        ScreenUtil.idle(1500);
        // Drains every for-result start queued during start-up, so a test's first
        // getNextStartedActivityForResult sees only what its own taps start.
        ShadowActivity shadow = Shadows.shadowOf(main);
        while (shadow.getNextStartedActivityForResult() != null) { /* drop the start-up pay page */ }
        return main;
    }

    /** Taps the main screen's tab of this feature as a finger would. */
    static void tapTab(MainActivity main, HomeTab tab) throws Exception {
        // The tab's position is its index in AiMainPageTabLayout.tabs. A tab missing from that
        // list gives -1, getTabAt returns null, and the call fails with a NullPointerException.
        ScriptVideoTest.tapShown(main.mainTabLayout.getTabAt(AiMainPageTabLayout.tabs.indexOf(tab)).view);
    }

    /**
     * Searches depth first: each fragment is checked, then its child fragments, before the next
     * sibling, and the first instance of c is returned. Returns null when no fragment in the tree
     * matches.
     */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T inner = fragment(f.getChildFragmentManager(), c);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Puts pictures in the phone's gallery (the media store), one solid colour each. */
    static void gallery(Application app, int... colors) throws Exception {
        // Defaults to 96 x 128 px photos; gallerySized lets a test ask for larger ones.
        gallerySized(app, 96, 128, colors);
    }

    static void gallerySized(Application app, int width, int height, int... colors) throws Exception {
        // Each colour becomes one PNG row in MediaStore, named IMG_ plus its index. The index
        // restarts at 0 on every call, so repeated calls insert new rows with repeated names.
        for (int i = 0; i < colors.length; i++) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".png");
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            v.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            // The compressed PNG is written through the URI the insert returned;
            // try-with-resources closes the stream even if compress fails.
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** In the app's album that open starts: the thumbnails show square, with a size, on screen; a tap on the mark of
     *  the one at pos marks it (and no other), the shot is saved, and 确定 is tapped, which closes the album. */
    static LocalPictureVideoResult pickInAlbum(Intent open, int pos, String shot) throws Exception {
        // Builds the album from the intent the app started, so the album sees the same extras the
        // caller passed.
        ActivityController<SelectPictureActivity> ctl = ScreenUtil.setup(SelectPictureActivity.class, open);
        SelectPictureActivity album = ctl.get();
        RecyclerView grid = album.findViewById(R.id.recycler_view_picture);
        // Waits up to 5 s until the grid has more children than pos, so the cell at pos exists
        // before it is tapped.
        for (int i = 0; i < 50 && grid.getChildCount() <= pos; i++) ScreenUtil.idle(100);
        ScreenUtil.idle(500);
        // Every laid-out cell except the add cell must show its thumbnail inside the window,
        // square and loaded, with its select mark in the window too. Each thumbnail gets up to 15
        // s to load.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumb = grid.getChildAt(i).findViewById(R.id.img_local_picture);
            if (thumb == null) continue; // the add cell
            for (int t = 0; t < 150 && thumb.getDrawable() == null; t++) ScreenUtil.idle(100); // loads off the main thread
            ScriptVideoTest.assertInWindow(thumb);
            assertEquals("square thumbnail", thumb.getWidth(), thumb.getHeight());
            assertNotNull("picture loaded", thumb.getDrawable());
            ScriptVideoTest.assertInWindow(grid.getChildAt(i).findViewById(R.id.rb_select_picture));
        }
        // The tap goes to view_click_check, the touch area over the mark, not to the mark itself.
        ScriptVideoTest.tapShown(grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.view_click_check));
        DrawingTest.marked(grid.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.view_click_check));
        ScreenUtil.idle(500);
        // Goes over every adapter position but checks only cells that have a bound view holder;
        // exactly the cell at pos must be checked.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            RadioButton mark = cell == null ? null : cell.itemView.findViewById(R.id.rb_select_picture);
            if (mark != null) assertEquals("marked: " + i, i == pos, mark.isChecked());
        }
        ScreenUtil.screenshot(album, shot);
        ScriptVideoTest.tapShown(album.findViewById(R.id.tv_correct_select));
        ScreenUtil.idle(500);
        // Tapping 确定 must finish the album; the controller then pauses, stops and destroys it
        // explicitly, so its lifecycle ends inside the test.
        assertTrue("album closed", album.isFinishing());
        ctl.pause().stop().destroy();
        // The returned item comes from the same adapter position that was tapped, so its filePath
        // is the photo the slot should receive.
        return (LocalPictureVideoResult) album.adapter.getItems().get(pos);
    }

    /** The single-image slot's upload opens the app's album, where the user marks one of the phone's photos and taps 确定. */
    private static void pickPhoto(Application app, ImgVideoSingleFragment single) throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Writes three photos on every call; pickInAlbum below takes position 1.
        gallery(app, Color.rgb(40, 120, 200), Color.rgb(220, 90, 60), Color.rgb(60, 170, 90));
        ScriptVideoTest.tapShown(single.viewBinding.view7);
        Intent open = null;
        // Drains every started intent and keeps the last one that opens SelectPictureActivity, so
        // the start-up pay page and any other starts are skipped.
        for (Intent i; (i = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) { // past the start-up pay page
            if (SelectPictureActivity.class.getName().equals(i.getComponent().getClassName())) open = i;
        }
        assertNotNull("upload opens the album", open);
        LocalPictureVideoResult picked = pickInAlbum(open, 1, "img_video_album");
        // The slot's imagePath must equal the filePath of the album item picked, tying the album
        // choice to the slot.
        assertEquals("the picked photo is the slot's", picked.filePath, single.imagePath);
        ScriptVideoTest.assertOnScreen(single.viewBinding.printerEditText); // the prompt box the user types in next
        // AI帮写, 清空, the photo's delete mark and the DS switch are finger-sized
        assertFingerSized(single.viewBinding.textView2, single.viewBinding.viewGroup3, single.viewBinding.imageView8, single.viewBinding.imageView7);
        ScreenUtil.screenshot(single.requireActivity(), "img_video_single");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
    }

    /** Fails unless each view is at least 40dp each way, as a finger needs. */
    static void assertFingerSized(View... views) {
        for (View v : views) {
            // Converts pixels to dp through the screen density. At density 3, a 120 px side passes
            // and a 119 px side fails the 40 dp minimum.
            float dp = v.getResources().getDisplayMetrics().density;
            assertTrue(v + ": " + v.getWidth() + "x" + v.getHeight(), v.getWidth() / dp >= 40 && v.getHeight() / dp >= 40);
        }
    }

    @Test
    public void newUserMakingVideoMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, false);
            Application app = RuntimeEnvironment.getApplication();
            // Before any screen opens, the new user has no free uses of this feature left, which
            // is why the make tap below must lead to the pay wall.
            assertEquals(0, UserManage.getFuncLimit(HomeTab.AI_IMG_VIDEO.id));
            MainActivity main = openImgVideoTab(app);
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            assertNotNull("tab 1 shows AiImgVideoBFragment", host);
            assertNotNull("single-image sub-tab", single);
            // no picture yet: 生成视频 is disabled and its mask covers it
            View mask = host.binding.firstView, button = host.binding.makeVideoBtnView;
            ScreenUtil.screenshot(main, "img-video-no-picture");
            // With no picture chosen, the make button is disabled and the mask has exactly its
            // width and height.
            assertTrue("disabled", !button.isEnabled());
            assertTrue("mask over the button: " + mask.getWidth() + "x" + mask.getHeight(), mask.isShown() && mask.getWidth() == button.getWidth() && mask.getHeight() == button.getHeight());
            pickPhoto(app, single);
            // Picking a photo enables the button and hides the mask.
            assertTrue("enabled, unmasked", button.isEnabled() && !mask.isShown());
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑");
            ScriptVideoTest.tapShown(host.binding.makeVideoBtnView); // 生成视频, in the window above the tabs
            ScreenUtil.idle(500);

            // The pay wall is started for a result with request code 1000, the same code the
            // enhance screen uses.
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("make video opens the pay wall", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_IMG_VIDEO.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
        }
    }

    @Test
    public void vipUserSubmitsPhotoAndGetsVideoInHistory() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, true);
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = openImgVideoTab(app);
            // isVip being true after the tab opens shows the app took the VIP flag from the
            // /papp/getuserinfo reply.
            assertTrue("VIP from the server", UserManage.isVip());
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            pickPhoto(app, single);
            ScriptVideoTest.tapShown(single.viewBinding.imageView7); // the DS mode popup, closed by its 确定
            ScreenUtil.screenshot(main, "img_video_ds_mode");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            View ok = ScreenUtil.findText("确定");
            assertFingerSized(ok);
            ScriptVideoTest.tapShown(ok);
            ScreenUtil.idle(500);
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑，追着一只蝴蝶跳过小溪"); // longer than a history row holds
            ScriptVideoTest.tapShown(host.binding.makeVideoBtnView);

            // Settles for up to 15 s, the time allowed for the submission to finish and the
            // history to open.
            Activity top = ScreenUtil.settle(app, main, 15000);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            ScreenUtil.idle(1000);
            FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
            AiImgVideoHistoryFragment history = fragment(fm, AiImgVideoHistoryFragment.class);
            assertNotNull("img-video history tab", history);
            AiImgVideoHistoryEntity.ListDTO made = null;
            // Polls every 500 ms, for up to about 10 s, until the entry whose prompt starts with
            // the typed text reaches taskStatus 100; on each pass the last matching entry wins.
            for (int i = 0; i < 20 && (made == null || made.taskStatus != 100); i++) {
                ScreenUtil.idle(500);
                List<AiImgVideoHistoryEntity.ListDTO> items = history.adapter.items;
                for (AiImgVideoHistoryEntity.ListDTO d : items) if (d.prompt.startsWith("小猫在花丛中奔跑")) made = d;
            }
            assertNotNull("made video listed", made);
            assertEquals("video done", 100, made.taskStatus);
            assertTrue(made.video, made.video.contains("media.mp4"));
            // videoType is 1 for this single-image video, against 3 in the three-image test.
            assertEquals(1, made.videoType);
            // the 视频生成 tab's tag follows the made video
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(top, "img-video-history");
            QuateTorHistoryPagerActivityV2 pager = (QuateTorHistoryPagerActivityV2) top;
            // The tag is read from the custom view of the currently selected history tab.
            TextView tag = pager.tabLayout.getTabAt(pager.tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tag);
            assertTrue("tag says made or, once the made work is seen, goes: " + tag.getText(), !tag.isShown() || "已完成".contentEquals(tag.getText()));
            // the made video's cover opens the player, its save and share in the window
            ScriptVideoTest.tapShown(history.recyclerView.findViewHolderForAdapterPosition(history.adapter.items.indexOf(made)).itemView.findViewById(R.id.container_success));
            com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity play = (com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity) ScreenUtil.settle(app, top, 5000);
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(play, "img_video_play");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.assertInWindow(play.seekBar);
            View[] tools = {play.promptLayout, play.makeSameLayout, play.shareLayout, play.saveLayout, ScreenUtil.findText("加音乐")};
            DrawingTest.marked(tools); // 提示词 做同款 分享 保存 加音乐: finger-sized, in the window, side by side
            // Each tool's rectangle, as PayWallTest.rect gives it, must not overlap the next
            // tool's, so the five sit side by side.
            for (int i = 1; i < tools.length; i++) assertFalse(Rect.intersects(PayWallTest.rect(tools[i - 1]), PayWallTest.rect(tools[i])));
            // no video length here (no decoder): the failed page's 重试 shows, light on the black player
            TextView retry = ScreenUtil.findText("重试");
            assertFingerSized(retry);
            // The retry text must be exactly rgb(246, 246, 246).
            assertEquals(Color.rgb(246, 246, 246), retry.getCurrentTextColor());
            // 加音乐 opens the music list, with its back and 生成视频 finger-sized
            ScriptVideoTest.tapShown(ScreenUtil.findText("加音乐"));
            ScreenUtil.idle(1500);
            ScreenUtil.screenshot(play, "img_video_music");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertFingerSized(play.popMusic.backButton, play.popMusic.makeVideoButton);
            // 加音乐 on that video with two musics, one after the other: each 生成视频 closes the player for the history,
            // which lists a new video made from it whose sound is the chosen music's
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // a tapped music plays
            // Collects each music video's id, so the second round can show that it made a new
            // video rather than reusing the first.
            List<Integer> dubbedIds = new java.util.ArrayList<>();
            for (String name : new String[] {"轻快钢琴", "温暖吉他"}) {
                View item = ScreenUtil.findText(name);
                while (item.getId() != R.id.cl_music_itemview) item = (View) item.getParent();
                ScriptVideoTest.tapShown(item);
                ScreenUtil.idle(500);
                DrawingTest.marked(item, play.popMusic.backButton, play.popMusic.makeVideoButton);
                assertEquals("生成视频", play.popMusic.makeVideoButton.getText().toString());
                // The adapter's selectedMusic must be the tapped row's music; its id and url are
                // used to find and judge the new video.
                VideoMusicBean.ResultBean.MusicListBean music = play.popMusic.musicAdapter.selectedMusic;
                assertEquals(name, music.getName());
                ScreenUtil.screenshot(play, "img_video_music_" + music.getId());
                ScriptVideoTest.tapShown(play.popMusic.makeVideoButton);
                top = ScreenUtil.settle(app, play, 15000);
                assertTrue("player closed", play.isFinishing());
                assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
                history = fragment(((FragmentActivity) top).getSupportFragmentManager(), AiImgVideoHistoryFragment.class);
                AiImgVideoHistoryEntity.ListDTO dubbed = null;
                for (int i = 0; i < 20 && (dubbed == null || dubbed.taskStatus != 100); i++) {
                    ScreenUtil.idle(500);
                    List<AiImgVideoHistoryEntity.ListDTO> items = history.adapter.items;
                    // A music video is an entry with the chosen music's id other than the source
                    // video itself; it is polled like the source, up to about 10 s, until
                    // taskStatus 100.
                    for (AiImgVideoHistoryEntity.ListDTO d : items) if (d.musicId == music.getId() && d.id != made.id) dubbed = d;
                }
                assertNotNull("video with " + name + " listed", dubbed);
                assertEquals("video done", 100, dubbed.taskStatus);
                assertEquals(made.prompt, dubbed.prompt);
                assertFalse("a new video each time", dubbedIds.contains(dubbed.id));
                dubbedIds.add(dubbed.id);
                double pitch = pitch(music.getUrl());
                // The video's pitch must be within a tenth of the music's. If the music measures
                // 440 Hz, the video must measure between 396 and 484 Hz.
                assertEquals("the video sounds " + name, pitch, pitch(dubbed.video), pitch / 10);
                ScreenUtil.screenshot(top, "img_video_music_history_" + music.getId());
                // Every row sharing the source's long prompt must have its first title line cut,
                // with an ellipsis count above 0.
                for (int i = 0; i < history.adapter.items.size(); i++) { // the source and its 配乐 videos: cut titles end in …
                    TextView title = history.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_video_title);
                    if (((AiImgVideoHistoryEntity.ListDTO) history.adapter.items.get(i)).prompt.equals(made.prompt)) assertTrue(title.getText().toString(), title.getLayout().getEllipsisCount(0) > 0);
                }
                // the first video's player and its 加音乐 again
                List<AiImgVideoHistoryEntity.ListDTO> items = history.adapter.items;
                // made is replaced by the current list's entry with the same id, so indexOf below
                // looks up an object the reloaded list holds.
                for (AiImgVideoHistoryEntity.ListDTO d : items) if (d.id == made.id) made = d;
                // Reopens the source video's player and its 加音乐 list, so the next round finds its
                // music name on screen.
                ScriptVideoTest.tapShown(history.recyclerView.findViewHolderForAdapterPosition(history.adapter.items.indexOf(made)).itemView.findViewById(R.id.container_success));
                play = (com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity) ScreenUtil.settle(app, top, 5000);
                ScreenUtil.idle(1000);
                ScriptVideoTest.tapShown(ScreenUtil.findText("加音乐"));
                ScreenUtil.idle(1500);
            }
        }
    }

    /** The pitch (Hz) of the sound of the media at url, from its zero crossings (ffmpeg decodes it to 8 kHz mono). */
    private static double pitch(String url) throws Exception {
        // Decodes the media's audio, without video, to raw signed 16-bit little-endian mono at
        // 8000 Hz on standard output.
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", url, "-vn", "-f", "s16le", "-ac", "1", "-ar", "8000", "-").start();
        // All of the output is read before waitFor, so the pipe is drained and ffmpeg can run to
        // its end.
        byte[] pcm = p.getInputStream().readAllBytes();
        // A non-zero exit fails the test, with the url as the message.
        assertEquals(url, 0, p.waitFor());
        int crossings = 0;
        // Samples are little-endian, so the byte at each odd index holds a sample's sign.
        // Comparing pcm[i + 1] with pcm[i - 1] compares consecutive samples, and each sign change
        // counts as one crossing.
        for (int i = 2; i + 1 < pcm.length; i += 2) if ((pcm[i + 1] < 0) != (pcm[i - 1] < 0)) crossings++;
        // Two crossings make one cycle, and pcm.length / 2 / 8000 gives the duration in seconds.
        // For example, one second of a 440 Hz tone is 16000 bytes with about 880 crossings: 880 /
        // 2 / 1.0 = 440 Hz.
        return crossings / 2.0 / (pcm.length / 2 / 8000.0);
    }

    /** 加音乐 on a made video asks the server for the music list with the app's access parameter and code. */
    @Test
    public void musicListAskedWithAppParameters() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, true);
            List<java.util.Map<String, String>> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
            // The reference holds the function that route returns, and the new handler forwards
            // each request to it after logging the request's values. It is read when a request
            // arrives, by which time set has run.
            java.util.concurrent.atomic.AtomicReference<java.util.function.Function<StandInServer.Req, Object>> list = new java.util.concurrent.atomic.AtomicReference<>();
            list.set(server.route("/papp/backgroundmusic", r -> {
                asked.add(r.values);
                return list.get().apply(r);
            }));
            Application app = RuntimeEnvironment.getApplication();
            openImgVideoTab(app); // the VIP user comes from the server
            // The player gets a finished video built by hand, whose file is the server's
            // /standin/media.mp4, so this test needs no generation step.
            AiImgVideoHistoryEntity.ListDTO made = new AiImgVideoHistoryEntity.ListDTO();
            made.id = 1;
            made.taskStatus = 100;
            made.prompt = "小猫在花丛中奔跑";
            made.video = made.videoFilePath = server.url() + "/standin/media.mp4";
            ScreenUtil.setup(com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity.class,
                    new Intent(app, com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity.class).putExtra("KEY_BUNDLE_DATA", made)).get();
            ScreenUtil.idle(1000);
            ScriptVideoTest.tapShown(ScreenUtil.findText("加音乐"));
            ScreenUtil.idle(1500);
            // One tap must send exactly one music-list request, with appCode "quatetor" and a
            // non-empty acsparam.
            assertEquals(1, asked.size());
            assertEquals("quatetor", asked.get(0).get("appCode"));
            assertFalse("access parameter sent", asked.get(0).getOrDefault("acsparam", "").isEmpty());
        }
    }

    /** 双图互动's 双图 inspiration fills both slots; 三图融合 (on by the config): three phone-size photos (over 1024 px) picked in its
     *  slots; 裁剪 on each opens the crop screen with that slot's photo chosen and 确定 hands the crop back to that slot alone; they make a video in history. */
    @Test
    public void vipUserMakesThreeImageVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, true);
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = openImgVideoTab(app);
            TabLayout tabs = (TabLayout) fragment(main.getSupportFragmentManager(), AiImgVideoOuterFragment.class).binding.viewOne;
            // The outer fragment's tab layout must hold three sub-tabs; index 1 is the two-image
            // tab and index 2 the three-image tab.
            assertEquals("单图 / 双图 / 三图", 3, tabs.getTabCount());
            ScriptVideoTest.tapShown(tabs.getTabAt(1).view); // 双图互动: its 双图 inspiration brings both pictures
            ScreenUtil.idle(1000);
            DoubleImgVideoFragment two = fragment(main.getSupportFragmentManager(), DoubleImgVideoFragment.class);
            RecyclerView ideas = two.binding.recommendMRv;
            // Scrolls to the last inspiration so its view holder is bound before its picture is
            // tapped.
            int last = ideas.getAdapter().getItemCount() - 1;
            ideas.scrollToPosition(last);
            ScreenUtil.idle(500);
            ScriptVideoTest.tapShown(ideas.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.img_material_bg));
            ScreenUtil.idle(500);
            // Both slot paths must then come from that inspiration, one from each of its two
            // pictures.
            assertTrue(two.leftImgPath + " / " + two.rightImgPath, two.leftImgPath.contains("idea203_0") && two.rightImgPath.contains("idea203_1"));
            InspirationTest.wholePhoto(two.binding.doubleLeftImgChooseLocal); // each picture whole, as the code sizes it
            InspirationTest.wholePhoto(two.binding.doubleRightImgChooseLocal);
            ScreenUtil.screenshot(main, "img_video_two");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            ScriptVideoTest.tapShown(tabs.getTabAt(2).view);
            ScreenUtil.idle(1000);
            AiImgVideoFragment three = fragment(main.getSupportFragmentManager(), AiImgVideoFragment.class);
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            // The photos are 2000 x 1500 px, larger than the 96 x 128 that gallery gives by
            // default.
            gallerySized(app, 2000, 1500, Color.rgb(40, 120, 200), Color.rgb(220, 90, 60), Color.rgb(60, 170, 90));
            View[] slots = {three.binding.selectThirdLeftAlbumBtn, three.binding.selectThirdMiddleAlbumBtn, three.binding.selectThirdRightAlbumBtn};
            for (int i = 0; i < 3; i++) {
                ScriptVideoTest.tapShown(slots[i]);
                Intent open = null;
                // Keeps the last intent started by the slot's tap and opens the album with it.
                for (Intent n; (n = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) open = n;
                // Slot i picks album position i, so each slot gets a different photo.
                pickInAlbum(open, i, "img_video_three_album");
                ScreenUtil.idle(800);
            }
            ScreenUtil.screenshot(main, "img_video_three");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            InspirationTest.wholePhoto(three.binding.thirdLeftImgChooseLocal); // each picture whole, as the code sizes it
            InspirationTest.wholePhoto(three.binding.thirdMiddleImgChooseLocal);
            assertFingerSized(three.binding.threeLeftCrop, three.binding.thirdLeftImgCancelChoose, three.binding.tvAiDes);
            View[] crops = {three.binding.threeLeftCrop, three.binding.threeMiddleCrop, three.binding.threeRightCrop};
            for (int i = 0; i < 3; i++) {
                // Rebuilt on each pass from the fragment's current fields, so the expected array
                // includes the crops made in earlier passes.
                String[] paths = {three.leftImgPath, three.middleImgPath, three.rightImgPath};
                // Scaling to 1 x 1 without filtering keeps one source pixel; the photos are solid,
                // so that pixel is the photo's colour.
                int color = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(paths[i]), 1, 1, false).getPixel(0, 0);
                CropImageEntity chosen = InspirationTest.crop(main, crops[i], "img_video_three_crop_" + i);
                // The crop screen must report the slot's layout id; the three slot ids run one
                // after another from ImageLayout.ThirdLeft.id.
                assertEquals("the slot's photo chosen", ImageLayout.ThirdLeft.id + i, chosen.aiImgVideoTypeId);
                assertEquals("the slot's photo in the box", paths[i], chosen.sourceImgPath);
                assertEquals("its crop is of that photo", color, Bitmap.createScaledBitmap(BitmapFactory.decodeFile(chosen.cropImgPath), 1, 1, false).getPixel(0, 0));
                paths[i] = chosen.cropImgPath;
                assertTrue(paths[i], paths[i].contains("cropped_"));
                // Only this slot's entry is replaced by the crop path; the fragment's three fields
                // must then equal the array, so the other slots are unchanged.
                assertEquals("the slot takes the crop, the others stay", Arrays.asList(paths), Arrays.asList(three.leftImgPath, three.middleImgPath, three.rightImgPath));
            }
            ScreenUtil.screenshot(main, "img_video_three_cropped");
            three.binding.thirdQuateTorPrinter.setText("三人合照");
            ScriptVideoTest.tapShown(fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class).binding.makeVideoBtnView);
            Activity top = ScreenUtil.settle(app, main, 15000);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            ScreenUtil.idle(3000);
            AiImgVideoHistoryEntity.ListDTO made = null;
            List<AiImgVideoHistoryEntity.ListDTO> items = fragment(((FragmentActivity) top).getSupportFragmentManager(), AiImgVideoHistoryFragment.class).adapter.items;
            // The last entry with the prompt "三人合照" is taken as the made video.
            for (AiImgVideoHistoryEntity.ListDTO d : items)
                if ("三人合照".equals(d.prompt)) made = d;
            assertNotNull("three-image video listed", made);
            assertEquals(3, made.videoType);
            ScreenUtil.screenshot(top, "img_video_three_history");
        }
    }

    @Test
    public void photoRefusedByServerShowsViolationTip() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, true);
            // Every image_to_video request is answered by StandInServer.reply with code 3, an
            // empty message and the data "0".
            server.route("/papp/image_to_video", r -> StandInServer.reply(3, "", "0"));
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = openImgVideoTab(app);
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            pickPhoto(app, single);
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑");
            // The tip must be hidden before the make tap, so that becoming visible afterwards
            // shows the refusal.
            assertEquals(View.GONE, single.viewBinding.textView1.getVisibility());
            ScriptVideoTest.tapShown(host.binding.makeVideoBtnView);
            ScreenUtil.idle(3000);

            assertEquals("图片不合规，请重新上传", single.viewBinding.textView1.getText().toString());
            assertEquals(View.VISIBLE, single.viewBinding.textView1.getVisibility());
            // The refusal must not open the history, so no activity is started from main.
            assertNull("no history opened", Shadows.shadowOf(main).getNextStartedActivity());
        }
    }
}
