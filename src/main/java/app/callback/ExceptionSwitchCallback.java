/*
 * Keeps a mode given at construction and drops the presenter state and exception. invoke casts the
 * target to PlaybackEventListener in every mode, so both branches act alike.
 */
package app.callback;

import app.events.EventDispatcher.EventInvoker;

public final class ExceptionSwitchCallback implements EventInvoker {
    public final int mode;

    public ExceptionSwitchCallback(PlaybackEventListener.PresenterState presenterState, Exception error, int mode) {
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
