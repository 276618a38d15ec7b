package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * Only obj is kept. invoke delivers nothing and just requires a PlaybackEventListener.
 */
public final class ObjectCallback implements EventInvoker {
    public final Object value;

    public ObjectCallback(PlaybackEventListener.PresenterState presenterState, Object obj, long time) {
        this.value = obj;
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
