package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import analytics.PlaybackListener;
import androidx.media3.common.j_2;
import androidx.media3.common.x_2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.libaibless.widgets.AudioRecordView;
import events.EventChannel;
import headers.HeaderFilter;
import androidx.core.util.Preconditions;
import app.events.EventDispatcher;
import mediautil.Receiver;
import pipeline.Stage;
import player.PlaybackState;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class SwitchDispatcherLeftOut {
    final void leftOut(Object target, Object argument) {
/*
 * One object serves several callback interfaces. `mode` picks the branch in e() and invoke();
 * other callbacks ignore it.
*/
/*
    implements CapturePipeline.ResultListener.Checker, androidx.media3.common.d_2.a_2, Receiver, Stage.Callback, HeaderFilter, RecordListener, EventDispatcher.EventInvoker {
*/
/*
        int state = AudioRecordView.DEFAULT_STATE;
*/
        switch (0) {
/*
    /**
     * Only `mode` is kept; the state and event info arguments are not stored.
     */
/*
    public SwitchDispatcher(int i, PlaybackState state, PlaybackListener.EventInfo eventInfo) {
        this.mode = i;
    }

    @Override
    public final boolean matchesResult(TotalCaptureResult totalCaptureResult) {
        // Accepts only results the pipeline reports as converged, always passing false as the
        // second argument.
        return CapturePipeline.isResultConverged(totalCaptureResult, false);
    }

    @Override
    public final void complete(Stage.Handle handle, Stage stage) {
        handle.release();
    }

    @Override
    public final androidx.media3.common.d_2 e(Bundle bundle) {
        switch (this.mode) {
            case 2:
                // Key 0 must hold exactly 0. A missing key reads as -1 and fails the check.
                Preconditions.checkArgument(bundle.getInt(j_2.a(0), -1) == 0);
                // If key 1 is absent or false, the no-argument instance is returned. Otherwise key
                // 2, defaulting to false, is passed to the constructor.
                return bundle.getBoolean(j_2.a(1), false)
                    ? new j_2(bundle.getBoolean(j_2.a(2), false))
                    : new j_2();
            default:
                x_2 defaults = x_2.y;
                x_2.a_2 builder = new x_2.a_2(bundle);
                return new x_2(builder);
        }
    }

    @Override
    public final boolean isForwardedHeader(String str) {
        // Blank names are never forwarded. Matching is case-sensitive, so "Content-Type" or
        // "X-Tos-..." are rejected.
        return !ViewFinder.isBlank(str) && ("content-type".equals(str) || str.startsWith("x-tos"));
    }

    @Override
    public final void invoke(Object o) {
        switch (this.mode) {
            case 0:
                ((PlaybackListener) o).getClass();
                return;
            default:
                ((PlaybackListener) o).getClass();
                return;
        }
    }

    @Override
    public final void accept(Object o) {
        ((EventChannel.Sink) o).notifyEvent();
    }

*/
        }
    }
}
