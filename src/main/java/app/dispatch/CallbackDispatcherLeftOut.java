package app.dispatch;

import android.app.Activity;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.TextView;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import analytics.PlaybackListener;
import app.camera.CaptureSessionManager;
import cameracore.RotationSource;
import cameraimpl.FetchSource;
import cameraimpl.ListenerHolder;
import captureutil.CaptureTracker;
import com.google.android.material.search.SearchView;
import com.privatro.libaiperson.ui.DallaVoCorrectActivity;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import futures.FutureAdapter;
import geometry.Transforms;
import imaging.ImageSource;
import mediasource.SourceTracker;
import app.events.EventDispatcher;
import player.PlayerCore;
import rendering.RenderLoop;
import kotlin.jvm.internal.Intrinsics;
import streamshare.OutputSurface;
import streamshare.SharingNode;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class CallbackDispatcherLeftOut {
/*
    public final void onRotationChanged(RotationSource.Event event) {
        // `target` maps each output config to its surface. Every surface is updated on each
        // rotation event.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.target).entrySet()) {
            // The event rotation minus the output's rotation, negated when mirrored. For example,
            // 90 - 270 = -180 wraps to 180. Mirrored 90 - 0 gives -90, which wraps to 270.
            int rotation = event.getRotation() - ((SharingNode.OutputConfig) entry.getKey()).getRotationDegrees();
            if (((SharingNode.OutputConfig) entry.getKey()).isMirrored()) {
                rotation = -rotation;
            }
            RectF normalizedRect = Transforms.NORMALIZED_RECT;
            // Wrap into the range [0, 360)
            int normalized = (rotation % 360 + 360) % 360;
            ((OutputSurface) entry.getValue()).setRotation(normalized, -1);
        }
    }

    @Override
    public final void onFileWritten(String str) {
        Activity dallaVoCorrectActivity = (DallaVoCorrectActivity) this.target;
        int i = DallaVoCorrectActivity.defaultFlag;
        Intrinsics.checkNotNullParameter(dallaVoCorrectActivity, "this$0");
        // Passes the path to the UI thread, so this listener may be called from any thread.
        dallaVoCorrectActivity.runOnUiThread(new androidx.appcompat.app.p_2(dallaVoCorrectActivity, 17, str));
    }

    @Override
*/

/*

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        com.google.android.material.textfield.j_2 textFieldHelper = (com.google.android.material.textfield.j_2) target;
        TextView textView = textFieldHelper.h;
        boolean z2;
        // With no text view nothing changes. An editable field, meaning one with a nonzero input
        // type, is left alone.
        if (textView != null) {
            z2 = textView.getInputType() != 0;
            if (z2) {
                return;
            }
            // Touch exploration on makes d not important for accessibility (2); off makes it
            // important (1).
            ViewCompat.setImportantForAccessibility(textFieldHelper.d, z ? 2 : 1);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        SearchView.e((SearchView) this.target, windowInsetsCompat);
        // The insets are returned as received, so they are not consumed here.
        return windowInsetsCompat;
    }
*/

    final void leftOut(Object target, Object argument) {
/*
    implements CaptureSessionManager.SessionListener, FutureAdapter.Resolver, RotationSource.Listener, ImageSource.Callback,
    EventDispatcher.EventInvoker, SourceTracker.Listener, RenderLoop.Listener, OnApplyWindowInsetsListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
*/
/*
            int i5 = AiZaltaRelMakeActivity.INITIAL_INDEX;
            aiZaltaRelMakeActivity.getClass();
*/
/*
        } else {
            int i5 = BeltaRaScriptAnswerActivity.DEFAULT_VALUE;
            beltaRaScriptAnswerActivity.getClass();
*/
        switch (0) {
/*
    public final String bindDelegate(FutureAdapter.Completer completer) {
        // Each branch stores the completer where its target keeps it and returns a label for it.
        // The default branch expects an AtomicReference.
        switch (mode) {
            default:
                ((AtomicReference<FutureAdapter.Completer>) target).set(completer);
                return "Data closed";
            case 1:
                CaptureSessionManager manager = (CaptureSessionManager) target;
                manager.pendingCompleter = completer;
                return "WaitForRepeatingRequestStart[" + manager + "]";
            case 2:
                ((CaptureTracker) target).completer = completer;
                return "CaptureCompleteFuture";
            case 3:
                ListenerHolder holder = (ListenerHolder) this.target;
                // The holder's completer is written only while holding holder.lock.
                synchronized (holder.lock) {
                    holder.closeCompleter = completer;
                }
                return "DeferrableSurface-close(" + holder + ")";
            case 4:
                FetchSource fetchSource = (FetchSource) this.target;
                fetchSource.getClass();
                // The completer is handed to work run on the main executor rather than being
                // completed here.
                CameraXExecutors.mainThreadExecutor().execute(new RunnableDispatcher(fetchSource, 7, completer));
                // The label includes the uptime at bind time, for example "<source>
                // [fetch@52340]".
                return (fetchSource + " [fetch@") + SystemClock.uptimeMillis() + "]";
        }
    }

    @Override
*/
/*
    }

    @Override
    public final void invoke(Object t) {
        switch (this.mode) {
            case 9:
                androidx.media3.common.l_2 value = (androidx.media3.common.l_2) this.target;
                androidx.media3.common.p_2.b_2 listener = (androidx.media3.common.p_2.b_2) t;
                int i = PlayerCore.DEFAULT_VALUE;
                // Mode 9 forwards the value held in `target` to each listener.
                listener.l(value);
                return;
            default:
                ((PlaybackListener) t).getClass();
                return;
        }
*/
        }
    }
}
