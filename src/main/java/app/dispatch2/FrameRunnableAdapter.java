/*
 * Adapts a Runnable to Choreographer's frame callback: each doFrame runs the task and ignores the
 * frame time.
 */
package app.dispatch2;

import android.view.Choreographer;

public final class FrameRunnableAdapter implements Choreographer.FrameCallback {

    public final Runnable task;

    public FrameRunnableAdapter(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
