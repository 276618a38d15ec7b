/*
 * Posted to the UI thread to end the player screen: it gives the caller RESULT_OK with closeType
 * "0", then closes through closeActivity.
 */
package com.belmevel.libaimusic.ui;

import android.app.Activity;
import android.content.Intent;

public final class CloseActivityTask implements Runnable {
    private final BeltaRaPlayActivity activity;

    public CloseActivityTask(BeltaRaPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("closeType", "0");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.closeActivity();
    }
}
