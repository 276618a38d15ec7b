/*
 * Receives the result of downloading a task's video for the play activity. The path goes to the
 * activity's download callback, and then a success or failure log event is reported with the
 * URL-encoded video address, an empty path counting as failure.
 */
package app.mivovia;

import android.text.TextUtils;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import app.core.AppContext;

public final class PlayVideoDownloadCallback implements FileUtils.OnFileWrittenListener {

    public final AiImgVideoTaskPoller.PlayCallback playCallback;
    public final AiImgVideoHistoryEntity.ListDTO task;

    public PlayVideoDownloadCallback(AiImgVideoHistoryEntity.ListDTO task, AiImgVideoPlayActivity.PlayDownloadCallback callback) {
        this.playCallback = callback;
        this.task = task;
    }

    @Override
    public void onFileWritten(String videoPath) {
        ((AiImgVideoPlayActivity.PlayDownloadCallback) this.playCallback).onVideoReady(videoPath);
        if (TextUtils.isEmpty(videoPath)) {
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "downloadVideoFail", "&url=" + NetworkUtils.urlEncode(task.video));
        } else {
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "downloadVideoSuccess", "&url=" + NetworkUtils.urlEncode(task.video));
        }

    }
}
