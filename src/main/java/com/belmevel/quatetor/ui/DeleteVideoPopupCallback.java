/*
 * Handles the confirm tap on a delete reminder by asking DataService to delete the schedule
 * activity's task, then acting on the network reply. A reply with code 1 runs a UI action,
 * finishes the history activity, clears UserManage.listLoaded, opens
 * QuateTorHistoryPagerActivityV2 from the current activity and finishes the schedule activity. Any
 * other code, a parse error or a network failure posts a runnable to the schedule activity's UI
 * thread instead.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;

import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;

import app.core.AppContext;
import app.dispatch.ViewActionRunnable;
import app.lorrotor.HomeTab;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeleteVideoPopupCallback implements PopDeleteRemind.ConfirmListener {
    /**
     * Kept for the whole request: its taskId is read when onConfirm runs, and its UI thread
     * receives the result runnables.
     */
    public final AiMixVideoScheduleActivity activity;
    public DeleteVideoPopupCallback(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        DataService.deleteVideo(activity.taskId, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new androidx.appcompat.widget.x0_2(21, activity));
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // The body is read once, as a string, outside the try, so an IOException while
                // reading leaves onResponse instead of reaching the catch below.
                String body = response.body().string();
                try {
                    JSONObject json = null;
                    json = new JSONObject(body);
                    int code = json.getInt("code");
                    // Sequence: finish the open history pager, mark the task list stale, start the
                    // history pager from the current activity, then finish this schedule activity
                    // last.
                    if (code == 1) {
                        activity.runOnUiThread(new ViewActionRunnable(26, activity));
                        ActivityRegistry.getInstance().finishHistoryActivity();
                        Activity scheduleActivity = activity;
                        UserManage.listLoaded = false;
                        Activity current = AppContext.getCurrentActivity();
                        // The pager is launched from AppContext's current activity rather than the
                        // schedule activity, with the AI_MIX_VIDEO tab id under KEY_PAGE_FROM.
                        Intent intent = new Intent(current, QuateTorHistoryPagerActivityV2.class);
                        intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                        current.startActivity(intent);
                        scheduleActivity.finish();
                    } else {
                        activity.runOnUiThread(new androidx.activity.j_2(19, activity));
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing code key is printed and reported like a
                    // rejected delete.
                    e.printStackTrace();
                    activity.runOnUiThread(new androidx.activity.j_2(19, activity));
                }

            }
        });
    }
}
