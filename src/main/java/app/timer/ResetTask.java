package app.timer;

import androidx.activity.y_2;

import java.util.TimerTask;

/**
 * Runs on the thread of the java.util.Timer that schedules it; an exception escaping run stops
 * that Timer.
 */
public final class ResetTask extends TimerTask {
    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs the scheduled action on the shared instance.
        y_2.c.e();
    }
}
