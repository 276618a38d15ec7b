/*
 * Handles the result of a picture pick for CalnoVikMakeActivity: on RESULT_OK with data it stores
 * the parcelable under "KEY_BUNDLE_DATA", takes its restore file path as picturePath and shows
 * that picture; other results or missing data change nothing.
 */
package com.privatro.libaipicsing;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.LocalPictureVideoResult;

public final class ImagePickResultCallback implements ActivityResultCallback {
    public final CalnoVikMakeActivity activity;

    public ImagePickResultCallback(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // Assigned before the null check, so a result without the extra sets
                // localPictureResult to null while picturePath keeps its old value.
                activity.localPictureResult = (LocalPictureVideoResult) data.getParcelableExtra("KEY_BUNDLE_DATA");
                if (activity.localPictureResult != null) {
                    activity.picturePath = activity.localPictureResult.getRestoreFilePath();
                    activity.showPicture(activity.picturePath);
                }
            }
        }
    }
}
