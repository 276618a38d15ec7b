/*
 * Takes a load failure's details, presenter state and flag but stores none of them. invoke only
 * casts its target to PlaybackEventListener.
 */
package app.callback;

import java.io.IOException;

import app.events.EventDispatcher.EventInvoker;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class FailureCallback implements EventInvoker {
    public FailureCallback(PlaybackEventListener.PresenterState presenterState, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean flag) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
