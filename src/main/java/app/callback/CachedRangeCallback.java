package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * Name and range are not stored. invoke only checks that the target is a PlaybackEventListener.
 */
public final class CachedRangeCallback implements EventInvoker {
    public CachedRangeCallback(PlaybackEventListener.PresenterState presenterState, String name, long start, long end) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
