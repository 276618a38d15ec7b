/*
 * Handles a tap on a video row by either retrying that video's mix task or opening the script
 * answer page for its task id. The tap does nothing in selection mode or without a selection
 * listener. While the fragment's current video is still mixing, it only runs a
 * RetryInProgressNotifier on the current activity's UI thread. Looking up the task and choosing
 * between retry and navigation happen while holding the MixVideoTaskManager class lock.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.manage.RetryTaskCallback;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.fragments.QuateTorManageListener;
import com.belmevel.quatetor.ui.fragments.RetryInProgressNotifier;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import app.core.AppContext;

public final class MixTaskClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;

    public final VideoDetailEntity entity;

    public MixTaskClickListener(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        final VideoDetailAdapter videoDetailAdapter = this.adapter;
        final VideoDetailEntity videoDetailEntity = this.entity;
        // In selection mode this listener ignores the tap entirely.
        if (!videoDetailAdapter.selectionMode) {
            VideoDetailAdapter.VideoSelectionListener videoSelectionListener = videoDetailAdapter.selectionListener;
            if (videoSelectionListener != null) {
                // The selection listener must be a QuateTorManageFragment or this cast throws.
                QuateTorManageFragment videoSelectionAdapter = (QuateTorManageFragment) videoSelectionListener;
                VideoDetailEntity currentVideo = videoSelectionAdapter.currentVideo;
                // A null current video, or one whose mix is not in progress, lets the tap proceed;
                // otherwise only the notifier runs.
                if (currentVideo == null || !currentVideo.isMixMaking()) {
                    final QuateTorManageFragment selectionAdapter = (QuateTorManageFragment) videoSelectionListener;
                    final FragmentActivity fragmentActivity = selectionAdapter.fragmentActivity;
                    final QuateTorManageListener quateTorManageListener = new QuateTorManageListener(selectionAdapter);
                    final MixVideoTaskManager.MixScheduleListener listener = MixVideoTaskManager.listener;
                    // The class lock serializes this lookup and dispatch with any other code
                    // synchronized on MixVideoTaskManager.class.
                    synchronized (MixVideoTaskManager.class) {
                        final String taskId = videoDetailEntity.taskId;
                        final TaskEntity taskEntity = UserManage.getTaskEntity(taskId);
                        // Retry a known, still valid mix task; otherwise open the script answer page
                        if (taskEntity != null && !UserManage.isVideoExpired(videoDetailEntity)) {
                            // The retry passes the stored TaskEntity's taskID and reports back
                            // through a RetryTaskCallback, which gets the entity and a listener
                            // wrapping the fragment.
                            DataService.retryMixTask(taskEntity.taskID, new RetryTaskCallback(videoDetailEntity, quateTorManageListener));
                        } else {
                            AiScriptAnswerActivity.start(fragmentActivity, taskId);
                        }
                    }
                } else {
                    AppContext.getCurrentActivity().runOnUiThread(new RetryInProgressNotifier());
                }
            }
        }
    }
}
