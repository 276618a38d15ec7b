/*
 * Drives the picture-enhance screen under Robolectric against a StandInServer. Each test opens
 * AiSelreRenActivity, finds its AiSelreRenFragment, and then either picks a gallery photo through
 * the app's album or taps upload as a user without payment. The server's routes log the audit,
 * upload and create requests into calls, in the order they arrive. enhance checks that these three
 * arrive in that order before a test looks at where the app landed: the history pager, the detail
 * comparison view, a toast, or the pay wall. The detail test reads pixels off the rendered
 * comparison view and compares them with the picked colour through near.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.libaipicenhance.AiSelreRenActivity;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.lorrotor.HomeTab;
import selreren.AiSelreRenFragment;
import selreren.EnhanceHistoryFragment;
import standin.StandInServer;

/** Picture enhance: a picked photo is checked, uploaded and sent to /aicamera/enhance/create. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnhanceTest {
    /**
     * Written from the route handlers and read by the wait loop in enhance; a CopyOnWriteArrayList
     * allows both without locking. enhance expects exactly three entries: the audit path,
     * "upload", then the create path with its imgUrl.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void newProcess() throws Exception {
        // Hands the per-test reset to RedrawTest.newProcess, so these tests start from the same
        // state as that class's tests.
        new RedrawTest().newProcess();
    }

    /** The enhance screen as the Explore card AI_PIC_ENHANCE(18) starts it; returns its fragment. */
    private static AiSelreRenFragment open(Application app) throws Exception {
        // The permission is granted before the screen is built, so the gallery reads that
        // pickPhoto triggers later run with it held.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AiSelreRenActivity a = Robolectric.buildActivity(AiSelreRenActivity.class,
                new Intent(app, AiSelreRenActivity.class)).setup().get();
        // Lets posted work run before the fragment list is searched.
        ScreenUtil.idle(300);
        // Only the activity's top-level fragments are searched, and the first AiSelreRenFragment
        // wins; if none is attached, the test fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiSelreRenFragment) return (AiSelreRenFragment) f;
        }
        throw new AssertionError("no AiSelreRenFragment");
    }

    /** A paying user picks a photo on the enhance screen; create answers with status (below 0: refused, code 0); returns the screen on top. */
    private Activity enhance(StandInServer server, int status) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The audit route always approves, and its path is the first entry enhance expects.
        server.route("/aicamera/img_audit", r -> {
            calls.add(r.path);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.addProperty("message", "审核通过");
            return o;
        });
        server.route("/android/quatetor/*", r -> {
            // Only requests with a non-empty body are logged, so a bodiless request to an upload
            // path does not count as "upload".
            if (r.body.length > 0) calls.add("upload");
            return "";
        });
        server.route("/aicamera/enhance/create", r -> {
            calls.add(r.path + " " + r.get("imgUrl", ""));
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("taskId", "enhance-t1");
            // A negative status wraps the body in StandInServer.reply with code 0 and the message
            // "积分不足"; any other status is sent as a plain object. For example, -1 gives the
            // refusal whose message the createRefused test expects as a toast, while 2 goes out
            // plain and leads to the violation toast.
            return status < 0 ? StandInServer.reply(0, "积分不足", o) : o;
        });
        AiSelreRenFragment page = open(app);
        // The paying user is registered on the server after the screen opens;
        // newUserMeetsPayWallBeforePicking shows that without this registration, upload leads to
        // VipPayActivity.
        RedrawTest.payingUser(server);
        Activity a = page.getActivity();
        pickPhoto(page, Color.rgb(40, 120, 200), 0);
        Activity top = a;
        // Settles at most five times, 4 s each, and stops early once three calls are in; top
        // follows whichever activity ScreenUtil.settle returns.
        for (int i = 0; i < 5 && calls.size() < 3; i++) top = ScreenUtil.settle(app, top, 4000);
        // One more settle after the third call gives the app time to act on the create reply
        // before top is returned.
        top = ScreenUtil.settle(app, top, 4000);
        assertEquals(3, calls.size());
        assertEquals(List.of("/aicamera/img_audit", "upload"), calls.subList(0, 2));
        assertTrue(calls.get(2), calls.get(2).matches("/aicamera/enhance/create https://files\\.example/android/quatetor/.+\\.png"));
        return top;
    }

    /** Taps upload, which opens the app's album; the phone's photo of this colour (pos in the album) is marked there and 确定 tapped. */
    private static void pickPhoto(AiSelreRenFragment page, int color, int pos) throws Exception {
        // The tap must start SelectPictureActivity carrying fun_key equal to the AI_PIC_ENHANCE
        // id; -1 as the default makes a missing extra fail the check.
        ScriptVideoTest.tapShown(page.uploadView);
        Intent picker = Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertNotNull("upload opens the picture picker", picker);
        assertEquals(SelectPictureActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(HomeTab.AI_PIC_ENHANCE.id, picker.getIntExtra("fun_key", -1));
        // The photo is written to the media store after the picker intent is captured but before
        // pickInAlbum builds the album. Each call adds one more photo, so in the two-picture test
        // the album holds n + 1 photos when position n is picked.
        ImgVideoTest.gallery(RuntimeEnvironment.getApplication(), color);
        ImgVideoTest.pickInAlbum(picker, pos, "enhance_album_" + pos);
    }

    @Test
    public void photoOfPayingUserIsUploadedAndEnhanceTaskOpensHistory() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Activity top = enhance(server, 0);
            // The class is compared by name as a string; the test then checks that the pager was
            // told it came from the enhance feature.
            assertEquals("com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2", top.getClass().getName());
            assertEquals(HomeTab.AI_PIC_ENHANCE.id, top.getIntent().getIntExtra("KEY_PAGE_FROM", -1));
        }
    }

    /** Two of the user's pictures enhanced in turn through the stand-in: each record is made (50, then 100) and its
     *  detail shows the picture as uploaded left of the divider and the enhanced one right of it. */
    @Test
    public void twoOwnPicturesEachShowBeforeAndAfterInDetail() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            int[] colors = {Color.rgb(40, 120, 200), Color.rgb(200, 60, 60)};
            for (int n = 0; n < colors.length; n++) {
                AiSelreRenFragment page = open(app);
                // The route set by payingUser stays on the server for the second round, so it is
                // registered only once.
                if (n == 0) RedrawTest.payingUser(server);
                pickPhoto(page, colors[n], n);
                Activity top = page.getActivity();
                // Waits for the history pager through at most five settles of 4 s each.
                for (int i = 0; i < 5 && !(top instanceof QuateTorHistoryPagerActivityV2); i++) top = ScreenUtil.settle(app, top, 4000);
                assertTrue("history opened, not " + top, top instanceof QuateTorHistoryPagerActivityV2);
                EnhanceHistoryFragment history = null;
                // Polls every 100 ms, for up to about 5 s, until the pager has attached its
                // EnhanceHistoryFragment.
                for (int i = 0; i < 50 && history == null; i++) {
                    ScreenUtil.idle(100);
                    for (Fragment f : ((QuateTorHistoryPagerActivityV2) top).getSupportFragmentManager().getFragments()) {
                        if (f instanceof EnhanceHistoryFragment) history = (EnhanceHistoryFragment) f;
                    }
                }
                assertNotNull("enhance history shown", history);
                // Waits up to about 10 s until the list holds one record per picture enhanced so
                // far and its first record reports success; the first record is treated as the
                // newest one.
                for (int i = 0; i < 100 && (history.adapter.items.size() < n + 1
                        || !((AiSelreRenHistoryEntity.HistoryItem) history.adapter.items.get(0)).getIsSuccess()); i++) ScreenUtil.idle(100);
                assertEquals(n + 1, history.adapter.items.size());
                assertTrue("made", ((AiSelreRenHistoryEntity.HistoryItem) history.adapter.items.get(0)).getIsSuccess());
                ScreenUtil.idle(1000);
                ScreenUtil.screenshot(top, "enhance_history_" + n);
                // The screen must leave ScreenUtil.smallTappables empty.
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                VideoHistoryTest.tap(history.recyclerView.findViewHolderForAdapterPosition(0).itemView);
                Activity detail = ScreenUtil.settle(app, top, 3000);
                assertTrue("detail opened, not " + detail, detail instanceof AiSelreRenPicDetailActivity);
                AiComparisonImageView compare = ((AiSelreRenPicDetailActivity) detail).comparisonImage;
                int before = 0, after = 0;
                for (int i = 0; i < 50 && !(near(before, colors[n], 0) && near(after, colors[n], 40)); i++) {
                    ScreenUtil.idle(100);
                    // Math.max(1, ...) keeps createBitmap valid while the view still has zero
                    // size, since it throws on a zero width or height.
                    Bitmap shown = Bitmap.createBitmap(Math.max(1, compare.getWidth()), Math.max(1, compare.getHeight()), Bitmap.Config.ARGB_8888);
                    compare.draw(new Canvas(shown));
                    // Samples mid-height, at 3/8 and 5/8 of the width, on either side of a centred
                    // divider: left is the uploaded picture, right is the enhanced one.
                    before = shown.getPixel(shown.getWidth() * 3 / 8, shown.getHeight() / 2);
                    after = shown.getPixel(shown.getWidth() * 5 / 8, shown.getHeight() / 2);
                }
                ScreenUtil.screenshot(detail, "enhance_detail_" + n);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                AiSelreRenPicDetailActivity shown = (AiSelreRenPicDetailActivity) detail;
                DrawingTest.marked(shown.closeButton, shown.moreButton);
                ScriptVideoTest.tapShown(shown.moreButton);
                ScreenUtil.idle(300);
                ScreenUtil.screenshot(detail, "enhance_detail_more");
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                DrawingTest.marked(shown.toolMorePopup.deleteView, shown.toolMorePopup.reportView);
                shown.toolMorePopup.dismiss();
                assertTrue("before is the uploaded picture: " + Integer.toHexString(before), near(before, colors[n], 0));
                assertTrue("after is it enhanced: " + Integer.toHexString(after), near(after, colors[n], 40));
                // a slow drag, half a pixel a move, carries the divider with the finger
                float x = compare.getWidth() * compare.getSplitRatio(), y = compare.getHeight() / 2f;
                compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 20; i++) compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + i / 2f, y, 0));
                // Twenty moves of 0.5 px end 10 px right of the start, so the divider must sit at
                // x + 10 within half a pixel. If each sub-pixel move were dropped, the divider
                // would stay at x.
                assertEquals(x + 10, compare.getWidth() * compare.getSplitRatio(), 0.5f);
            }
        }
    }

    /** History of two pages: when the list shows its end, the second page is added below the first. */
    @Test
    public void secondHistoryPageIsAddedBelowTheFirst() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // An empty lastTime means the first request, which gets t1 with isNext true; any later
            // request gets t2 with isNext false, which ends the paging.
            server.route("/aicamera/enhance/list", r -> r.get("lastTime", "").isEmpty()
                    ? java.util.Map.of("isNext", true, "list", List.of(java.util.Map.of("id", 1, "taskId", "t1", "addTime", "2026-12-20 10:00:00", "taskStatus", 100)))
                    : java.util.Map.of("isNext", false, "list", List.of(java.util.Map.of("id", 2, "taskId", "t2", "addTime", "2026-12-19 10:00:00", "taskStatus", 100))));
            QuateTorHistoryPagerActivityV2 pager = VideoHistoryTest.openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PIC_ENHANCE.id);
            EnhanceHistoryFragment history = null;
            for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
                if (f instanceof EnhanceHistoryFragment) history = (EnhanceHistoryFragment) f;
            }
            // Scrolling far past the end shows the list's end, which triggers loading of the next
            // page; the idle gives that load time to finish.
            history.recyclerView.scrollBy(0, 100000);
            ScreenUtil.idle(1500);
            assertEquals(2, history.adapter.items.size());
            // t1 still first with two items means the second page was appended below the first,
            // not put in front of it.
            assertEquals("t1", ((AiSelreRenHistoryEntity.HistoryItem) history.adapter.items.get(0)).taskId);
        }
    }

    /** c within a few steps of base with each channel raised by 1.2x + lift (clipped at 255). */
    private static boolean near(int c, int base, int lift) {
        // Compares red, green and blue within 8 each, and also requires full opacity. With lift 40
        // and base rgb(40,120,200), the expected colour is 40*1.2+40=88, 120*1.2+40=184 and
        // 200*1.2+40=280, which is clipped to 255; with lift 0, base itself is expected.
        int[] got = {Color.red(c), Color.green(c), Color.blue(c)}, want = {Color.red(base), Color.green(base), Color.blue(base)};
        for (int i = 0; i < 3; i++) {
            int w = lift == 0 ? want[i] : Math.min(255, Math.round(want[i] * 1.2f + lift));
            if (Math.abs(got[i] - w) > 8) return false;
        }
        return Color.alpha(c) == 255;
    }

    @Test
    public void photoFoundIllegalByServerIsRefusedOnTheScreen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Status 2 is sent as a plain object and must keep the user on the enhance screen with
            // the violation toast.
            Activity top = enhance(server, 2);
            assertTrue("stays on the enhance screen, not " + top, top instanceof AiSelreRenActivity);
            assertEquals("您上传的图片违规，请重新上传", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void createRefusedByServerShowsItsMessageAndClosesTheAnalysisPopup() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Status -1 gets the refusal reply, whose message must appear as a toast, and the
            // analysis popup must be closed.
            Activity top = enhance(server, -1);
            assertTrue("stays on the enhance screen, not " + top, top instanceof AiSelreRenActivity);
            assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
            AiSelreRenFragment page = null;
            for (Fragment f : ((AiSelreRenActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof AiSelreRenFragment) page = (AiSelreRenFragment) f;
            }
            assertFalse("analysis popup closed", page.videoAnalysisPopup.isShowing());
        }
    }

    @Test
    public void newUserMeetsPayWallBeforePicking() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // No payingUser route is set, so the user is new and tapping upload must lead to the
            // pay wall rather than the album.
            AiSelreRenFragment page = open(RuntimeEnvironment.getApplication());
            ScreenUtil.screenshot(page.getActivity(), "enhance_make");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            StoryboardTest.onScreen(page.binding.compareView, page.uploadView);
            DrawingTest.marked(((AiSelreRenActivity) page.getActivity()).closeButton, ((AiSelreRenActivity) page.getActivity()).historyButton);
            ScriptVideoTest.tapShown(page.uploadView);
            ShadowActivity shadow = Shadows.shadowOf(page.getActivity());
            ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // Request code 1000, the title "免费次数已用尽" and KEY_PAGE_FROM set to the enhance id are
            // all checked on the started pay intent.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_PIC_ENHANCE.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
        }
    }
}
