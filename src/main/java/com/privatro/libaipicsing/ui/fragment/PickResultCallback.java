/*
 * Receives the player screen's result. Only RESULT_OK, whose value is -1, reloads the first page
 * through RefreshRunnable on the UI thread; any other result leaves the list unchanged.
 */
package com.privatro.libaipicsing.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PickResultCallback implements ActivityResultCallback {
    public final CalnoVikHistoryFragment fragment;

    public PickResultCallback(CalnoVikHistoryFragment calnoVikHistoryFragment) {
        this.fragment = calnoVikHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.fragment.activity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
