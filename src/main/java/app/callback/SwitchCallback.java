/*
 * Keeps only the mode argument and drops the presenter state and int value. invoke casts the
 * target to PlaybackEventListener under every mode, so mode 0 and the default act alike.
 */
package app.callback;

import app.events.EventDispatcher.EventInvoker;

public final class SwitchCallback implements EventInvoker {
    public final int mode;

    public SwitchCallback(PlaybackEventListener.PresenterState presenterState, int value, int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // only checks the listener; this event needs no callback
                ((PlaybackEventListener) obj).getClass();
                return;
            default:
                ((PlaybackEventListener) obj).getClass();
                return;
        }
    }
}
