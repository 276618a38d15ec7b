package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * Flag and value are discarded. invoke only checks the target's listener type.
 */
public final class FlagIntCallback implements EventInvoker {
    public FlagIntCallback(PlaybackEventListener.PresenterState presenterState, boolean flag, int value) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
