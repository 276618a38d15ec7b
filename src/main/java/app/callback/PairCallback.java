package app.callback;

import app.events.EventDispatcher.EventInvoker;

/**
 * Both positions and the int are discarded. invoke only confirms that the target is a
 * PlaybackEventListener.
 */
public final class PairCallback implements EventInvoker {
    public PairCallback(int value, androidx.media3.common.Player.PositionInfo first, androidx.media3.common.Player.PositionInfo second, PlaybackEventListener.PresenterState presenterState) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
