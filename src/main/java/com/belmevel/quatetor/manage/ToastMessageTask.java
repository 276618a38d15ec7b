/*
 * Runnable that is posted to an activity's UI thread to show a short toast, with kind choosing the
 * text.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.baselib.utils.NetworkUtils;

import java.util.ArrayList;

public final class ToastMessageTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public ToastMessageTask(Activity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Kinds 0, 1 and 2 show the message unchanged. Any other kind puts a fixed download notice
        // above it: kind 3 with "a.mp3" shows the notice, a newline, then "a.mp3".
        switch (this.kind) {
            case 0:
                Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Activity activity = this.activity;
                String message = this.message;
                ArrayList arrayList = NetworkUtils.cachedItems;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this.activity, "音乐已下载至本地\n" + this.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
