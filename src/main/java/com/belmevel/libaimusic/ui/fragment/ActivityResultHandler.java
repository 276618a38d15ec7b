/*
 * Receives the result of a screen opened from MusicHistoryFragment and, only for RESULT_OK with a
 * non-empty closeType extra, queues follow-up work on the fragment's activity UI thread. closeType
 * "0" queues ShowStatusRunnable, which reloads the first history page. closeType "1" queues
 * OpenScriptAnswerRunnable with the returned song id. Any other result code or closeType value
 * does nothing.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

// Handles the result returned to MusicHistoryFragment.
public final class ActivityResultHandler implements androidx.activity.result.ActivityResultCallback {

    public final MusicHistoryFragment fragment;

    public ActivityResultHandler(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        int result2 = result.getResultCode();
        if (result2 == Activity.RESULT_OK) {
            Intent data2 = result.getData();

            String closeType = data2.getStringExtra("closeType");
            if (!TextUtils.isEmpty(closeType)) {
                // 再次生成
                if (closeType.equals("0")) {
                    MusicHistoryFragment beltaRaHistoryFragment = this.fragment;
                    beltaRaHistoryFragment.activity.runOnUiThread(new ShowStatusRunnable(ActivityResultHandler.this));
                }
                if (closeType.equals("1")) {
                    // A result without a currentMusicId extra yields 0, and that 0 is passed on to
                    // OpenScriptAnswerRunnable unchanged.
                    int currentMusicId = data2.getIntExtra("currentMusicId", 0);

                    ActivityResultHandler beltaRaHistoryFragment = ActivityResultHandler.this;
                    Activity activity = beltaRaHistoryFragment.fragment.activity;
                    activity.runOnUiThread(new OpenScriptAnswerRunnable(this, currentMusicId));
                }
            }
        }
    }
}
