/*
 * Handles the result of picking a result image. On a success result (-1, Activity.RESULT_OK) it
 * converts the returned URI to a file path and stores it as inspirationData.imgResultPath. It then
 * saves the draft and loads that path into the result image view. Any other result code leaves the
 * stored path and the view unchanged.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;

public final class InspirationImageCallback implements ActivityResultCallback<ActivityResult> {

    public final InspirationTestActivity activity;

    public InspirationImageCallback(InspirationTestActivity inspirationTestActivity) {
        this.activity = inspirationTestActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivityResult activityResult2 = activityResult;
        if (activityResult2.getResultCode() == -1) {
            this.activity.showLoading();
            Intent intent = activityResult2.getData();
            this.activity.inspirationData.imgResultPath = FileUtils.getFilePathByUri(intent.getData());
            // The draft is saved before the image loads, so the stored path reflects the new pick
            // even while the view is still loading.
            this.activity.saveDraft();
            InspirationTestActivity inspirationTestActivity = this.activity;
            ImageLoader.loadImageWithCacheFlag(inspirationTestActivity, inspirationTestActivity.binding.resultImage, inspirationTestActivity.inspirationData.imgResultPath, true);
            this.activity.hideLoading();
        }
    }
}
