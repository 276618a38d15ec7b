/*
 * Queued on the UI thread by ActivityResultHandler for closeType "1". It starts
 * BeltaRaScriptAnswerActivity with the History source id, the AIWordMusic id under musicNoWord and
 * the returned song id. It then finishes the fragment's hosting activity.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;

import app.lorrotor.ScriptSource;

// Opens BeltaRaScriptAnswerActivity for a song and closes the current activity.
public final class OpenScriptAnswerRunnable implements Runnable {
    public final ActivityResultHandler receiver;
    public final int musicId;

    public OpenScriptAnswerRunnable(ActivityResultHandler receiver, int musicId) {
        this.receiver = receiver;
        this.musicId = musicId;
    }

    @Override
    public final void run() {
        ActivityResultHandler handler = this.receiver;
        int musicId = this.musicId;

        Activity activity = handler.fragment.activity;
        Intent intent = new Intent(activity, BeltaRaScriptAnswerActivity.class);
        intent.putExtra("fromType", ScriptSource.History.id);
        intent.putExtra("musicNoWord", ScriptSource.AIWordMusic.id);
        intent.putExtra("musicId", musicId);
        activity.startActivity(intent);
        // Finishing comes after startActivity, so the new screen has already been requested when
        // the current one closes.
        handler.fragment.activity.finish();
    }
}
