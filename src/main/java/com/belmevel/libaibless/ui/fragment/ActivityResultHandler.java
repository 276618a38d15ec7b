/*
 * Reacts to the result of an activity this fragment launched through its launcher, and reloads the
 * history list only when that activity reports success.
 */
package com.belmevel.libaibless.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final LorbeVikHistoryFragment fragment;

    public ActivityResultHandler(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The value -1 is Activity.RESULT_OK. A canceled result or any other code leaves the list
        // unchanged.
        if (result.getResultCode() == -1) {
            // The reload is posted through runOnUiThread, so ResultRefreshTask calls loadGreetList
            // on the main thread.
            fragment.activity.runOnUiThread(new ResultRefreshTask(this));
        }
    }
}
