package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.widget.NestedScrollView;

import analytics.PlaybackListener;
import app.lorrotor.ImageLayout;
import app.mivovia.ManagedMediaPlayer;
import app.camera.CaptureSessionManager;
import app.cropper.ui.FeedbackChoiceAdapter;
import cameracore.RotationSource;
import cameraimpl.FetchSource;
import cameraimpl.ListenerHolder;
import captureutil.CaptureTracker;
import com.google.android.material.search.SearchView;
import com.privatro.libaiperson.ui.DallaVoCorrectActivity;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiViDuImgVideoActivity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libimgvideo.ui.fragment.DoubleImgVideoFragment;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import futures.FutureAdapter;
import geometry.Transforms;
import imaging.ImageSource;
import imgvideo.adapter.MusicItemAdapter;
import mediasource.SourceTracker;
import app.events.EventDispatcher;
import player.PlayerCore;
import rendering.RenderLoop;
import kotlin.jvm.internal.Intrinsics;
import streamshare.OutputSurface;
import streamshare.SharingNode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * `mode` selects the branch. `target` must be the type that branch casts to, or a
 * ClassCastException is thrown.
 */
public final class CallbackDispatcher
    implements CaptureSessionManager.SessionListener, FutureAdapter.Resolver, RotationSource.Listener, ImageSource.Callback,
    EventDispatcher.EventInvoker, SourceTracker.Listener, RenderLoop.Listener, OnApplyWindowInsetsListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    FileUtils.OnFileWrittenListener, PopFuncUsePerm.FuncUsePermListener, androidx.activity.result.ActivityResultCallback, FeedbackChoiceAdapter.OnFeedbackChoseListener,
    PopDeleteRemind.ConfirmListener, NestedScrollView.OnScrollChangeListener, MusicItemAdapter.MusicItemCallback, ManagedMediaPlayer.PlayerListener {

    public final int mode;
    public final Object target;

    public CallbackDispatcher(int i, Object o) {
        this.mode = i;
        this.target = o;
    }

    @Override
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
    public final void onActivityResult(Object param) {
        Object obj = target;
        switch (mode) {
        case 17:
            AiInspirationPicToPicActivity aiInspirationPicToPicActivity = (AiInspirationPicToPicActivity) obj;
            Map map = (Map) param;
            int i = AiInspirationPicToPicActivity.DEFAULT_VALUE;
            aiInspirationPicToPicActivity.getClass();

            // Results 1 and 2 re-trigger the pick button, and 3 records the denial. Any other
            // result does nothing.
            switch (PermissionUtils.checkStoragePermission(aiInspirationPicToPicActivity)) {
                case 1:
                case 2:
                    aiInspirationPicToPicActivity.binding.controlsLayout.performClick();
                    return;
                case 3:
                    SpConfig.markStorePermissionDenied();
                    return;
                default:
                    return;
            }
        case 24:
            DoubleImgVideoFragment doubleImgVideoFragment = (DoubleImgVideoFragment) obj;
            Uri uri = (Uri) param;
            int i2 = DoubleImgVideoFragment.DEFAULT_VALUE;
            doubleImgVideoFragment.getClass();
            // In this mode a null uri or an empty path is dropped without any message.
            if (uri != null) {
                String filePathByUri = FileUtils.getFilePathByUri(uri);
                if (!TextUtils.isEmpty(filePathByUri)) {
                    // A picked file replaces the tracked history item for this kind of photo.
                    if (doubleImgVideoFragment.isTkPhoto()) {
                        doubleImgVideoFragment.historyItem = null;
                    }

                    // clickedSide 0 fills the left slot and 1 the right slot. Any other value
                    // updates neither. The MD5 is taken from the picked file before compression.
                    if (doubleImgVideoFragment.clickedSide == 0) {
                        doubleImgVideoFragment.picAttribute.originalLeftPicMD5 =
                                FileUtils.computeMd5(filePathByUri);
                        doubleImgVideoFragment.leftImgPath = filePathByUri;
                        doubleImgVideoFragment.picAttribute.leftPicPath = filePathByUri;
                        doubleImgVideoFragment.updateLeftState(1);
                        doubleImgVideoFragment.compressPickedImage(doubleImgVideoFragment.leftImgPath,
                                ImageLayout.DoubleLeft);
                    }

                    if (doubleImgVideoFragment.clickedSide == 1) {
                        doubleImgVideoFragment.picAttribute.originalRightPicMD5 =
                                FileUtils.computeMd5(filePathByUri);
                        doubleImgVideoFragment.rightImgPath = filePathByUri;
                        doubleImgVideoFragment.picAttribute.rightPicPath = filePathByUri;
                        doubleImgVideoFragment.updateRightState(1);
                        doubleImgVideoFragment.compressPickedImage(doubleImgVideoFragment.rightImgPath,
                                ImageLayout.DoubleRight);
                    }

                }
            }
            return;
        default:
            AiZaltaRelMakeActivity aiZaltaRelMakeActivity = (AiZaltaRelMakeActivity) obj;
            Uri uri2 = (Uri) param;
            int i5 = AiZaltaRelMakeActivity.INITIAL_INDEX;
            aiZaltaRelMakeActivity.getClass();
            if (uri2 != null) {
                String filePathByUri2 = FileUtils.getFilePathByUri(uri2);
                // Both a null uri and an unresolvable path show the same toast.
                if (TextUtils.isEmpty(filePathByUri2)) {
                    Toast.makeText(aiZaltaRelMakeActivity, "无法获取图片路径", 0).show();
                    return;
                }
                LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                localPictureVideoResult.filePath = filePathByUri2;
                // The result is kept on the activity before launch, and the same object is sent as
                // the extra.
                aiZaltaRelMakeActivity.restoreResult = localPictureVideoResult;
                Intent putExtra = new Intent(aiZaltaRelMakeActivity, (Class<?>) AiZaltaRelRestoreActivity.class)
                                          .putExtra("KEY_BUNDLE_DATA", aiZaltaRelMakeActivity.restoreResult);
                aiZaltaRelMakeActivity.restoreLauncher.a(putExtra);
                return;
            }
            Toast.makeText(aiZaltaRelMakeActivity, "无法获取图片路径", 0).show();
            return;
        }
    }

    @Override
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
    public final void onConfirm() {
        LorveBexPicDetailActivity lorveBexPicDetailActivity = (LorveBexPicDetailActivity) this.target;
        lorveBexPicDetailActivity.viewModel.deleteTask(lorveBexPicDetailActivity.taskId);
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
    }

    @Override
    public final void onConfirm2() {
        // Mode 16 starts generation directly. Every other mode checks points first.
        switch (mode) {
            case 16:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) target;
                int i3 = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE;
                aiInspirationBannerVideoV2Activity.startGeneration();
                return;
            default:
                AiViDuImgVideoActivity aiViDuImgVideoActivity = (AiViDuImgVideoActivity) target;
                int i4 = AiViDuImgVideoActivity.NO_SELECTION;
                aiViDuImgVideoActivity.checkPointsThenStart();
                return;
        }
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        BeltaRaScriptAnswerActivity beltaRaScriptAnswerActivity = (BeltaRaScriptAnswerActivity) this.target;
        // i2 and i4 are the new and old scroll Y, so this is an upward scroll. The button is shown
        // only while noWordType is GONE (8).
        if (i2 < i4) {
            beltaRaScriptAnswerActivity.showScrollButton = true;
            if (beltaRaScriptAnswerActivity.binding.noWordType.getVisibility() == 8) {
                beltaRaScriptAnswerActivity.binding.scrollDownButton.setVisibility(View.VISIBLE);
            }
        } else {
            int i5 = BeltaRaScriptAnswerActivity.DEFAULT_VALUE;
            beltaRaScriptAnswerActivity.getClass();
        }
        // At the bottom the button is always hidden, overriding a show made earlier in this same
        // call.
        if (!nestedScrollView.canScrollVertically(1)) {
            beltaRaScriptAnswerActivity.showScrollButton = false;
            beltaRaScriptAnswerActivity.binding.scrollDownButton.setVisibility(View.GONE);
        }
    }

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
}
