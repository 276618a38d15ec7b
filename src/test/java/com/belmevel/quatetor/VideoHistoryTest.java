/*
 * Robolectric UI tests for the history pager and the screens it opens, driven against a
 * StandInServer that each test starts and closes itself. Tests first create tasks on the server
 * through form POSTs (post, video, made). Only then do they open QuateTorHistoryPagerActivityV2,
 * so the page's first load already sees those tasks. Interaction goes through tap, which checks
 * that a view is in its window and sends a down/up pair to the root view. Checks then read adapter
 * items, toasts, started activities, screenshots and the server's own lists. A reset before every
 * test and a fresh server per test keep tests from sharing state.
 */
package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.imghistory.AiImgVideoHistoryFragment;
import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.WebPageActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.google.gson.JsonElement;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.google.gson.JsonObject;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lorvebex.history.LorveBexHistoryFragment;
import standin.StandInServer;

/** The video history lists the user's finished videos and the one being made, whose progress screen follows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoHistoryTest {
    /**
     * Runs before every test, so each one starts from ScriptVideoTest.newInstall's state and not
     * from what the previous test left behind.
     */
    @Before
    public void newProcess() {
        ScriptVideoTest.newInstall();
    }

    /** A form POST to the stand-in (test set-up: the user's earlier videos on the server). */
    static JsonObject post(StandInServer server, String path, String... kv) throws Exception {
        // kv holds alternating keys and values; an odd length throws
        // ArrayIndexOutOfBoundsException on kv[i + 1]. Only values are URL-encoded. For example,
        // {"taskId","7","a","b c"} becomes "taskId=7&a=b+c".
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        // A new HttpClient is made for each call and send blocks until the whole body arrives; the
        // HTTP status code is not checked.
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
        // Every route called this way must answer with a JSON object, or parsing throws and the
        // test fails.
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    /** A video of this script started on the server and queried until it is making (2) or made (3). */
    static String video(StandInServer server, String script, int queries) throws Exception {
        // The script is wrapped as {"content": script}, and that JSON text is sent as the form
        // value named content.
        JsonObject content = new JsonObject();
        content.addProperty("content", script);
        String id = post(server, "/papp/ai_video/report_task", "content", content.toString())
                .getAsJsonObject("result").get("taskId").getAsString();
        post(server, "/papp/ai_video/start_task", "taskId", id, "timbreId", "1", "backgroundSoundId", "2", "videoStyle", "14");
        // The number of query_schedule calls sets how far the task gets; callers pass 2 for a
        // video still being made and 3 for one that is made.
        for (int i = 0; i < queries; i++) post(server, "/papp/ai_video/query_schedule", "taskId", id);
        return id;
    }

    /** The history pager on the AI video tab, as QuateTorHistoryPagerActivityV2.launch() starts it. */
    static QuateTorHistoryPagerActivityV2 openHistory(Application app) throws Exception {
        // The no-argument form opens the AI video tab by passing that tab's id.
        return openHistory(app, HomeTab.AI_VIDEO.id);
    }

    /** The history pager as a job's screen opens it for its function (KEY_PAGE_FROM). */
    static QuateTorHistoryPagerActivityV2 openHistory(Application app, int function) throws Exception {
        Intent i = new Intent(app, QuateTorHistoryPagerActivityV2.class);
        // KEY_PAGE_FROM carries the function id the pager uses to choose its starting tab.
        i.putExtra("KEY_PAGE_FROM", function);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        QuateTorHistoryPagerActivityV2 a = Robolectric.buildActivity(QuateTorHistoryPagerActivityV2.class, i).setup().get();
        // Waits through ScreenUtil.idle so the page's opening work can run before callers read its
        // lists.
        ScreenUtil.idle(3000);
        return a;
    }

    /** Taps v as a finger would: it must show, with a size, inside its window; the touch goes to the window. */
    static void tap(View v) throws Exception {
        // 0.5 of the width and 0.5 of the height puts the touch at the centre.
        tap(v, 0.5f, 0.5f);
    }

    /** Taps v at this fraction of its width and height, as {@link #tap(View)} does at its centre. */
    static void tap(View v, float fx, float fy) throws Exception {
        // The window check comes first, so an off-screen or zero-sized view fails the test instead
        // of the touch landing on some other view.
        ScriptVideoTest.assertInWindow(v);
        int[] at = new int[2];
        // Window coordinates match the root view's coordinate space, where the events are
        // dispatched. For example, a view at (100, 200) sized 80x40 and tapped at 0.5, 0.5 gets x
        // = 140, y = 220.
        v.getLocationInWindow(at);
        View root = v.getRootView();
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t, which makes them one gesture; the up comes 50 ms later.
        // Dispatching from the root lets any view drawn over v take the touch, as it would with a
        // finger.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenUtil.idle(300);
    }

    /** Each of vs is finger-sized, its picture or word drawn. */
    static void fingerSized(View... vs) {
        for (View v : vs) {
            // density turns 40dp into pixels: at density 2.0, each side must be at least 80 px.
            float dp = v.getResources().getDisplayMetrics().density;
            assertTrue(v + " finger-sized", v.getWidth() >= 40 * dp && v.getHeight() >= 40 * dp);
            // Any view that is not a TextView is cast to ImageView, so passing another kind of
            // view throws ClassCastException.
            assertTrue(v + " shows a picture or word", v instanceof TextView ? ((TextView) v).length() > 0 : ((android.widget.ImageView) v).getDrawable() != null);
        }
    }

    /** Whether v draws this colour (its tinted mark's). */
    static boolean draws(View v, int colour) {
        // The bitmap matches the view's current size; a view with zero width or height makes
        // createBitmap throw IllegalArgumentException.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(b));
        // Scans row by row and stops at the first pixel whose ARGB matches exactly, alpha
        // included; blended edge pixels of a nearby colour do not count.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == colour) return true;
        return false;
    }

    /** The first list in v. */
    static RecyclerView list(View v) {
        // Depth-first in child order, with v itself checked first; returns null when the tree
        // holds no RecyclerView.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Looks only at fragments added directly to the activity's support FragmentManager. If none is
     * a VideoHistoryFragment, it fails and lists the ones it found.
     */
    static VideoHistoryFragment videoHistory(QuateTorHistoryPagerActivityV2 a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoHistoryFragment) return (VideoHistoryFragment) f;
        }
        throw new AssertionError("no VideoHistoryFragment in " + a.getSupportFragmentManager().getFragments());
    }

    @Test
    public void historyFollowsVideoBeingMadeAndOpensMadeVideo() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Three queries leave this video made and two leave the next one still being made;
            // both exist before the pager opens.
            String made = video(server, "《湖边的约定》清晨，小镇醒来。", 3);
            String making = video(server, "《森林里的松鼠》松鼠在树枝间跳来跳去。", 2);
            QuateTorHistoryPagerActivityV2 pager = openHistory(app);
            VideoHistoryFragment history = videoHistory(pager);

            // the one being made is shown apart and polled until it is made (the stand-in needs one more query)
            assertEquals(making, history.selectedEntity.taskId);
            // The icon and the edit button must each be at least 40dp square and show a picture.
            fingerSized(pager.findViewById(R.id.icon_view), pager.findViewById(R.id.iv_history_edit));
            // Polls for up to 15 s of wall-clock time, idling 500 ms between checks, and stops as
            // soon as the followed video reports success.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !history.selectedEntity.isSuccess(); ) ScreenUtil.idle(500);
            assertTrue("followed until made", history.selectedEntity.isSuccess());
            ScreenUtil.idle(1000);
            // Once the video is made, the separate making panel must be hidden.
            assertEquals(View.GONE, history.binding.makingLayout.getVisibility());

            // the page reloads: the video just made is listed as made, and the tab's 制作中 tag goes
            @SuppressWarnings("unchecked")
            List<VideoDetailEntity> listed = (List<VideoDetailEntity>) history.adapter.items;
            // -1 means not found; at is filled in later, when the made video is looked up.
            int at = -1, now = -1;
            // Scans the whole list, so if an id appears twice the last match wins.
            for (int i = 0; i < listed.size(); i++) if (listed.get(i).taskId.equals(making)) now = i;
            assertTrue("video made while the page was open listed", now >= 0 && listed.get(now).isSuccess());
            TextView tag = pager.tabLayout.getTabAt(pager.tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tag);
            // Passes if the tab's tag is hidden or reads 已完成.
            assertTrue("tag says made or, once the made work is seen, goes: " + tag.getText(), !tag.isShown() || "已完成".contentEquals(tag.getText()));
            // 编辑: 取消, the title and 全选 (then 取消全选) stay whole in the bar; 取消 leaves edit mode
            tap(pager.editButton);
            DrawingTest.marked(pager.cancelEditButton, pager.selectAllButton);
            StoryboardTest.onScreen(pager.findViewById(R.id.tv_title));
            tap(pager.selectAllButton);
            assertEquals("取消全选", pager.selectAllButton.getText().toString());
            DrawingTest.marked(pager.selectAllButton);
            ScreenUtil.screenshot(pager, "video_history_edit");
            // ScreenUtil.smallTappables() must report nothing, compared through its list string
            // "[]".
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // a row unchecked after 全选 stays out of the delete when the list binds it again (as a scroll does)
            tap(history.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.last_view));
            // Rebinds every row the way scrolling would; the check below reads the entity, since
            // listed is the adapter's own item list.
            history.adapter.notifyDataChanged();
            ScreenUtil.idle(300);
            assertFalse("unchecked row checked again", listed.get(0).checked);
            tap(pager.cancelEditButton);
            DrawingTest.marked(pager.backButton, pager.editButton);

            // the made video is listed with its title; its play button opens it on the progress screen
            for (int i = 0; i < listed.size(); i++) if (listed.get(i).taskId.equals(made)) at = i;
            assertTrue("made video listed", at >= 0);
            assertEquals("湖边的约定", listed.get(at).title);
            // Scrolling first binds the row, because findViewHolderForAdapterPosition returns null
            // for positions that have no bound view.
            history.binding.recyclerView.scrollToPosition(at);
            ScreenUtil.idle(500);
            ScreenUtil.screenshot(pager, "video_history");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(history.binding.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_play_video));
            // Waits up to 6000 ms for the activity the tap started and returns the one on top.
            Activity top = ScreenUtil.settle(app, pager, 6000);
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            // The progress screen is told which task to show through KEY_TASK_ID.
            assertEquals(made, top.getIntent().getStringExtra("KEY_TASK_ID"));
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) top;
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !progress.videoView.getPathOrUrl().contains("media.mp4"); ) ScreenUtil.idle(500);
            // The media URL carries seed=video followed by the task id, which ties the playing
            // file to the made video.
            assertTrue("the made video plays: " + progress.videoView.getPathOrUrl(), progress.videoView.getPathOrUrl().contains("media.mp4?seed=video" + made));
            TaskEntity task = UserManage.getTaskEntity(made);
            assertNotNull("task kept on the phone", task);
            // its play shows its mark; with the player a device prepares, a tap plays (the strip scrolls along) and
            // shows the pause mark, a second pauses and shows the play mark again
            DrawingTest.showsMark(progress.playButton);
            // Gives every data source a 10000 ms duration and a preparation delay of 0, so
            // prepare() below succeeds at once.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(progress.videoView.getPathOrUrl());
            player.prepare();
            // The prepared player is handed to the video view so the play button has something to
            // start and pause.
            progress.videoView.setMediaPlayer(player);
            tap(progress.playButton);
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(progress, "made_video_pause");
            // Playing is checked both by the activity's isPlaying flag and by a pixel of the
            // expected pause-mark colour on the button.
            assertTrue("pause mark", progress.isPlaying && draws(progress.playButton, 0xFF86B18A));
            DrawingTest.showsMark(progress.playButton);
            tap(progress.playButton);
            ScreenUtil.idle(1000);
            ScreenUtil.screenshot(progress, "made_video_play");
            // After the second tap, isPlaying must be false and the button must draw the play-mark
            // colour.
            assertTrue("play mark", !progress.isPlaying && draws(progress.playButton, 0xFF969A79));
            assertEquals("[]", ScreenUtil.smallTappables().toString());
        }
    }

    @Test
    public void madeVideoRowSavesSharesAndDeletes() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            String made = video(server, "《湖边的约定》清晨，小镇醒来。", 3);
            QuateTorHistoryPagerActivityV2 pager = openHistory(app);
            VideoHistoryFragment history = videoHistory(pager);
            // Row 0 is the only video, because just one was created on this server.
            View row = history.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;

            fingerSized(row.findViewById(R.id.second_image), row.findViewById(R.id.tv_play_video), row.findViewById(R.id.mvr_save_button), row.findViewById(R.id.mvs_tv_save));
            tap(row.findViewById(R.id.mvr_save_button));         // save: the video is fetched, then put in the album
            assertTrue(ShadowToast.showedToast("视频下载中，完成后保存到相册"));
            // Polls up to 100 times at 100 ms, so the save has about 10 s to show its done toast.
            for (int i = 0; i < 100 && !ShadowToast.showedToast("视频已保存至相册"); i++) ScreenUtil.idle(100);
            assertTrue("saved to the album", ShadowToast.showedToast("视频已保存至相册"));

            row = history.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView; // the row the save rebinds
            tap(row.findViewById(R.id.mvs_tv_save));              // share: the saved video goes to the share sheet
            Intent share = null;
            // getNextStartedActivity pops started intents one at a time; the loop keeps the first
            // non-null one within about 10 s.
            for (int i = 0; i < 100 && share == null; i++) {
                ScreenUtil.idle(100);
                share = Shadows.shadowOf(pager).getNextStartedActivity();
            }
            assertNotNull("share sheet opened", share);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent
            // carries the video MIME type.
            assertEquals("video/*", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

            row = history.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView; // the row as bound now
            tap(row.findViewById(R.id.second_image));             // more -> 删除 -> confirm
            ScreenUtil.screenshot(pager, "video_history_more");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            // Looks up 删除 from the more menu and checks that it is finger-sized before tapping it.
            fingerSized(ScreenUtil.findText("删除"));
            tap(ScreenUtil.findText("删除"));
            ScreenUtil.screenshot(pager, "video_history_delete");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(ScreenUtil.findText("删除"));                      // the confirmation's, in the top window
            // Waits up to 50 × 100 ms for the adapter to empty after confirming.
            for (int i = 0; i < 50 && !history.adapter.items.isEmpty(); i++) ScreenUtil.idle(100);
            assertTrue("row gone after delete", history.adapter.items.isEmpty());
            // The delete must also reach the server: its history_list returns no videos
            // afterwards.
            assertEquals(0, post(server, "/papp/ai_video/history_list").getAsJsonObject("result").getAsJsonArray("videoInfoList").size());
        }
    }

    /** A task of a function made on the server: submitted, then queried until made. */
    private static String made(StandInServer server, String submit, String query, String... kv) throws Exception {
        JsonElement r = post(server, submit, kv).get("result");
        // Some submit routes return a result object holding taskId, while others return the id
        // itself as a string; both shapes are accepted.
        String id = r.isJsonObject() ? r.getAsJsonObject().get("taskId").getAsString() : r.getAsString();
        // Three queries, the same count video() uses to reach a made video.
        for (int i = 0; i < 3; i++) post(server, query, "taskId", id);
        return id;
    }

    /** History opened for picture sing, dance, talking head, PPT, redraw and muscle shows that function's page, its made
     *  row shows no queue or making text and opens the made work: videos play without the failed-download panel, the
     *  PPT opens as made. */
    @Test
    public void historyOfEachJobShowsItsPageWithMadeRowAndPlayer() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // 教程 (the 视频生成 tab's) lies whole in the bar with 编辑 hidden (the empty PPT tab hid it), shown, and in edit mode
            QuateTorHistoryPagerActivityV2 tabs = openHistory(app, HomeTab.AI_PPT_FILE.id);
            assertEquals(View.GONE, tabs.editButton.getVisibility());
            // positionOfType maps a function id to its tab index in the pager.
            tabs.tabLayout.getTabAt(tabs.pagerAdapter.positionOfType(HomeTab.AI_IMG_VIDEO.id)).select();
            ScreenUtil.idle(1000);
            assertEquals(AiImgVideoHistoryFragment.class, tabs.pagerAdapter.getFragment(tabs.viewPager.getCurrentItem()).getClass());
            assertEquals(View.GONE, tabs.editButton.getVisibility());
            StoryboardTest.onScreen(tabs.tutorialButton);
            ScreenUtil.screenshot(tabs, "history_tutorial_no_edit");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(tabs.tutorialButton);                            // 教程's page: its close is whole, marked and closes it
            // The cast fails the test if anything other than WebPageActivity comes to the top.
            WebPageActivity tutorial = (WebPageActivity) ScreenUtil.settle(app, tabs, 3000);
            ScreenUtil.screenshot(tutorial, "tutorial_page");
            DrawingTest.showsMark(tutorial.closeButton);
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(tutorial.closeButton);
            assertTrue("tutorial page closed", tutorial.isFinishing());
            // One made task per function is created after the first pager was opened, so only the
            // pagers opened later load them.
            made(server, "/papp/submitsingtask", "/papp/getsingtask", "singId", "2");
            made(server, "/papp/submitdancetask", "/papp/getdancetask", "danceId", "1");
            made(server, "/papp/submithumantask", "/papp/gethumantask", "text", "大家好，欢迎来到直播间", "figureId", "1", "timbreId", "1");
            made(server, "/papp/muscle_create", "/papp/muscle_status", "level", "1");
            made(server, "/papp/part_redraw/v2/start", "/papp/part_redraw/query_schedule", "prompt", "换成晴天");
            // The PPT is reported first for its taskId; made() then starts it under that id and
            // queries it until done.
            String ppt = post(server, "/papp/ai_ppt/report", "userContent", "年度工作总结").getAsJsonObject("result").get("taskId").getAsString();
            made(server, "/papp/ai_ppt/start_task", "/papp/ai_ppt/query_schedule", "taskId", ppt);
            // 编辑 shown (the sing tab has a made song), then in edit mode
            tabs = openHistory(app, HomeTab.AI_PIC_SING.id);
            tabs.tabLayout.getTabAt(tabs.pagerAdapter.positionOfType(HomeTab.AI_IMG_VIDEO.id)).select();
            ScreenUtil.idle(1000);
            StoryboardTest.onScreen(tabs.tutorialButton, tabs.editButton);
            ScreenUtil.screenshot(tabs, "history_tutorial");
            tap(tabs.editButton);
            StoryboardTest.onScreen(tabs.tutorialButton, tabs.selectAllButton, tabs.cancelEditButton);
            ScreenUtil.screenshot(tabs, "history_tutorial_edit");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            tap(tabs.cancelEditButton);
            // Selects every tab in turn and checks 教程 only on the tabs where it is shown.
            for (int i = 0; i < tabs.tabLayout.getTabCount(); i++) {                   // whole wherever it shows
                tabs.tabLayout.getTabAt(i).select();
                ScreenUtil.idle(500);
                if (tabs.tutorialButton.isShown()) StoryboardTest.onScreen(tabs.tutorialButton);
            }
            // Each entry holds the tab, the history fragment class expected on it, and the
            // activity class its made row must open.
            Object[][] jobs = {{HomeTab.AI_PIC_SING, CalnoVikHistoryFragment.class, CalnoVikPlayActivity.class},
                    {HomeTab.AI_PIC_DANCE, ZaltaRelHistoryFragment.class, AiZaltaRelPlayActivity.class},
                    {HomeTab.AI_PERSON, DallaVoHistoryFragment.class, DallaVoPlayActivity.class},
                    {HomeTab.AI_PPT_FILE, AiPPTHistoryFragment.class, PowerPointImageDetailActivity.class},
                    {HomeTab.AI_PIC_MOSAIC, PelviNorHistoryFragment.class, PelviNorPlayActivity.class},
                    {HomeTab.AI_MUSCLE, LorveBexHistoryFragment.class, LorveBexPicDetailActivity.class}};
            for (Object[] job : jobs) {
                HomeTab tab = (HomeTab) job[0];
                QuateTorHistoryPagerActivityV2 pager = openHistory(app, tab.id);
                // startsWith allows the label to carry more text after the function's name.
                TextView label = pager.tabLayout.getTabAt(pager.tabLayout.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tab);
                assertTrue(tab + " highlighted, not " + label.getText(), label.getText().toString().startsWith(HomeTab.getNameById(tab.id)));
                Fragment page = pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem());
                assertEquals(job[1], page.getClass());
                ScreenUtil.idle(1500);
                ScreenUtil.screenshot(pager, "history_" + tab.id);
                assertEquals("[]", ScreenUtil.smallTappables().toString());
                // The first laid-out child of the first list on the page, which is the single made
                // row for that function.
                View row = list(page.getView()).getChildAt(0);
                for (int id : new int[]{R.id.tv_inline, R.id.tv_making, R.id.tv_need_wait}) {
                    View status = row.findViewById(id);
                    // Each status view either does not exist in the row layout or is not shown.
                    assertTrue(tab + " made row shows no queue or making text", status == null || !status.isShown());
                }
                View made = row.findViewById(R.id.container_success);
                // Taps container_success when the row has one, and the whole row otherwise.
                tap(made != null ? made : row);
                Activity player = ScreenUtil.settle(app, pager, 3000);
                assertEquals(job[2], player.getClass());
                ScreenUtil.screenshot(player, "player_" + tab.id);
                assertEquals(tab.toString(), "[]", ScreenUtil.smallTappables().toString());
                ViewGroup content = player.findViewById(android.R.id.content);
                // The player's root view must be as tall as the window's content area.
                assertEquals(tab + " player fills its window", content.getHeight(), content.getChildAt(0).getHeight());
                if (player instanceof PowerPointImageDetailActivity) {       // the made PPT: its pages under its own title
                    String tip = ((TextView) player.findViewById(R.id.tv_trumpet_content)).getText().toString();
                    assertTrue("made PPT, not: " + tip, !tip.contains("生成中"));
                    Rect title = new Rect(), close = new Rect();
                    player.findViewById(R.id.tv_power_point_name).getGlobalVisibleRect(title);
                    player.findViewById(R.id.img_close_page).getGlobalVisibleRect(close);
                    // Rect.intersects uses strict comparisons, so a title and close button that
                    // only share an edge count as clear.
                    assertTrue("title clear of the close button: " + title + " " + close, !Rect.intersects(title, close));
                } else {
                    View failed = player.findViewById(R.id.ai_download_failed_view);
                    assertTrue(tab + " player shows no failed-download panel", failed == null || !failed.isShown());
                }
            }
        }
    }

    /** Picture singing: the page follows one song being made at a time; when it is made the page reloads (the task
     *  manager's refreshHistory) and follows the next, so both show as made without leaving the page. */
    @Test
    public void songsMadeWhileHistoryIsOpenShowAsMade() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            List<String> songs = new java.util.ArrayList<>();
            // Two songs are submitted, and each is queried twice, one query short of made.
            for (String singId : new String[]{"1", "2"}) {
                // The sing submit route returns the task id as a plain string result.
                songs.add(post(server, "/papp/submitsingtask", "singId", singId).get("result").getAsString());
                for (int i = 0; i < 2; i++) post(server, "/papp/getsingtask", "taskId", songs.get(songs.size() - 1)); // one query to go
            }
            QuateTorHistoryPagerActivityV2 pager = openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_PIC_SING.id);
            int made = 0;
            // The fragment is fetched again and the count is rebuilt from zero on each pass,
            // because a reload replaces the items. Polling stops after 20 s or once both songs
            // count.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && made < 2; ScreenUtil.idle(500)) {
                made = 0;
                CalnoVikHistoryFragment page = (CalnoVikHistoryFragment) pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem());
                for (Object o : page.adapter.items) {
                    CalnoVikHistoryItemEntity item = (CalnoVikHistoryItemEntity) o;
                    // A song counts only if it is one of the two created here and its taskStatus
                    // is 100.
                    if (songs.contains(item.taskId) && item.taskStatus == 100) made++;
                }
            }
            ScreenUtil.screenshot(pager, "history_sing_made");
            assertEquals("[]", ScreenUtil.smallTappables().toString());
            assertEquals("both songs made", 2, made);
        }
    }

    @Test
    public void progressScreenDeleteAsksThenDeletesTheVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            String made = video(server, "《湖边的约定》清晨，小镇醒来。", 3);
            // the progress screen as MivoViaScheduleActivity.launch(taskId) starts it
            MivoViaScheduleActivity progress = Robolectric.buildActivity(MivoViaScheduleActivity.class,
                    new Intent(app, MivoViaScheduleActivity.class).putExtra("KEY_TASK_ID", made)).setup().get();
            ScreenUtil.idle(1000);
            // performClick skips the in-window check that tap makes.
            progress.moreButton.performClick();
            ScreenUtil.idle(500);
            ScreenUtil.findText("删除").performClick();
            ScreenUtil.idle(500);
            // Looks up the confirmation text before confirming; the result of the lookup is not
            // used.
            ScreenUtil.findText("是否删除当前记录");
            ScreenUtil.findText("删除").performClick(); // the confirmation's, in the top window
            // Waits up to 30 × 100 ms for the screen to finish after the delete.
            for (int i = 0; i < 30 && !progress.isFinishing(); i++) ScreenUtil.idle(100);
            assertTrue("progress screen closed", progress.isFinishing());
            // Checks every video left on the server; an empty list also passes.
            for (com.google.gson.JsonElement left : post(server, "/papp/ai_video/history_list").getAsJsonObject("result").getAsJsonArray("videoInfoList")) {
                assertTrue("deleted on the server", !made.equals(left.getAsJsonObject().get("taskId").getAsString()));
            }
        }
    }

    @Test
    public void historyErrorFromServerIsShown() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Replaces history_list with a reply carrying code 0, this message and no data.
            server.route("/papp/ai_video/history_list", r -> StandInServer.reply(0, "服务繁忙，请稍后再试", null));
            VideoHistoryFragment history = videoHistory(openHistory(RuntimeEnvironment.getApplication()));
            // The server's message must reach the user unchanged as the latest toast.
            assertEquals("服务繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertEquals(0, history.adapter.items.size());
        }
    }

    /** A full page of 50 made blessings, scrolled to its end, asks for the page after its last row. */
    @Test
    public void blessingHistoryScrolledToItsEndLoadsTheNextPage() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            // Copy-on-write, because the route handler adds entries on the server's thread while
            // the test reads the list.
            List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
            server.route("/papp/ai_greet/list", r -> {
                // Records each request's lastId, or "" if the request has none.
                asked.add(r.get("lastId", ""));
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                // Only the first request gets rows: ids 100 down to 51, which is 50 rows. Every
                // later request gets an empty list.
                for (int id = 100; id > 50 && asked.size() == 1; id--) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", id);
                    row.addProperty("taskId", String.valueOf(id));
                    row.addProperty("status", 4);
                    // Each row points at its own media and cover URLs, using the row id as the
                    // seed.
                    row.addProperty("videoUrl", server.url() + "/standin/media.mp4?seed=greet" + id);
                    row.addProperty("cover", server.url() + "/standin/pic.png?seed=greet" + id);
                    rows.add(row);
                }
                JsonObject page = new JsonObject();
                page.add("greetRespList", rows);
                return page;
            });
            QuateTorHistoryPagerActivityV2 pager = openHistory(RuntimeEnvironment.getApplication(), HomeTab.AI_BLESSING.id);
            RecyclerView rows = list(pager.pagerAdapter.getFragment(pager.viewPager.getCurrentItem()).getView());
            // All 50 rows from the first page are in the adapter.
            assertEquals(50, rows.getAdapter().getItemCount());
            // Scrolling to the last row, index 49 (id 51), is what triggers the next-page request.
            rows.scrollToPosition(49);
            ScreenUtil.idle(1000);
            // Exactly two requests: the first with lastId 0 and the second with 51, the id of the
            // last row received.
            assertEquals(List.of("0", "51"), asked);
        }
    }
}
