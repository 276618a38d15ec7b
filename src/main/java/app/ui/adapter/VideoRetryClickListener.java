/*
 * Handles a tap on a video row's retry button. It does nothing in select mode or without an action
 * listener, and shows a busy toast while the fragment's selected video is being made. Otherwise it
 * looks up the video's task. It calls DataService.retryTask when a task exists and the video has
 * not expired, and otherwise opens AiScriptAnswerActivity for the task id.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.manage.VideoRetryTaskCallback;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.fragments.BusyVideoToastRunnable;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.VideoManageListener;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import app.core.AppContext;

public final class VideoRetryClickListener implements View.OnClickListener {
    public final VideoDetailEntity video;
    public final VideoDetailAdapter2 adapter;

    public VideoRetryClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailAdapter2 videoDetailAdapterArg = adapter;
        if (videoDetailAdapterArg.selectMode) {
            return;
        }
        VideoDetailAdapter2.VideoActionListener listener = videoDetailAdapterArg.actionListener;
        if (listener != null) {
            // The action listener must be a VideoHistoryFragment.
            VideoHistoryFragment fragment = (VideoHistoryFragment) listener;
            VideoDetailEntity selected = fragment.selectedEntity;
            // A null selection counts as not busy, so the retry goes ahead.
            if (!(selected != null && selected.isMaking())) {
                FragmentActivity activity = fragment.activity;
                VideoManageListener listener2 = new VideoManageListener(fragment);
                boolean retry = false;
                String id = null;
                // Lookup and dispatch run while holding the VideoManage class monitor, so they do
                // not overlap with other code that locks the same monitor.
                synchronized (VideoManage.class) {
                    VideoDetailEntity videoV2 = video;
                    String taskId = videoV2.taskId;
                    TaskEntity curTask = UserManage.getTaskEntity(taskId);
                    // A missing task or an expired video opens the answer screen instead of
                    // retrying.
                    if (curTask != null && !UserManage.isVideoExpired(videoV2)) {
                        retry = true;
                        id = curTask.taskID;
                    }
                    if (retry) {
                        // The retry uses the stored task's taskID, and VideoRetryTaskCallback
                        // reports back to the fragment through VideoManageListener.
                        DataService.retryTask(id, new VideoRetryTaskCallback(videoV2, listener2));
                    } else {
                        AiScriptAnswerActivity.start(activity, taskId);
                    }
                }
            } else {
                //忙碌状态不允许点击重试按钮
                AppContext.getCurrentActivity().runOnUiThread(new BusyVideoToastRunnable());
            }
        }
    }
}
