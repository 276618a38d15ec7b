/*
 * Reloads the history list when a launched activity returns RESULT_OK; any other result code is
 * ignored.
 */
package com.belmevel.libpicdance.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ZaltaRelHistoryFragment fragment;

    public ResultCallback(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            // The reload is posted to the UI thread through the fragment's activity.
            fragment.activity.runOnUiThread(new ReloadHistoryRunnable(this));
        }
    }
}
