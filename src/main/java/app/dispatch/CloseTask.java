/*
 * A Runnable that, when run, calls a() on the stored target; kind is kept, but every value of it
 * takes the single default branch.
 */
package app.dispatch;

public final class CloseTask implements Runnable {

    // Selects which action run() performs.
    public final int kind;
    public final androidx.camera.core.e_2 target;

    public CloseTask(androidx.camera.core.e_2 image, int kind)
    {
        this.kind = kind;
        this.target = image;
    }

    @Override
    public final void run()
    {
        switch (this.kind) {
            default:
                androidx.camera.core.e_2 image = this.target;
                image.a();
                return;

        }
    }
}
