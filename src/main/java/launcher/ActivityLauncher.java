package launcher;

import android.content.Context;

import com.belmevel.baselib.pop.PopProtocol;
import com.belmevel.baselib.utils.UserCodeManager;
import com.belmevel.quatetor.IApplication;

/**
 * Start-up work that may only run after the privacy agreement: the device ids are read off the
 * main thread, then IApplication.isInitDone lets the splash go on. Runs once per process.
 */
public final class ActivityLauncher {

    public static boolean started;

    public static synchronized void init(Context context, PopProtocol.AgreeListener listener) {
        if (started) {
            return;
        }
        started = true;
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                UserCodeManager.getUserCode(appContext);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                IApplication.isInitDone = true;
            }
        }, "init-after-agree").start();
    }
}
