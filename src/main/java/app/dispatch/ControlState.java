/*
 * Holds a LockState and a ready flag that starts false.
 */
package app.dispatch;

public final class ControlState {

    public final LockState state = new LockState();

    public boolean ready = false;

    public ControlState(ActivityResultHandler handler) {
    }

}
