package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import app.text.TextBuilder;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.ui.fragments.VideoHistoryDownloadCallback;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 holder;

    public final VideoDetailEntity video;

    public ShareVideoClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity videoDetailEntity) {
        this.holder = adapter;
        this.video = videoDetailEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.selectMode) {
            return;
        }
        VideoDetailAdapter2.VideoActionListener videoActionListener = this.holder.actionListener;
        if (videoActionListener != null) {
            VideoDetailEntity videoDetailEntity = this.video;
            final VideoHistoryFragment videoHistoryFragment = (VideoHistoryFragment)videoActionListener;
            videoHistoryFragment.ensureVideoDownloaded(videoDetailEntity);
            // taskEntity is used on both paths: its videoPath for sharing, and its id for the
            // download file name.
            final TaskEntity taskEntity = UserManage.getTaskEntity(videoDetailEntity.taskId);
            if (VideoManage.isVideoDurationValid(videoDetailEntity.taskId, videoDetailEntity.getDuration())) {
                ShareUtils.shareFile(AppContext.getCurrentActivity(), taskEntity.videoPath, "video/*");
            }
            else {
                Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.toast_download_video), Toast.LENGTH_SHORT).show();
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "shareVideo", TextBuilder.of("&isLoadVideo=0&taskId=").append(videoDetailEntity.taskId).toString());
                // The file name joins the task id and the current milliseconds; for example, task
                // 42 at 1000 ms gives video_42_1000.mp4, so repeated downloads of one task get
                // different names.
                DownloadManager.getInstance().download(videoDetailEntity.videoUrl, FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + taskEntity.id + "_" + System.currentTimeMillis() + ".mp4", new VideoHistoryDownloadCallback(videoHistoryFragment, videoDetailEntity));
            }
        }
    }
}
