package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * The flag is discarded. invoke only checks that the target is a PlaybackEventListener.
 */
public final class BooleanCallback implements EventInvoker {
    public BooleanCallback(PlaybackEventListener.PresenterState presenterState, boolean flag) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
