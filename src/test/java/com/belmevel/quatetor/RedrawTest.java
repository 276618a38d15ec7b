/*
 * Robolectric tests for the local redraw feature, run against a StandInServer. pickPhoto opens the
 * entry screen, passes the image audit and hands a photo to the picker callback, then returns the
 * smear screen. smear draws one stroke so the app writes its clip and mask files. The paying-user
 * test sends the task and checks each result pixel by pixel against the original and the clip that
 * were sent. The other tests cover an audit refusal, an empty history page, deletion through the
 * history pager, and the pay wall for a new user. @Before resets the cached user and reruns the
 * application's onCreate.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lorrotor.HomeTab;
import standin.StandInServer;

/** Local redraw: pick a photo, smear over part of it, and send it to /papp/part_redraw/v2/start; the results are
 *  the photo changed where it was smeared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedrawTest {
    /**
     * Handlers add to this list while the test thread reads it, so a copy-on-write list is used.
     * The audit and start routes add their paths, which tests compare by position.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /** A new process: the app's start ran with the last test's cached user (a static), so drop it and start again. */
    @Before
    public void newProcess() throws Exception {
        UserManage.userBean = null;
        // The saved copy under the same key is removed too, before onCreate runs again, so the
        // restart finds no user.
        SpConfig.getPrefs().edit().remove("userBean").commit();
        RuntimeEnvironment.getApplication().onCreate();
        // Clears ScreenUtil's record of started activities, so activities from an earlier test are
        // not found.
        ScreenUtil.STARTED.clear();
    }

    /** A small photo as the picker would hand it over. */
    static LocalPictureVideoResult photo(Application app) throws Exception {
        return photo(app, Color.rgb(40, 120, 200));
    }

    static LocalPictureVideoResult photo(Application app, int color) throws Exception {
        // A 96 by 128 bitmap of one colour, so every pixel of the original has the same value.
        Bitmap b = Bitmap.createBitmap(96, 128, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // nanoTime makes each call write a new file in the cache directory.
        File f = new File(app.getCacheDir(), "picked_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect and the decoded pixels match
            // the colour exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalPictureVideoResult r = new LocalPictureVideoResult();
        r.filePath = f.getPath();
        r.fileName = f.getName();
        r.uri = Uri.fromFile(f);
        return r;
    }

    /** The points counter on the white bottom bar shows its number in a colour that reads on white. */
    static void pointsRead(com.belmevel.baselib.widgets.QuateTorPointsView points) {
        StoryboardTest.onScreen(points.countText);
        // The counter text must be digits only, one or more.
        assertTrue(points.countText.getText().toString(), points.countText.getText().toString().matches("\\d+"));
        // Luminance below 0.5 means a dark colour, which stands out against the white bar.
        assertTrue("the number reads on white", android.graphics.Color.luminance(points.countText.getCurrentTextColor()) < 0.5f);
    }

    /** Makes the user a VIP with points, as the app learns it at start (its own user-info request, from the screen on top). */
    static void payingUser(StandInServer server) throws Exception {
        ScreenUtil.paidUser(server);
        // Asks for the user info again now that the server answers as a paid user, then allows two
        // seconds for the reply.
        UserManage.refreshUserInfo();
        ScreenUtil.idle(2000);
        assertTrue("user is VIP with points", UserManage.isVip() && UserManage.getUserPoints() > 0);
    }

    /** Opens the redraw entry screen as the Explore card does (for a paying user or a new one), taps upload, picks a photo; returns the smear screen. */
    private AiPicSmearActivity pickPhoto(Application app, StandInServer server, boolean paying) throws Exception {
        // The audit passes every picture and records its path, so a test can check that the audit
        // ran exactly once.
        server.route("/aicamera/img_audit", r -> {
            calls.add(r.path);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "审核通过");
            return o;
        });
        // Granting READ_MEDIA_IMAGES up front lets the upload tap go straight to the picker.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PelviNorActivity entry = Robolectric.buildActivity(PelviNorActivity.class,
                new Intent(app, PelviNorActivity.class)).setup().get();
        ScreenUtil.idle(300);
        // The paid user is set up only after the entry screen exists, because the user-info
        // request goes out from the screen on top.
        if (paying) payingUser(server);
        ScreenUtil.screenshot(entry, "redraw_entry");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        StoryboardTest.onScreen(entry.comparisonView, entry.uploadButton);
        ScriptVideoTest.tapShown(entry.uploadButton);
        Intent picker = Shadows.shadowOf(entry).getNextStartedActivity();
        assertNotNull("upload opens the picture picker", picker);
        assertEquals(SelectPictureActivity.class.getName(), picker.getComponent().getClassName());
        // fun_key tells the picker which feature it was opened for; the default of -1 makes a
        // missing extra fail.
        assertEquals(HomeTab.AI_PIC_MOSAIC.id, picker.getIntExtra("fun_key", -1));

        // Calls the picker's static callback directly with a made photo, as the picker would on
        // selection.
        SelectPictureActivity.callback.onMediaSelected(photo(app), "");
        Activity top = ScreenUtil.settle(app, entry, 8000);
        // Exactly one audit request has been made by the time the smear screen opens.
        assertEquals(List.of("/aicamera/img_audit"), calls);
        assertTrue("smear screen opened, not " + top, top instanceof AiPicSmearActivity);
        return (AiPicSmearActivity) top;
    }

    /** Paints one stroke across the picture and lets the app write the clip and the mask. */
    private static void smear(AiPicSmearActivity smear) throws Exception {
        android.view.View v = smear.smearImageView;
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        // One stroke from 30%,40% to 60%,50% of the view's size. On a 1080 by 1440 view, for
        // example, that runs from 324,576 to 648,720.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.3f, h * 0.4f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.5f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.6f, h * 0.5f, 0));
        // Polls up to 50 times, 100 ms apart, until both the mask path and the clip path are set.
        for (int i = 0; i < 50 && (smear.maskFilePath == null || smear.resultPath == null); i++) ScreenUtil.idle(100);
    }

    @Test
    public void smearedPhotoOfPayingUserIsRedrawnWhereSmeared() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            List<StandInServer.Req> sent = new CopyOnWriteArrayList<>();
            @SuppressWarnings("unchecked") java.util.function.Function<StandInServer.Req, Object>[] standIn = new java.util.function.Function[1];
            standIn[0] = server.route("/papp/part_redraw/v2/start", r -> {
                // Records the three file fields the start request names, and keeps the whole
                // request so the sent files can be decoded later.
                calls.add(r.path + " " + r.get("originalFile", "") + " " + r.get("processPartFile1", "") + " " + r.get("processPartFile2", ""));
                sent.add(r);
                // Passes the request on to the handler that route returned.
                return standIn[0].apply(r);
            });
            AiPicSmearActivity smear = pickPhoto(app, server, true);
            ScreenUtil.screenshot(smear, "redraw_tips");                // first visit: the smear tips, closed by 我知道了
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            StoryboardTest.onScreen(smear.tipsPopup.knowButton);
            ScriptVideoTest.tapShown(smear.tipsPopup.knowButton);
            ScreenUtil.idle(500);
            smear(smear);
            assertTrue("clip written: " + smear.resultPath, new File(smear.resultPath).length() > 0);
            assertTrue("mask written: " + smear.maskFilePath, new File(smear.maskFilePath).length() > 0);
            ScreenUtil.screenshot(smear, "redraw_smear");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            StoryboardTest.onScreen(smear.smearImageView, smear.bornClickView.clickView);
            pointsRead(smear.bornClickView.pointsView);
            for (android.widget.ImageView v : new android.widget.ImageView[]{smear.closeButton, smear.tipsIcon, smear.holdToPreviewView}) {
                // Each button needs a drawable and a height of at least 40 dp; at density 2 that
                // is 80 px.
                assertTrue("a finger-sized button with its picture", v.getDrawable() != null && v.getHeight() >= 40 * density(v));
            }
            assertTrue("清除 finger-sized", smear.eraserText.getHeight() >= 40 * density(smear.eraserText));

            ScriptVideoTest.tapShown(smear.bornClickView.clickView);
            Activity top = ScreenUtil.settle(app, smear, 8000);
            // Index 1 because the audit's path is at index 0. The start request must name the
            // fixed original file, then the mask file, then the clip file.
            assertEquals("/papp/part_redraw/v2/start ai_normal_mosaic_pic.png "
                    + new File(smear.maskFilePath).getName() + " " + new File(smear.resultPath).getName(), calls.get(1));
            assertTrue("smear screen closed", smear.isFinishing());
            assertEquals("com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2", top.getClass().getName());
            // The history pager opens with the redraw feature's id as the page it came from.
            assertEquals(HomeTab.AI_PIC_MOSAIC.id, top.getIntent().getIntExtra("KEY_PAGE_FROM", -1));

            // the made row opens the results: each is the original sent, changed where the clip shows the strokes
            QuateTorHistoryPagerActivityV2 pager = (QuateTorHistoryPagerActivityV2) top;
            View made = null;
            // Polls up to 100 times, 200 ms apart, for a first row whose container_success view is
            // shown, asking the current pager fragment each time.
            for (int i = 0; i < 100 && (made == null || !made.isShown()); i++) {
                ScreenUtil.idle(200);
                RecyclerView list = VideoHistoryTest.list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView());
                made = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.container_success);
            }
            ScreenUtil.idle(1000); // the page reloads as the task is made: the row as bound now
            // Looks the row up again after the reload, since the view found in the loop may no
            // longer be the bound one.
            made = VideoHistoryTest.list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView()).getChildAt(0).findViewById(R.id.container_success);
            VideoHistoryTest.tap(made);
            Activity play = ScreenUtil.settle(app, pager, 3000);
            assertTrue("results page, not " + play, play instanceof PelviNorPlayActivity);
            ScreenUtil.screenshot(play, "redraw_result");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            RecyclerView pics = ((PelviNorPlayActivity) play).binding.rvPic;
            View first = pics.getChildAt(0).findViewById(R.id.img_pic), second = pics.getChildAt(1).findViewById(R.id.img_pic);
            ScriptVideoTest.assertOnScreen(first);
            ScriptVideoTest.assertOnScreen(second);
            int[] a = new int[2], b = new int[2];
            first.getLocationInWindow(a);
            second.getLocationInWindow(b);
            // The first result's right edge must lie left of the second's left edge, with a gap
            // between them.
            assertTrue("the two results are apart", a[0] + first.getWidth() < b[0]);
            ScriptVideoTest.tapShown(first); // a result opens large, with its close and share and save side by side
            ScreenUtil.idle(800);
            ScreenUtil.screenshot(play, "redraw_detail");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            View share = ScreenUtil.findText("分享"), save = ScreenUtil.findText("保存");
            ScriptVideoTest.assertInWindow(((android.view.ViewGroup) share.getParent().getParent()).getChildAt(0)); // its close
            ScriptVideoTest.assertInWindow(share);
            ScriptVideoTest.assertInWindow(save);
            // Share and save must share a top edge, sit left to right without touching, and save
            // must be at least 40 dp tall.
            assertTrue("share and save apart, finger-sized", share.getTop() == save.getTop() && share.getRight() < save.getLeft() && save.getHeight() >= 40 * density(save));
            // Decodes the original and the clip from the files the start request actually carried.
            Bitmap original = picture(sent.get(0).files.get("originalFile")), clip = picture(sent.get(0).files.get("processPartFile2"));
            assertEquals(2, ((PelviNorPlayActivity) play).historyEntity.imgInfos.size());
            for (PelviNorHistoryEntity.ImgInfo info : ((PelviNorPlayActivity) play).historyEntity.imgInfos) {
                // Fetches each result image over HTTP from its URL and decodes it.
                Bitmap result = picture(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(info.imgUrl).build()).execute().body().bytes());
                // The result must have the original's size in pixels.
                assertEquals(original.getWidth() + "x" + original.getHeight(), result.getWidth() + "x" + result.getHeight());
                int changed = 0, kept = 0;
                for (int y = 0; y < result.getHeight(); y++) {
                    for (int x = 0; x < result.getWidth(); x++) {
                        // Scales each result coordinate onto the clip: with a result 96 wide and a
                        // clip 48 wide, x=50 reads clip x=25. A pixel counts as smeared where the
                        // clip's alpha is below 250.
                        boolean smeared = Color.alpha(clip.getPixel(x * clip.getWidth() / result.getWidth(), y * clip.getHeight() / result.getHeight())) < 250;
                        // Compares only the RGB bits, so a difference in alpha alone does not
                        // count as a change.
                        boolean same = (result.getPixel(x, y) & 0xFFFFFF) == (original.getPixel(x, y) & 0xFFFFFF);
                        assertTrue("changed only where smeared, at " + x + "," + y, same || smeared);
                        if (same) kept++;
                        else changed++;
                    }
                }
                // At least one pixel changed, and more pixels were kept than changed.
                assertTrue(info.imgUrl + ": " + changed + " changed, " + kept + " kept", changed > 0 && kept > changed);
            }
        }
    }

    private static float density(View v) {
        return v.getResources().getDisplayMetrics().density;
    }

    private static Bitmap picture(byte[] b) {
        // BitmapFactory returns null for bytes it cannot decode, so a bad image fails later with a
        // null pointer.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Test
    public void pictureRefusedByAuditStaysOnEntryWithServerMessage() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // The audit refuses every picture, with a message the app should show as a toast.
            server.route("/aicamera/img_audit", r -> {
                JsonObject o = new JsonObject();
                o.addProperty("success", false);
                o.addProperty("message", "图片含有违规内容");
                return o;
            });
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            PelviNorActivity entry = Robolectric.buildActivity(PelviNorActivity.class,
                    new Intent(app, PelviNorActivity.class)).setup().get();
            ScriptVideoTest.tapShown(entry.uploadButton);
            assertNotNull("picker", Shadows.shadowOf(entry).getNextStartedActivity());
            SelectPictureActivity.callback.onMediaSelected(photo(app), "");
            Activity top = ScreenUtil.settle(app, entry, 6000);
            // Compared by identity: no new screen may have come up on top of the entry.
            assertTrue("stays on the entry screen, not " + top, top == entry);
            assertEquals("图片含有违规内容", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A history page that does not say whether more follow opens as the last page: here empty, with its hint. */
    @Test
    public void historyPageWithoutNextShowsTheEmptyHint() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The page has a list but no next field, which must be read as the last page.
            server.route("/papp/part_redraw/list", r -> {
                JsonObject page = new JsonObject();
                page.add("list", new com.google.gson.JsonArray());
                return page;
            });
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PIC_MOSAIC.id);
            PelviNorHistoryFragment history = (PelviNorHistoryFragment) pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem());
            assertEquals(View.VISIBLE, history.binding.emptyDataHintView.getVisibility());
        }
    }

    /** 编辑, 全选, 删除 and its confirmation in the history pager delete the made row on the server and from the list. */
    @Test
    public void madeRowDeletedThroughThePager() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Creates a task through the server directly, outside the UI, and keeps its taskId.
            String id = VideoHistoryTest.post(server, "/papp/part_redraw/v2/start", "prompt", "换成晴天").getAsJsonObject("result").get("taskId").getAsString();
            // Asks for the task's schedule three times through the server before the history is
            // opened.
            for (int i = 0; i < 3; i++) VideoHistoryTest.post(server, "/papp/part_redraw/query_schedule", "taskId", id);
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PIC_MOSAIC.id);
            PelviNorHistoryFragment history = (PelviNorHistoryFragment) pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem());
            // The history shows the one task created above.
            assertEquals(1, history.adapter.items.size());
            VideoHistoryTest.tap(pager.editButton);
            VideoHistoryTest.tap(pager.selectAllButton);
            VideoHistoryTest.tap(pager.deleteButton);
            VideoHistoryTest.tap(ScreenUtil.findText("删除"));       // the confirmation's, in the top window
            // Polls up to 50 times, 100 ms apart, until the adapter's list is empty.
            for (int i = 0; i < 50 && !history.adapter.items.isEmpty(); i++) ScreenUtil.idle(100);
            // The server's own list must also be empty, not only the screen's.
            assertEquals("deleted on the server", 0, VideoHistoryTest.post(server, "/papp/part_redraw/list").getAsJsonObject("result").getAsJsonArray("list").size());
            assertTrue("row gone after delete", history.adapter.items.isEmpty());
        }
    }

    @Test
    public void newUserMeetsPayWallAndNothingIsSent() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Without a paid user, pickPhoto leaves the user unpaid; the audit still runs and the
            // smear screen opens.
            AiPicSmearActivity smear = pickPhoto(app, server, false);
            smear(smear);
            ScriptVideoTest.tapShown(smear.bornClickView.clickView);
            // The pay page is started for a result, with its intent and request code kept by the
            // shadow.
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(smear).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // The request code must be 1000.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PIC_MOSAIC.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
            ScreenUtil.idle(1000);
            // After a second, only the audit has been called; no start request was sent.
            assertEquals(List.of("/aicamera/img_audit"), calls);
        }
    }
}
