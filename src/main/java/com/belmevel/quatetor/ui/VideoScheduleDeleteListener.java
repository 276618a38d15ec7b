/*
 * After the user confirms, asks the server to delete the current task's video. A failed request or
 * a code other than 1 hands UI work to the activity's UI thread. Success closes the history pages,
 * opens the V2 history pager, finishes this screen and refreshes the AI video history tab. A
 * response that is not JSON or has no code is only logged.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import app.lorrotor.HomeTab;

public final class VideoScheduleDeleteListener implements PopDeleteRemind.ConfirmListener {
    public final MivoViaScheduleActivity activity;

    public VideoScheduleDeleteListener(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DataService.deleteVideo(activity.taskId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this off the main thread, so the UI work goes through
                // runOnUiThread.
                activity.runOnUiThread(new CaseDispatchRunnable(2, VideoScheduleDeleteListener.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here, once, before it is parsed.
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Only code 1 counts as success: it closes the history pages, reopens the V2
                    // history page, finishes this screen and refreshes the AI video tab.
                    if (jsonObject.getInt("code") == 1) {
                        activity.runOnUiThread(new androidx.activity.m_2(20, activity));
                        // Apart from the first call, these calls run directly on the OkHttp
                        // callback thread, not through runOnUiThread.
                        ActivityRegistry.getInstance().finishHistoryActivity();
                        QuateTorHistoryPagerActivityV2.launch();
                        activity.finish();
                        ListenerManager.getInstance().refreshHistory(HomeTab.AI_VIDEO.id);
                    } else {
                        activity.runOnUiThread(new androidx.activity.d_2(19, activity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
