/*
 * Drives the muscle feature through Robolectric against a StandInServer. openAndAdd starts
 * LorveBexActivity, finds its LorveBexFragment and taps add-picture, which leaves a gallery intent
 * pending. openAndPick answers that intent with a test photo. The tests then submit, delete or
 * break the pick and check four things: what the server routes recorded in calls, the toasts,
 * whether submit is enabled, and which screen is on top. Before every test, newProcess runs
 * RedrawTest's reset.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.libaimuscle.LorveBexActivity;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;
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
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import app.lorrotor.HomeTab;
import lorvebex.LorveBexFragment;
import standin.StandInServer;

/** Muscle: a picked photo plus gender and strength go to /papp/muscle_create; the result shows the photo as
 *  before and an after made from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MuscleTest {
    /**
     * Route handlers append to this list and polling loops read it. The copy-on-write list keeps
     * those reads consistent even if the two run on different threads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * A throwaway RedrawTest instance exists only to run its reset, so each test starts from the
     * same process state that test class uses.
     */
    @Before
    public void newProcess() throws Exception {
        new RedrawTest().newProcess();
    }

    /** The muscle screen as the Explore card AI_MUSCLE(11) starts it, with a photo picked through its own picker result. */
    private static LorveBexFragment openAndPick(Application app) throws Exception {
        LorveBexFragment page = openAndAdd(app);
        ShadowActivity shadow = Shadows.shadowOf(page.getActivity());
        // Answers the gallery intent that openAndAdd left pending with RESULT_OK and the test
        // photo's uri, as a picker would. getNextStartedActivityForResult consumes that pending
        // entry.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(RedrawTest.photo(app).uri));
        // Gives the fragment time to load the photo before the submit button's state is read.
        ScreenUtil.idle(300);
        assertTrue("submit unlocked", page.submitButton.isEnabled());
        ScreenUtil.screenshot(page.getActivity(), "muscle_picked");
        // After each screenshot, ScreenUtil.smallTappables must report nothing; the same check
        // follows every screenshot in these tests.
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        StoryboardTest.onScreen(page.pictureUploadWidget.pictureView);
        DrawingTest.marked(page.pictureUploadWidget.deleteButton);
        return page;
    }

    /** The muscle screen after its add-picture tap has opened the gallery. */
    private static LorveBexFragment openAndAdd(Application app) throws Exception {
        // Granted before the activity is built, so the add-picture tap later runs with the
        // permission already held and is expected to start ACTION_PICK.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LorveBexActivity a = Robolectric.buildActivity(LorveBexActivity.class,
                new Intent(app, LorveBexActivity.class)).setup().get();
        ScreenUtil.idle(300);
        LorveBexFragment page = null;
        // Scans all attached fragments; if more than one LorveBexFragment were attached, the last
        // one found would be used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof LorveBexFragment) page = (LorveBexFragment) f;
        }
        assertNotNull("muscle screen shows LorveBexFragment", page);
        // Submit must start disabled; openAndPick later checks that a picked photo enables it.
        assertTrue("submit locked before a photo", !page.submitButton.isEnabled());
        ScreenUtil.screenshot(a, "muscle");
        assertEquals("[]", ScreenUtil.smallTappables().toString());
        DrawingTest.marked(a.closeButton, a.historyButton);
        DrawingTest.marked(page.strengthWidget.maleTab, page.strengthWidget.femaleTab);
        // getChildAt(3) is the fourth strength row, which only exists once the list is laid out,
        // hence the idle above.
        StoryboardTest.onScreen(page.pictureUploadWidget.addPictureLayout, page.submitButton,
                page.strengthWidget.strengthList.getChildAt(3).findViewById(com.belmevel.libaimuscle.R.id.cb_strength));

        ScriptVideoTest.tapShown(page.pictureUploadWidget.addPictureLayout);
        // peek leaves the pick intent pending, so openAndPick or photoThatCannotBeDecoded can
        // answer it through receiveResult.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(a).peekNextStartedActivityForResult();
        assertNotNull("add picture opens the gallery", pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return page;
    }

    @Test
    public void photoGenderAndStrengthOfPayingUserAreSentAndTheResultIsMadeFromThePhoto() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            List<byte[]> sent = new CopyOnWriteArrayList<>();
            // The one-element array lets the lambda call the function that route returns, which is
            // stored only after the lambda is built. Each request is recorded and then answered by
            // that returned function.
            @SuppressWarnings("unchecked") Function<StandInServer.Req, Object>[] standIn = new Function[1];
            standIn[0] = server.route("/papp/muscle_create", r -> {
                // One line per request lets a single regular expression below check gender, level
                // and a non-empty file value together.
                calls.add(r.path + " gender=" + r.get("gender", "") + " level=" + r.get("level", "") + " file=" + r.get("file", ""));
                // Keeps the uploaded bytes so the result's before image can be compared byte for
                // byte.
                sent.add(r.files.get("file"));
                return standIn[0].apply(r);
            });
            // Made VIP before the screen opens, so submit reaches the server rather than the pay
            // wall seen in newUserMeetsPayWallAndNothingIsSent.
            ScriptVideoTest.becomeVip(server);
            LorveBexFragment page = openAndPick(app);
            RedrawTest.pointsRead(page.pointsView);
            ScreenUtil.screenshot(page.getActivity(), "muscle_points");
            // women's shapes, the third strength
            ScriptVideoTest.tapShown(page.strengthWidget.femaleTab);
            ScreenUtil.idle(300);
            ScriptVideoTest.tapShown(page.strengthWidget.strengthList.getChildAt(2).findViewById(com.belmevel.libaimuscle.R.id.cb_strength));
            ScriptVideoTest.tapShown(page.submitButton);
            Activity top = page.getActivity();
            // Settles up to four times, 3 s each, until a request is recorded. One more settle
            // follows so the screen opened after the request becomes the activity returned.
            for (int i = 0; i < 4 && calls.isEmpty(); i++) top = ScreenUtil.settle(app, top, 3000);
            top = ScreenUtil.settle(app, top, 3000);
            // Exactly one create request: a double tap or retry would show as two entries.
            assertEquals(1, calls.size());
            assertTrue(calls.get(0), calls.get(0).matches("/papp/muscle_create gender=0 level=3 file=.+"));
            assertEquals("com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2", top.getClass().getName());
            // The history screen is opened tagged with the muscle card's id, which selects the
            // page it shows.
            assertEquals(HomeTab.AI_MUSCLE.id, top.getIntent().getIntExtra("KEY_PAGE_FROM", -1));

            // the made row opens the result: before is the photo sent, after is made from it
            QuateTorHistoryPagerActivityV2 pager = (QuateTorHistoryPagerActivityV2) top;
            View made = null;
            // Polls up to 100 times at 200 ms for the first row's success container to be shown.
            // The list is looked up afresh each pass because the current page's fragment and its
            // RecyclerView may be replaced.
            for (int i = 0; i < 100 && (made == null || !made.isShown()); i++) {
                ScreenUtil.idle(200);
                RecyclerView list = VideoHistoryTest.list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView());
                made = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.container_success);
            }
            ScreenUtil.idle(1000); // the page reloads as the task is made: the row as bound now
            // Looked up again after the reload, since the view found in the loop may already be
            // rebound or detached.
            made = VideoHistoryTest.list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView()).getChildAt(0).findViewById(R.id.container_success);
            VideoHistoryTest.tap(made);
            Activity detail = ScreenUtil.settle(app, pager, 3000);
            assertTrue("result page, not " + detail, detail instanceof LorveBexPicDetailActivity);
            ScreenUtil.screenshot(detail, "muscle_result");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            LorveBexPicDetailActivity result = (LorveBexPicDetailActivity) detail;
            DrawingTest.marked(result.pageCloseView, result.toolMoreView, result.previewWidget.previewButton);
            ScriptVideoTest.tapShown(result.toolMoreView);
            ScreenUtil.idle(300);
            ScreenUtil.screenshot(detail, "muscle_result_more");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            DrawingTest.marked(result.toolMorePopup.toolDeleteView, result.toolMorePopup.toolReportView);
            result.toolMorePopup.dismiss();
            // Before must be exactly the bytes uploaded, read from the file path the detail screen
            // received.
            assertArrayEquals("before is the photo sent", sent.get(0), Files.readAllBytes(new File(detail.getIntent().getStringExtra("KEY_NORMAL_PIC_PATH")).toPath()));
            Bitmap photo = BitmapFactory.decodeByteArray(sent.get(0), 0, sent.get(0).length);
            Bitmap after = BitmapFactory.decodeFile(detail.getIntent().getStringExtra("KEY_MUSCLE_PIC_PATH"));
            // After keeps the photo's width and height, so the centre pixels compared below sit at
            // the same spot.
            assertEquals(photo.getWidth(), after.getWidth());
            assertEquals(photo.getHeight(), after.getHeight());
            // the photo's colours with more contrast: each channel further from mid grey
            int p = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2), m = after.getPixel(after.getWidth() / 2, after.getHeight() / 2);
            // Shifts 16, 8 and 0 take red, green and blue from the ARGB int. Example: red 0x60 is
            // 96-128=-32 before and 0x40 is -64 after, so |-64|>|-32| and the product 2048 is
            // positive, and the check passes.
            for (int shift : new int[] {16, 8, 0}) {
                int before = (p >> shift & 0xFF) - 128, now = (m >> shift & 0xFF) - 128;
                assertTrue(Integer.toHexString(p) + " -> " + Integer.toHexString(m), Math.abs(now) > Math.abs(before) && now * before > 0);
            }
        }
    }

    /** In the history's edit mode a photo still being made is refused when ticked and left out of the delete. */
    @Test
    public void photoBeingMadeTickedInEditModeIsNotDeleted() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // The first task, at level 1, is created; its taskId is the only id expected in the
            // delete.
            String made = VideoHistoryTest.post(server, "/papp/muscle_create", "level", "1").getAsJsonObject("result").get("taskId").getAsString();
            // Three status polls on the first task before the status route is replaced below, so
            // the test treats it as made.
            for (int i = 0; i < 3; i++) VideoHistoryTest.post(server, "/papp/muscle_status", "taskId", made);
            VideoHistoryTest.post(server, "/papp/muscle_create", "level", "2");
            // From here every status request answers code 0 with the being-made message, so the
            // second task stays unfinished.
            server.route("/papp/muscle_status", r -> StandInServer.reply(0, "制作中", null)); // still being made
            @SuppressWarnings("unchecked") Function<StandInServer.Req, Object>[] del = new Function[1];
            // Records the taskIds parameter of each delete and then delegates, in the same way as
            // the create route in the first test.
            del[0] = server.route("/papp/muscle_del", r -> {
                calls.add(r.get("taskIds", ""));
                return del[0].apply(r);
            });
            Application app = RuntimeEnvironment.getApplication();
            QuateTorHistoryPagerActivityV2 pager = ScreenUtil.setup(QuateTorHistoryPagerActivityV2.class,
                    new Intent(app, QuateTorHistoryPagerActivityV2.class).putExtra("KEY_PAGE_FROM", HomeTab.AI_MUSCLE.id)).get();
            ScreenUtil.idle(3000);
            // Turned on directly because the edit button may be hidden.
            pager.setEditMode(true);   // as its 编辑 does (a neighbouring empty tab may have hidden that)
            ScreenUtil.idle(300);
            RecyclerView list = VideoHistoryTest.list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView());
            // Ticks the first two rows: one is being made and is expected to raise the toast
            // below, the other is made and gets ticked.
            for (int i = 0; i < 2; i++) {   // the row being made is refused, the made one ticked
                VideoHistoryTest.tap(list.getChildAt(i).findViewById(R.id.view_check_area));
            }
            assertTrue(ShadowToast.showedToast("制作中的图片不可删除"));
            VideoHistoryTest.tap(pager.deleteButton);
            // Confirms the delete dialog by its button text.
            VideoHistoryTest.tap(ScreenUtil.findText("删除"));
            for (int i = 0; i < 30 && calls.isEmpty(); i++) ScreenUtil.idle(100);
            // The list prints as brackets around its single entry, so the taskIds sent must equal
            // the made id and nothing else.
            assertEquals("[" + made + "]", calls.toString());
        }
    }

    @Test
    public void photoRejectedByServerLocksSubmitAndSaysWhy() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Every create is answered with code 3 and the rejection text, which the screen must
            // show as a toast.
            server.route("/papp/muscle_create", r -> StandInServer.reply(3, "图片不符合要求", null));
            LorveBexFragment page = openAndPick(app);
            // The paying user is set after the pick and before submit, so the tap goes to the
            // server instead of a pay wall.
            RedrawTest.payingUser(server);
            ScriptVideoTest.tapShown(page.submitButton);
            // Waits up to 3 s, in 100 ms steps, for the rejection to disable submit.
            for (int i = 0; i < 30 && page.submitButton.isEnabled(); i++) ScreenUtil.idle(100);
            assertEquals("图片不符合要求", ShadowToast.getTextOfLatestToast());
            assertTrue("submit locked", !page.submitButton.isEnabled());
            assertEquals(android.view.View.VISIBLE, page.pictureUploadWidget.illegalRemindText.getVisibility());
            // Tapping the overlay over the disabled submit gives its own toast, asking for a new
            // picture.
            ScriptVideoTest.tapShown(page.disabledOverlay);
            assertEquals("图片违规，请重新上传图片", ShadowToast.getTextOfLatestToast());
            assertTrue("still on the muscle screen", page.isResumed());
        }
    }

    @Test
    public void photoThatCannotBeDecodedLeavesTheScreenOpen() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            LorveBexFragment page = openAndAdd(app);
            File damaged = new File(app.getCacheDir(), "damaged.jpg");
            // Three bytes that no image decoder reads, delivered as the picked file below.
            Files.write(damaged.toPath(), new byte[] {1, 2, 3});
            ShadowActivity shadow = Shadows.shadowOf(page.getActivity());
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(damaged)));
            ScreenUtil.idle(300);
            assertTrue("still on the muscle screen", page.isResumed());
        }
    }

    @Test
    public void deletingThePickedPhotoBringsBackTheAddButton() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            LorveBexFragment page = openAndPick(RuntimeEnvironment.getApplication());
            // Deleting the pick must return the screen to its state before a photo, with submit
            // locked again.
            ScriptVideoTest.tapShown(page.pictureUploadWidget.deleteButton);
            ScreenUtil.idle(300);
            assertEquals(android.view.View.VISIBLE, page.pictureUploadWidget.addPictureLayout.getVisibility());
            assertEquals(android.view.View.GONE, page.pictureUploadWidget.uploadedGroup.getVisibility());
            assertTrue("submit locked", !page.submitButton.isEnabled());
        }
    }

    @Test
    public void newUserMeetsPayWallAndNothingIsSent() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Logs the path if a create request is ever made; the test requires that none is.
            server.route("/papp/muscle_create", r -> {
                calls.add(r.path);
                return null;
            });
            LorveBexFragment page = openAndPick(RuntimeEnvironment.getApplication());
            ScriptVideoTest.tapShown(page.submitButton);
            ShadowActivity.IntentForResult pay = Shadows.shadowOf(page.getActivity()).getNextStartedActivityForResult();
            assertNotNull("pay wall started", pay);
            assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
            // The pay screen is started for result with request code 1000, titled for used-up free
            // tries and tagged with the muscle card's id.
            assertEquals(1000, pay.requestCode);
            assertEquals("免费次数已用尽", pay.intent.getStringExtra("PAY_PAGE_TITLE"));
            assertEquals(HomeTab.AI_MUSCLE.id, pay.intent.getIntExtra("KEY_PAGE_FROM", -1));
            // Waits a second so that a request sent after the pay wall would still be caught by
            // the empty check.
            ScreenUtil.idle(1000);
            assertTrue(calls.isEmpty());
        }
    }
}
