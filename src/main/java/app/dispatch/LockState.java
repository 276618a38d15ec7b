/*
 * Pairs a new monitor object with a counter that starts at zero.
 */
package app.dispatch;

public final class LockState {

    public final Object lock;
    public int count;

    public LockState() {
        this.lock = new Object();
        this.count = 0;
    }
}
