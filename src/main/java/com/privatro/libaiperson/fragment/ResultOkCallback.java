/*
 * Reloads the history on the UI thread when a launched activity returns RESULT_OK (-1); any other
 * result, such as a cancel, changes nothing.
 */
package com.privatro.libaiperson.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultOkCallback implements ActivityResultCallback<ActivityResult> {
    public final DallaVoHistoryFragment fragment;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        if (activityResult.getResultCode() == -1) {
            this.fragment.activity.runOnUiThread(new RefreshRunnable(this));
        }

    }

    public ResultOkCallback(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
