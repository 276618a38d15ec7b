package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * The float is dropped. Dispatching only checks that the target is a PlaybackEventListener.
 */
public final class FloatCallback implements EventInvoker {
    public FloatCallback(PlaybackEventListener.PresenterState presenterState, float value) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
