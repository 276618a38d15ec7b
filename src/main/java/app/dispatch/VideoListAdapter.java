/*
 * Gathers several callbacks keyed only by kind, with no target object. e() rebuilds an object from
 * a Bundle, a period for kind 4 and a PlayerException otherwise, and invoke() acts on the listener
 * passed in as params; the other methods ignore kind.
 */
package app.dispatch;

import android.os.Bundle;

import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;

import app.lorrotor.HomeTab;
import app.callback.EventCallback;
import app.loader.Registry;
import app.events.EventDispatcher;
import app.media.ValueConsumer;
import app.player.PlayerCore;
import app.player.PlayerException;
import app.player.error.TimeoutError;
import app.record.RecordCallback;
import app.session.SessionEvents;

public final class VideoListAdapter implements EventCallback, androidx.media3.common.d_2.a_2, EventDispatcher.EventInvoker, ValueConsumer, Registry.EntryHandler, PopZaltaRelMakingRemind.RemindListener, FileUtils.OnFileWrittenListener, RecordCallback {

    // Selects which callback body runs.
    public final int kind;

    public VideoListAdapter(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void onRemindConfirmed()
    {
        int defaultValue = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
        // Opens history for the AI_PIC_DANCE tab through the ActionRouter singleton and touches no
        // other state.
        ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
    }

    @Override
    public final void handle(Registry.Entry entry, Registry registry)
    {
        entry.finish();
    }

    @Override
    public final androidx.media3.common.d_2 e(Bundle bundle)
    {
        try {
        switch (this.kind) {
            case 4:
            {
                // Keys come from f(0) to f(4); missing keys fall back to index 0, duration
                // -9223372036854775807 (Long.MIN_VALUE + 1), position 0, placeholder false and the
                // ad state g.
                int index = bundle.getInt(androidx.media3.common.t_2.b_2.f(0), 0);
                long duration = bundle.getLong(androidx.media3.common.t_2.b_2.f(1), -9223372036854775807L);
                long position = bundle.getLong(androidx.media3.common.t_2.b_2.f(2), 0L);
                boolean placeholder = bundle.getBoolean(androidx.media3.common.t_2.b_2.f(3));
                Bundle adBundle = bundle.getBundle(androidx.media3.common.t_2.b_2.f(4));
                // A nested bundle is decoded through i.e(...); without one, the shared g instance
                // is reused.
                androidx.media3.common.a_2 adState = adBundle != null ? (androidx.media3.common.a_2) androidx.media3.common.a_2.i.e(adBundle) : androidx.media3.common.a_2.g;
                androidx.media3.common.t_2.b_2 period = new androidx.media3.common.t_2.b_2();
                period.g(null, null, index, duration, position, adState, placeholder);
                return period;
            }
            default:
            {
                // Every kind other than 4 reads the bundle as a PlayerException.
                return new PlayerException(bundle);
            }
        }
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    @Override
    public final void onCancel()
    {
        // Cancelling only reads a static constant; no recording state changes here.
        int defaultState = SoundRecordActivity.DEFAULT_STATE;
    }

    @Override
    public final void onFileWritten(String s) {
    }


    @Override
    public final void invoke(Object params)
    {
        // Kind 7 calls C() on the listener; every other kind instead passes k() a PlayerException
        // built with arguments 2 and 1003 around a TimeoutError(1).
        switch (this.kind) {
            case 7:
                androidx.media3.common.p_2.b_2 listener = (androidx.media3.common.p_2.b_2) params;
                listener.C();
                break;
            default:
                androidx.media3.common.p_2.b_2 listener2 = (androidx.media3.common.p_2.b_2) params;
                int defaultState = PlayerCore.DEFAULT_STATE;
                TimeoutError timeoutError = new TimeoutError(1);
                listener2.k(new PlayerException(2, timeoutError, 1003));
                break;
        }
    }

    @Override
    public final void accept(Object params)
    {
        // params must be a SessionEvents.Listener; any other type throws ClassCastException before
        // onEvent runs.
        SessionEvents.Listener listener = (SessionEvents.Listener) params;
        listener.onEvent();
    }
}
