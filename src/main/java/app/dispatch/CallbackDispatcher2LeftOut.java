package app.dispatch;

import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;
import android.graphics.Bitmap;
import android.view.ViewConfiguration;
import androidx.core.util.Supplier;
import androidx.core.view.WindowInsetsCompat;
import audio.AudioSource;
import callbacks.ResultCallback;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.belmevel.quatetor.ui.CalnoVikDanceInspirationActivity;
import com.belmevel.quatetor.ui.test.AiInspirationImaToVideoTestActivity;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import control.CaptureRequestControl;
import drm.DrmEventListener;
import editor.CropEditor;
import extractor.BinarySearchSeeker;
import extractor.StreamMetadata;
import futures.FutureAdapter;
import loader.DataLoader;
import mediautil.Consumer;
import app.events.EventDispatcher;
import mediautil.MediaUtil;
import player.PlaybackHandler;
import popup.BasePopup;
import popup.ConfirmPopup;
import runnables.ResultRunnable;
import java.io.File;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class CallbackDispatcher2LeftOut {
/*
public final class CallbackDispatcher2 implements FutureAdapter.Resolver, Supplier, PlaybackHandler.Callback, EventDispatcher.EventInvoker, Consumer, BinarySearchSeeker.SeekTimestampConverter,
        ViewUtils.OnApplyWindowInsetsListener, ActivityResultCallback, PopFuncUsePerm.FuncUsePermListener, FileUtils.FileCheckCallback,
        QuateTorFuncTestVideoUploadView.VideoSelectCallback, ResultCallback, PopDelReminder.ConfirmListener {
*/

/*
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding initialPadding) {
        SearchView this$0 = (SearchView) Obj;
        // Relative start/end padding becomes absolute left/right, swapped under RTL. The system
        // window insets are then added on each side, and top and bottom keep their initial
        // padding.
        boolean isRtl = ViewUtils.isLayoutRtl(this$0.g);
        int paddingLeft = isRtl ? initialPadding.end : initialPadding.start;
        int paddingRight = isRtl ? initialPadding.start : initialPadding.end;
        this$0.g.setPadding(windowInsetsCompat.getSystemWindowInsetLeft() + paddingLeft, initialPadding.top,
                windowInsetsCompat.getSystemWindowInsetRight() + paddingRight, initialPadding.bottom);
        // Insets are returned unconsumed, so later listeners still see them.
        return windowInsetsCompat;
    }

    @Override
    public void onResult(String captureCoverPath, Boolean captureResult) {
*/

    final void leftOut(Object target, Object argument) {
/*
        // The result is handled on the activity handler's thread, not the caller's.
        this$0.handler.post(new ResultRunnable(this$0, captureResult, captureCoverPath, 3));
    }

    @Override
*/
/*
        androidx.media3.common.x_2 t1 = (androidx.media3.common.x_2) Obj;
        androidx.media3.common.p_2.b_2 t2 = (androidx.media3.common.p_2.b_2) o;
        t2.N(t1);
    }

    @Override
    public void accept(Object o) {
        Exception t = (Exception) Obj;
        ((DrmEventListener.EventDispatcher) o).drmSessionManagerError(t);
    }

    @Override
    public long timeUsToTargetTime(long j10) {
        StreamMetadata this$0 = (StreamMetadata) Obj;
        // Converts microseconds to a sample index. For example, 500000 us at 44100 Hz gives 22050.
        // The result is clamped to the range 0 to totalSamples - 1.
        return MediaUtil.constrainValue((j10 * this$0.sampleRate) / 1000000, 0L, this$0.totalSamples - 1);
    }

    @Override
    public void onVideoUrl(String videoUrl) {
        ((AiInspirationImaToVideoTestActivity) Obj).finalVideo3Url = videoUrl;
    }

    @Override
*/
        switch (0) {
/*

    @Override
    public void onCancel() {
        //取消
        ConfirmPopup this$0 = (ConfirmPopup) Obj;
        // Cancel is forwarded only when an operation listener is set. That listener must be a
        // CropEditor.CropResultHandler, otherwise the cast throws.
        BasePopup.DraftOperationHelper stringListener = this$0.operationListener;
        if (null != stringListener) {
            CropEditor.CropResultHandler listener = (CropEditor.CropResultHandler) stringListener;
            listener.onCancel();
        }

    }

    @Override
    public Object get() {
        // Returns a boxed Integer, in pixels per second scaled for the display density.
        return ((ViewConfiguration) Obj).getScaledMinimumFlingVelocity();
    }

    @Override
    public String attachCompleter(FutureAdapter.Completer completer) {
        // Each branch returns a fixed label for the completer. The completer is finished later by
        // work run on the owner's executor.
        switch (Tag) {
            case 0:
                DownloadTask this$0 = (DownloadTask) Obj;
                // Only this branch turns RejectedExecutionException into a failed future. In the
                // other branches the exception propagates to the caller.
                try {
                    this$0.executor.execute(new TaskRunnable(this$0, 0, completer));
                } catch (RejectedExecutionException e) {
                    completer.setException(new RuntimeException(
                            "Unable to check if MeteringRepeating is attached." + " Camera executor shut down."));
                }
                return "isMeteringRepeatingAttached";
            case 1:
                CaptureRequestControl this$1 = (CaptureRequestControl) Obj;
                this$1.executor.execute(new MultiTaskRunnable(this$1, 5, completer));
                return "addCaptureRequestOptions";
            case 2:
                AudioSource t = (AudioSource) Obj;
                t.executor.execute(new androidx.appcompat.app.p_2(t, 7, completer));
                return "AudioSource-release";
            case 3:
                DataLoader.FetchTask this$2 = (DataLoader.FetchTask) Obj;
                this$2.this$0.executor.execute(new MultiTaskRunnable(this$2, 10, completer));
                return "fetchData";
            default:
                // No work is scheduled here. The completer is stored so whoever holds the
                // reference can complete it later.
                AtomicReference t1 = (AtomicReference) Obj;
                t1.set(completer);
                return "Terminate InputBuffer";
        }
    }
*/
        }
    }
    // case 19 of onActivityResult: nothing starts it (the screen registers ContractResultHandler 19); its binding is of another version
    final void case19(Object target, Object o) {
        switch (19) {
            case 19:
                AiMpCreateCharacterActivity this$1 = (AiMpCreateCharacterActivity) target;
                Map<String, Boolean> result1 = (Map<String, Boolean>) o;
                Set<String> keys = result1.keySet();
                // On Android 13 and later, only READ_MEDIA_IMAGES counts. Granting it replays the
                // pickImage click, and other keys are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    for (String permission : keys) {
                        if (permission.equals(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                            Boolean isGranted = result1.get(permission);
                            if (isGranted != null && isGranted) {
                                this$1.viewBinding.content.pickImage.performClick();
                                return;
                            }
                        }
                    }
                    return;
                }
                // Below Android 13, both storage permissions must be granted, so the count must
                // reach exactly 2. A null grant value counts as denied.
                int grantedCount = 0;
                for (String permission : keys) {
                    Boolean isGranted = result1.get(permission);
                    if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (isGranted != null && isGranted) {
                            grantedCount++;
                        }
                    }
                }
                if (grantedCount == 2) {
                    this$1.viewBinding.content.pickImage.performClick();
                }
                break;
        }
    }
}
