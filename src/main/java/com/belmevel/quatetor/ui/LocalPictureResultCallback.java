/*
 * Handles the result of the local picture picker for the banner video screen. It stores the picked
 * item and its file path on the activity and shows the image in the main view.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

public final class LocalPictureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AiInspirationBannerVideoV2Activity activity;

    public LocalPictureResultCallback(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick or a result without data returns before anything changes.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        if (data == null) return;
        activity.pickedResult = data.getParcelableExtra("KEY_BUNDLE_DATA");
        // A missing KEY_BUNDLE_DATA parcel has already set pickedResult to null here, but
        // mainImagePath keeps its old value.
        if (activity.pickedResult == null) return;
        activity.mainImagePath = activity.pickedResult.getRestoreFilePath();
        // The image is loaded against 213dp converted to pixels and the activity's preview width.
        // refreshImageViews runs afterwards, so it sees the new path.
        ImageLoader.loadBitmapScaledToWidth(activity, activity.binding.mainImage, activity.mainImagePath, ImageLayoutUtil.dpToPx(213), activity.getPreviewWidth());
        activity.refreshImageViews();
    }
}
