package com.belmevel.libaibless.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {

    public final LorbeVikHistoryFragment fragment;

    public ActivityResultHandler(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // -1 is Activity.RESULT_OK; any other result leaves the list as is. The reload is posted
        // to the UI thread.
        if (result.a_6 == -1) {
            fragment.activity.runOnUiThread(new ResultRefreshTask(this));
        }
    }
}
