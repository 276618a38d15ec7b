package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * The value and range are dropped. invoke only checks that the target is a PlaybackEventListener.
 */
public final class IntRangeCallback implements EventInvoker {
    public IntRangeCallback(PlaybackEventListener.PresenterState presenterState, int value, long start, long end) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
