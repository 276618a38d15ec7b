/*
 * Handles the share option of a video item when the adapter is not in selection mode. It caches
 * the task on the managing fragment, looks up the stored TaskEntity, and asks MixVideoTaskManager
 * whether the video needs a resave. When that check is true, the stored local file is shared at
 * once. Otherwise a toast and a share log are sent, and the video url is downloaded to a new file,
 * with VideoDownloadCallback continuing in the fragment.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import app.core.AppContext;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.ui.fragments.VideoDownloadCallback;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

// Listener for the share option of a video item
// Shares the local file when the task manager allows it, otherwise downloads the video first
public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity videoDetail;

    public VideoShareClickListener(VideoDetailAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.videoDetail = entity;
    }

    @Override
    public final void onClick(View view) {
        // In selection mode the click does nothing.
        if (owner.selectionMode) return;

        if (owner.selectionListener != null) {
            VideoDetailEntity entity = videoDetail;
            QuateTorManageFragment fragment = (QuateTorManageFragment) owner.selectionListener;
            fragment.cacheTask(entity);
            TaskEntity taskEntity = UserManage.getTaskEntity(entity.taskId);

            boolean watermark = MixVideoTaskManager.needsVideoResave(entity.taskId, entity.getDuration());
            if (watermark) {
                // share the existing local file
                ShareUtils.shareFile(AppContext.getCurrentActivity(), taskEntity.videoPath, "video/*");
            } else {
                Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.got_watermark), Toast.LENGTH_SHORT).show();
                // The log params carry isLoadVideo=0 and the task id.
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "shareVideo", "&isLoadVideo=0&taskId=" + entity.taskId);
                // target file inside the video directory
                String videoFilepath = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_"
                        + taskEntity.id
                        + "_"
                        + System.currentTimeMillis()
                        + ".mp4";
                // download the video, the callback continues in the fragment
                DownloadManager.getInstance().download(entity.videoUrl, videoFilepath, new VideoDownloadCallback(fragment, entity));
            }
        }
    }
}
