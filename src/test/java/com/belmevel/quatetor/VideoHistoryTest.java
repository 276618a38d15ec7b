package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.lorrotor.HomeTab;

import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandInServer;

/** Job 24: the video history lists the user's finished videos and the one being made, whose progress screen follows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoHistoryTest {
    @Before
    public void newProcess() {
        ScriptVideoTest.newInstall();
    }

    /** A form POST to the stand-in (test set-up: the user's earlier videos on the server). */
    static JsonObject post(StandInServer server, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    /** A video of this script started on the server and queried until it is making (2) or made (3). */
    static String video(StandInServer server, String script, int queries) throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("content", script);
        String id = post(server, "/papp/ai_video/report_task", "content", content.toString())
                .getAsJsonObject("result").get("taskId").getAsString();
        post(server, "/papp/ai_video/start_task", "taskId", id, "timbreId", "1", "backgroundSoundId", "2", "videoStyle", "14");
        for (int i = 0; i < queries; i++) post(server, "/papp/ai_video/query_schedule", "taskId", id);
        return id;
    }

    /** The history pager on the AI video tab, as QuateTorHistoryPagerActivityV2.launch() starts it. */
    static QuateTorHistoryPagerActivityV2 openHistory(Application app) throws Exception {
        Intent i = new Intent(app, QuateTorHistoryPagerActivityV2.class);
        i.putExtra("KEY_PAGE_FROM", HomeTab.AI_VIDEO.id);
        QuateTorHistoryPagerActivityV2 a = Robolectric.buildActivity(QuateTorHistoryPagerActivityV2.class, i).setup().get();
        ScreenUtil.idle(3000);
        return a;
    }

    static VideoHistoryFragment videoHistory(QuateTorHistoryPagerActivityV2 a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoHistoryFragment) return (VideoHistoryFragment) f;
        }
        throw new AssertionError("no VideoHistoryFragment in " + a.getSupportFragmentManager().getFragments());
    }

    @Test
    public void historyFollowsVideoBeingMadeAndOpensMadeVideo() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            String made = video(server, "《湖边的约定》清晨，小镇醒来。", 3);
            String making = video(server, "《森林里的松鼠》松鼠在树枝间跳来跳去。", 2);
            QuateTorHistoryPagerActivityV2 pager = openHistory(app);
            VideoHistoryFragment history = videoHistory(pager);

            // the one being made is shown apart and polled until it is made (the stand-in needs one more query)
            assertEquals(making, history.selectedEntity.taskId);
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !history.selectedEntity.isSuccess(); ) ScreenUtil.idle(500);
            assertTrue("followed until made", history.selectedEntity.isSuccess());
            ScreenUtil.idle(1000);
            assertEquals(View.GONE, history.binding.makingLayout.getVisibility());

            // the made video is listed with its title; its play button opens it on the progress screen
            @SuppressWarnings("unchecked")
            List<VideoDetailEntity> listed = (List<VideoDetailEntity>) history.adapter.items;
            int at = -1;
            for (int i = 0; i < listed.size(); i++) if (listed.get(i).taskId.equals(made)) at = i;
            assertTrue("made video listed", at >= 0);
            assertEquals("湖边的约定", listed.get(at).title);
            history.binding.recyclerView.scrollToPosition(at);
            ScreenUtil.idle(500);
            history.binding.recyclerView.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_play_video).performClick();
            Activity top = ScreenUtil.settle(app, pager, 6000);
            assertTrue("progress screen, not " + top, top instanceof MivoViaScheduleActivity);
            assertEquals(made, top.getIntent().getStringExtra("KEY_TASK_ID"));
            MivoViaScheduleActivity progress = (MivoViaScheduleActivity) top;
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !progress.videoView.getPathOrUrl().contains("media.mp4"); ) ScreenUtil.idle(500);
            assertTrue("the made video plays: " + progress.videoView.getPathOrUrl(), progress.videoView.getPathOrUrl().contains("media.mp4?seed=video" + made));
            TaskEntity task = UserManage.getTaskEntity(made);
            assertNotNull("task kept on the phone", task);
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
            progress.moreButton.performClick();
            ScreenUtil.idle(500);
            ScreenUtil.findText("删除").performClick();
            ScreenUtil.idle(500);
            ScreenUtil.findText("是否删除当前记录");
            ScreenUtil.findText("删除").performClick(); // the confirmation's, in the top window
            for (int i = 0; i < 30 && !progress.isFinishing(); i++) ScreenUtil.idle(100);
            assertTrue("progress screen closed", progress.isFinishing());
            for (com.google.gson.JsonElement left : post(server, "/papp/ai_video/history_list").getAsJsonObject("result").getAsJsonArray("videoInfoList")) {
                assertTrue("deleted on the server", !made.equals(left.getAsJsonObject().get("taskId").getAsString()));
            }
        }
    }

    @Test
    public void historyErrorFromServerIsShown() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            server.route("/papp/ai_video/history_list", r -> StandInServer.reply(0, "服务繁忙，请稍后再试", null));
            VideoHistoryFragment history = videoHistory(openHistory(RuntimeEnvironment.getApplication()));
            assertEquals("服务繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertEquals(0, history.adapter.items.size());
        }
    }
}
