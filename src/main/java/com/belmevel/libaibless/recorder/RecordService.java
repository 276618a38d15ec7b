/*
 * Starts or stops the shared RecorderController from the intent's action_type extra, passing the
 * static recordConfig to start along with the path extra.
 */
package com.belmevel.libaibless.recorder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Starts (action_type 1, with "path") or stops (action_type 2) the shared recorder. */
public class RecordService extends Service {
    public static RecordConfig recordConfig = new RecordConfig();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra reads as 0, which matches neither branch, so the intent does
            // nothing.
            int action = intent.getIntExtra("action_type", 0);
            if (action == 1) {
                RecorderController.getInstance().start(intent.getStringExtra("path"), recordConfig);
            } else if (action == 2) {
                RecorderController.getInstance().stop();
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }
}
