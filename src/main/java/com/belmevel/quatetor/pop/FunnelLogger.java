package com.belmevel.quatetor.pop;

import android.util.Log;

/** Debug log of the pay funnel: a message followed by its value. */
public final class FunnelLogger {

    private FunnelLogger() {
    }

    public static void log(String message, Object value) {
        Log.d("funnel", message + value);
    }
}
