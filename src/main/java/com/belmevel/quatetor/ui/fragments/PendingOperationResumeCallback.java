/*
 * Resumes a deferred question once an activity result returns. When the fragment holds a pending
 * entity and the stored "user_state" preference is exactly 0, the entity is sent and then cleared.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.result.ActivityResult;

import com.belmevel.baselib.utils.SpConfig;

public final class PendingOperationResumeCallback implements androidx.activity.result.ActivityResultCallback {
    public final AiChatFragment2 fragment;

    public PendingOperationResumeCallback(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // The default of -1 means a missing "user_state" key never matches 0, so nothing is sent
        // then.
        if (fragment.pendingEntity != null && SpConfig.getPrefs().getInt("user_state", -1) == 0) {
            fragment.sendQuestion(fragment.pendingEntity);
            // Clearing after sending keeps a later activity result from sending the same question
            // again.
            fragment.pendingEntity = null;
        }
    }
}
