/*
 * Handles the result of picking a compressed gameplay video. On a success result it stores the
 * picked file path in the activity's demo bean, saves the video's first frame as a JPEG in the
 * ai_inspiration folder, saves the draft, and plays the path muted and looping in the gameplay
 * video view. The activity's inspirationData, its demo bean and binding must already be set,
 * because each one is read directly. The loading indicator covers only the synchronous steps; the
 * JPEG is written asynchronously and its result goes to InspirationFileWriteCallback.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationCompressVideoCallback implements ActivityResultCallback<ActivityResult> {

    public final InspirationTestActivity activity;

    public InspirationCompressVideoCallback(InspirationTestActivity inspirationTestActivity) {
        this.activity = inspirationTestActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivityResult activityResult2 = activityResult;
        // -1 is Activity.RESULT_OK; a canceled or any other result changes nothing.
        if (activityResult2.getResultCode() == -1) {
            this.activity.showLoading();
            Intent intent = activityResult2.getData();
            this.activity.inspirationData.inspirationDemoBean.compressGameplayVideoUrl = FileUtils.getFilePathByUri(intent.getData());
            InspirationTestActivity inspirationTestActivity2 = this.activity;
            Bitmap firstFrame = VideoManager.getInstance().getFirstFrame(inspirationTestActivity2.inspirationData.inspirationDemoBean.compressGameplayVideoUrl);
            // The file is named by the current time in milliseconds plus ".jpg", so each pick
            // writes a new image instead of overwriting an earlier one.
            String imagePath = new File(FileUtils.getQuatetorDir(inspirationTestActivity2, "ai_inspiration"), System.currentTimeMillis() + "." + "jpg").getPath();
            FileUtils.saveBitmapJpegAsync(firstFrame, new InspirationFileWriteCallback(this), imagePath);
            inspirationTestActivity2.saveDraft();
            this.activity.binding.gameplayVideo.setMute(true);
            this.activity.binding.gameplayVideo.setUrl(this.activity.inspirationData.inspirationDemoBean.compressGameplayVideoUrl);
            this.activity.binding.gameplayVideo.setScreenScaleType(5);
            this.activity.binding.gameplayVideo.setLooping(true);
            this.activity.binding.gameplayVideo.start();
            this.activity.hideLoading();
        }
    }
}
