/*
 * Takes a media format and a decoder reuse evaluation but keeps neither. invoke just casts the
 * dispatched object to PlaybackEventListener.
 */
package app.callback;

import androidx.media3.exoplayer.DecoderReuseEvaluation;
import app.events.EventDispatcher.EventInvoker;

public final class MediaFormatCallback implements EventInvoker {
    public MediaFormatCallback(PlaybackEventListener.PresenterState presenterState, androidx.media3.common.Format format, DecoderReuseEvaluation reuseInfo) {
    }

    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
