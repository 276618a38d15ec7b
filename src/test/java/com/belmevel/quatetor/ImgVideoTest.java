package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;

/** Job 4: image to video from Main tab 1 (AiImgVideoBFragment), single-image sub-tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgVideoTest {

    /** A new process per test: the app's cached user goes (Robolectric keeps statics). */
    @Before
    public void newProcess() throws Exception {
        UserManage.userBean = null;
        ScreenUtil.STARTED.clear();
    }

    /** The user the server reports through /papp/getuserinfo: a new user, or (vip) a VIP with points. */
    static void user(StandInServer server, boolean vip) {
        server.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("isVip", vip ? 1 : 0);
            user.addProperty("points", vip ? 500 : 0);
            user.addProperty("vipExpireTime", vip ? "2099-12-31 23:59:59" : "");
            user.addProperty("regTime", "2026-01-01 08:00:00");
            JsonObject exp = new JsonObject();
            for (String key : new String[] {"voice_token", "voice_appid", "pic_token", "ali_riskKey", "ali_riskSecret"}) exp.addProperty(key, "");
            user.add("pUserQuateTorExpVO", exp);
            return user;
        });
    }

    /** MainActivity as the launcher starts it, then a tap on its tab 1 (视频生成). */
    static MainActivity openImgVideoTab(Application app) throws Exception {
        MainActivity main = ScreenUtil.setup(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ScreenUtil.idle(1500);
        main.mainTabLayout.getTabAt(1).view.performClick();
        ScreenUtil.idle(1500);
        ShadowActivity shadow = Shadows.shadowOf(main);
        while (shadow.getNextStartedActivityForResult() != null) { /* drop the start-up pay page */ }
        return main;
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T inner = fragment(f.getChildFragmentManager(), c);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The picture picker's answer for the single-image slot: a 64x48 photo on disk. */
    private static void pickPhoto(Application app, ImgVideoSingleFragment single) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult picked = new LocalPictureVideoResult();
        picked.uri = Uri.fromFile(file);
        picked.filePath = file.getPath();
        single.onMediaSelected(picked, "{\"aiImgVideoTypeId\":" + ImageLayout.Single.id + ",\"isCrop\":false}");
        ScreenUtil.idle(500);
    }

    @Test
    public void newUserMakingVideoMeetsPayWall() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, false);
            Application app = RuntimeEnvironment.getApplication();
            assertEquals(0, UserManage.getFuncLimit(HomeTab.AI_IMG_VIDEO.id));
            MainActivity main = openImgVideoTab(app);
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            assertNotNull("tab 1 shows AiImgVideoBFragment", host);
            assertNotNull("single-image sub-tab", single);
            // no picture yet: 生成视频 is disabled and its mask covers it
            View mask = host.binding.firstView, button = host.binding.makeVideoBtnView;
            ScreenUtil.screenshot(main, "img-video-no-picture");
            assertTrue("disabled", !button.isEnabled());
            assertTrue("mask over the button: " + mask.getWidth() + "x" + mask.getHeight(), mask.isShown() && mask.getWidth() == button.getWidth() && mask.getHeight() == button.getHeight());
            pickPhoto(app, single);
            assertTrue("enabled, unmasked", button.isEnabled() && !mask.isShown());
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑");
            ScriptVideoTest.tapShown(host.binding.makeVideoBtnView); // 生成视频, in the window above the tabs
            ScreenUtil.idle(500);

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
            assertTrue("VIP from the server", UserManage.isVip());
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            pickPhoto(app, single);
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑");
            host.binding.makeVideoBtnView.performClick();

            Activity top = ScreenUtil.settle(app, main, 15000);
            assertTrue("history opens, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
            ScreenUtil.idle(1000);
            FragmentManager fm = ((FragmentActivity) top).getSupportFragmentManager();
            AiImgVideoHistoryFragment history = fragment(fm, AiImgVideoHistoryFragment.class);
            assertNotNull("img-video history tab", history);
            AiImgVideoHistoryEntity.ListDTO made = null;
            for (int i = 0; i < 20 && (made == null || made.taskStatus != 100); i++) {
                ScreenUtil.idle(500);
                List<AiImgVideoHistoryEntity.ListDTO> items = history.adapter.items;
                for (AiImgVideoHistoryEntity.ListDTO d : items) if ("小猫在花丛中奔跑".equals(d.prompt)) made = d;
            }
            assertNotNull("made video listed", made);
            assertEquals("video done", 100, made.taskStatus);
            assertTrue(made.video, made.video.contains("media.mp4"));
            assertEquals(1, made.videoType);
            // the 视频生成 tab's tag follows the made video
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(top, "img-video-history");
            QuateTorHistoryPagerActivityV2 pager = (QuateTorHistoryPagerActivityV2) top;
            TextView tag = pager.tabLayout.getTabAt(pager.tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tag);
            assertEquals("已完成", tag.getText().toString());
        }
    }

    @Test
    public void photoRefusedByServerShowsViolationTip() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            user(server, true);
            server.route("/papp/image_to_video", r -> StandInServer.reply(3, "", "0"));
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = openImgVideoTab(app);
            AiImgVideoBFragment host = fragment(main.getSupportFragmentManager(), AiImgVideoBFragment.class);
            ImgVideoSingleFragment single = fragment(main.getSupportFragmentManager(), ImgVideoSingleFragment.class);
            pickPhoto(app, single);
            single.viewBinding.printerEditText.setText("小猫在花丛中奔跑");
            assertEquals(View.GONE, single.viewBinding.textView1.getVisibility());
            host.binding.makeVideoBtnView.performClick();
            ScreenUtil.idle(3000);

            assertEquals("图片不合规，请重新上传", single.viewBinding.textView1.getText().toString());
            assertEquals(View.VISIBLE, single.viewBinding.textView1.getVisibility());
            assertNull("no history opened", Shadows.shadowOf(main).getNextStartedActivity());
        }
    }
}
