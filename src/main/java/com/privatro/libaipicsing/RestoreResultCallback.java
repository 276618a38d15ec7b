/*
 * Handles the result of a picture pick for CalnoVikMakeActivity by passing the picked item on to
 * CalnoVikRestoreActivity. On RESULT_OK it needs data: without it a toast reports that the image
 * path could not be obtained, and with it the parcelable under "KEY_BUNDLE_DATA" is forwarded
 * under the same key through the activity's restoreLauncher. A non-OK result or a missing extra
 * does nothing.
 */
package com.privatro.libaipicsing;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;

public final class RestoreResultCallback implements ActivityResultCallback {
    public final CalnoVikMakeActivity activity;

    public RestoreResultCallback(CalnoVikMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // Read before the result code is checked, but used only on RESULT_OK.
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (data == null) {
                Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                return;
            }
            LocalPictureVideoResult localPictureVideoResult =
                    (LocalPictureVideoResult) data.getParcelableExtra("KEY_BUNDLE_DATA");
            if (localPictureVideoResult != null) {
                Intent intent = new Intent(activity, CalnoVikRestoreActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", localPictureVideoResult);
                activity.restoreLauncher.launch(intent);
            }
        }
    }
}
