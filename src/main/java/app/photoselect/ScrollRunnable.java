/*
 * A Runnable that reads the activity's currentPosition when it runs, not when it is created, and
 * passes that value to recyclerView.d0 and then to setLastVisiblePosition.
 */
package app.photoselect;

public final class ScrollRunnable implements Runnable {
    public final PhotoSelectActivity fragment;

    public ScrollRunnable(PhotoSelectActivity photoSelectActivity) {
        fragment = photoSelectActivity;
    }

    @Override
    public final void run() {
        this.fragment.recyclerView.d0(this.fragment.currentPosition);
        this.fragment.recyclerView.setLastVisiblePosition(this.fragment.currentPosition);
    }
}
