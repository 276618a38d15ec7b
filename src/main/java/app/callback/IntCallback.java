package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * The value is discarded. invoke only checks that the target is a PlaybackEventListener.
 */
public final class IntCallback implements EventInvoker {
    public IntCallback(PlaybackEventListener.PresenterState presenterState, int value) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
