/*
 * Reloads the history from the first page when a launched activity returns RESULT_OK (-1), posting
 * the reload to the UI thread through RefreshRunnable.
 */
package com.belmevel.libaipicmosaic.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class PicResultListener implements ActivityResultCallback {
    public final PelviNorHistoryFragment fragment;

    public PicResultListener(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (((ActivityResult) result).getResultCode() == -1) {
            fragment.activity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
