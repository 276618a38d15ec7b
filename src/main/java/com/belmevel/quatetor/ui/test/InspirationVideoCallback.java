/*
 * Handles the result of picking a result video. On a success result (-1, Activity.RESULT_OK) it
 * stores the picked file path as inspirationData.videoResultPath and saves the draft. It then
 * plays that path muted and looping in the result video view. Any other result code leaves the
 * stored path and the player unchanged.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.FileUtils;

import xyz.doikki.videoplayer.player.VideoView;

public final class InspirationVideoCallback implements ActivityResultCallback<ActivityResult> {

    public final InspirationTestActivity activity;

    public InspirationVideoCallback(InspirationTestActivity inspirationTestActivity) {
        this.activity = inspirationTestActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivityResult activityResult2 = activityResult;
        if (activityResult2.getResultCode() == -1) {
            this.activity.showLoading();
            Intent intent = activityResult2.getData();
            this.activity.inspirationData.videoResultPath = FileUtils.getFilePathByUri(intent.getData());
            this.activity.saveDraft();
            this.activity.binding.resultVideo.setMute(true);
            this.activity.binding.resultVideo.setUrl(this.activity.inspirationData.videoResultPath);
            this.activity.binding.resultVideo.setScreenScaleType(5);
            this.activity.binding.resultVideo.setLooping(true);
            this.activity.binding.resultVideo.start();
            this.activity.hideLoading();
        }
    }
}
