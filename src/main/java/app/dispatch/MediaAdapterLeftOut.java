package app.dispatch;

import android.animation.ValueAnimator;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import android.view.View;
import analytics.AnalyticsListener;
import cameracore.LambdaGroup;
import com.belmevel.quatetor.ui.ViewFinder;
import headers.HeaderFilter;
import mediacodec.CodecInfo;
import mediacodec.CodecUtil;
import mediautil.Assertions;
import mediautil.BundleUtil;
import app.events.EventDispatcher;
import mediautil.MediaUtil;
import java.util.ArrayList;

/**
 * The library-internal callbacks of the MediaAdapter lambda group (media3, CameraX, Material), which the
 * served libraries do themselves; moved here verbatim, out of the build (README).
 */
final class MediaAdapterLeftOut {
}
/*
public final class MediaAdapter implements CapturePipeline.ResultListener.Checker, androidx.media3.common.d_2.a_2, CodecUtil.ScoreProvider,
        com.google.android.material.internal.h.a_2, FileUtils.OnFileWrittenListener, HeaderFilter, EventDispatcher.EventInvoker {

    @Override
    public boolean isCaptureReady(TotalCaptureResult captureResult) {
        return CapturePipeline.isConverged(captureResult, true);
    }

    @Override
    public void c(ValueAnimator valueAnimator, View view) {
        // The animated value must be a Float, or the cast throws.
        view.setTranslationX(((float) valueAnimator.getAnimatedValue()));
    }

    @Override
    public androidx.media3.common.d_2 e(Bundle bundle) {
        // Rebuilds an object from a Bundle. Any adapter value other than 1, 2 or 4 takes default.
        // Case 1 is still reached for value 1 even though it is written after default.
        switch (adapter) {
            case 4:
                LambdaGroup captureCallback2 = androidx.media3.common.h.H;
                // The key is Integer.toString(0, 36), which is "0". A missing list yields an empty
                // collection, not null.
                ArrayList captureTagKey = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.p_2 timestampCallback = captureTagKey == null ? com.google.common.collect.m0_2.e
                        : BundleUtil.fromBundleList(captureCallback2, captureTagKey);
                return new androidx.media3.common.u_2((androidx.media3.common.h[]) timestampCallback
                        .toArray(new androidx.media3.common.h[0]));
            case 2:
                androidx.media3.common.k_2.b_2.a_2 headerKey = new androidx.media3.common.k_2.b_2.a_2();
                // The first long defaults to 0 and must be non-negative. The second defaults to
                // Long.MIN_VALUE, which is accepted as a sentinel. Any other negative value fails
                // checkArgument.
                long listener = bundle.getLong(androidx.media3.common.k_2.b_2.a(0), 0);
                Assertions.checkArgument(listener >= 0);
                headerKey.a = listener;
                long executor = bundle.getLong(androidx.media3.common.k_2.b_2.a(1), Long.MIN_VALUE);
                Assertions.checkArgument(executor == Long.MIN_VALUE || executor >= 0);
                headerKey.b = executor;
                headerKey.c = bundle.getBoolean(androidx.media3.common.k_2.b_2.a(2), false);
                headerKey.d = bundle.getBoolean(androidx.media3.common.k_2.b_2.a(3), false);
                headerKey.e = bundle.getBoolean(androidx.media3.common.k_2.b_2.a(4), false);
                return new androidx.media3.common.k_2.c_2(headerKey);
            default:
                // Missing ints default to 0, and the float defaults to 1.
                int listenerKey = bundle.getInt(androidx.media3.common.z_2.a(0), 0);
                int scope = bundle.getInt(androidx.media3.common.z_2.a(1), 0);
                int timestamp = bundle.getInt(androidx.media3.common.z_2.a(2), 0);
                float startTime = bundle.getFloat(androidx.media3.common.z_2.a(3), 1);
                return new androidx.media3.common.z_2(startTime, listenerKey, scope, timestamp);

            case 1:
                // Missing ints default to -1. The byte array is null when absent.
                return new androidx.media3.common.e_2(bundle.getInt(androidx.media3.common.e_2.a(0), -1),
                        bundle.getInt(androidx.media3.common.e_2.a(1), -1),
                        bundle.getInt(androidx.media3.common.e_2.a(2), -1),
                        bundle.getByteArray(androidx.media3.common.e_2.a(3)));

        }
    }

    @Override
    public int codecPriority(Object codecInfo) {
        String name = ((CodecInfo) codecInfo).name;
        // software codecs first, the raw MTK audio decoder last on old releases
        return !name.startsWith("OMX.google") && !name.startsWith("c2.android")
                ? MediaUtil.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0 : 1;
    }

    @Override
    public boolean isForwardedHeader(String key) {
        // Blank keys are never forwarded. Matching is case-sensitive, so "Content-Type" is
        // rejected while "x-tos-meta" passes.
        return !ViewFinder.isBlank(key) &&
                ("content-type".equals(key) || key.startsWith("x-tos"));
    }

    @Override
    public void invoke(Object o) {
        // nothing to dispatch here; only a null listener is rejected
        switch (adapter) {
            case 0:
                ((AnalyticsListener) o).getClass();
                break;
            case 1:
                ((AnalyticsListener) o).getClass();
                break;
            default:
                ((AnalyticsListener) o).getClass();
                break;
        }
    }

    public MediaAdapter(AnalyticsListener.EventTime eventTime, int adapter) {
        this.adapter = adapter;
    }
}

*/
