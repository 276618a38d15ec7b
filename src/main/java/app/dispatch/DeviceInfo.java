/*
 * Gathers many unrelated single-method callbacks in one class: each instance holds a kind and a
 * target, and each interface method casts target to the type that callback expects before acting
 * on it. Only attachCompleter and onFeedbackSubmit branch on kind, so whoever creates an instance
 * must pair kind with a target of the matching type, or the cast throws ClassCastException when
 * the callback fires. The callbacks cover camera futures and characteristics, UI listeners for
 * activities and fragments, and an OkHttp EventListener factory.
 */
package app.dispatch;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.search.SearchBar;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.MivoViaMakeResultActivity;
import com.belmevel.quatetor.ui.test.AiInspirationImaToVideoTestActivity;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopFeedbackWindow;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.pop.PopAiAudioRecordGuide;
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import app.async.CameraCharacteristicsHolder;
import app.camera.CharacteristicsReader;
import app.concurrent.FutureAdapter;
import app.futures.FutureUtils;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import app.ppt.TabAdapter;
import app.ppt.model.PowerPointTab;
import app.callback.ActivityResultCallback;
import app.surface.ReleasableSurface;
import app.tasks.CancellableTaskHolder;
import app.ui.adapter.AiToolsDirAdapter;
import app.ui.adapter.TemplateAdapter;

import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class DeviceInfo implements CaptureHelper.Listener, CharacteristicsReader, FutureAdapter.Resolver, AccessibilityManagerCompat.TouchExplorationStateChangeListener, AiToolsDirAdapter.ParentDirListener, PopFuncUsePerm.FuncUsePermListener, PopFeedbackWindow.FeedbackSubmitListener, TemplateAdapter.OnTemplateSelectListener, QuateTorFuncTestVideoUploadView.VideoSelectCallback, PopAiAudioRecordGuide.RecordGuideListener, PopDeleteRemind.ConfirmListener, androidx.activity.result.a_2, TabAdapter.OnTabSelectedListener, EventListener.Factory {

    // Selects which callback body runs and how target is interpreted.
    public final int kind;
    /**
     * Stored untyped, so a target of the wrong type is only caught when a callback casts it.
     */
    public final Object target;

    public DeviceInfo(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConfirm()
    {
        // The history item's id goes back under KEY_TOKEN through the shared ListenerManager
        // callback, and then the activity closes.
        AiSelreRenPicDetailActivity activity = (AiSelreRenPicDetailActivity) this.target;
        int defaultValue = AiSelreRenPicDetailActivity.DEFAULT_VALUE;
        activity.getClass();
        Intent intent = new Intent();
        intent.putExtra("KEY_TOKEN", activity.historyItem.id);
        ListenerManager instance = ListenerManager.getInstance();
        Objects.toString(instance.activityResultCallback);
        // Read once into a local so the null check and the call use the same reference; with no
        // callback registered, the token is dropped.
        ActivityResultCallback activityResultCallback = instance.activityResultCallback;
        if (activityResultCallback != null) {
            activityResultCallback.onResult(intent);
        }
        // Finishing happens whether or not any callback received the result.
        activity.finish();
    }

    @Override
    public final String attachCompleter(FutureAdapter.Completer completer)
    {
        String str;
        // Kinds 2 and 3 have branches of their own; any other kind falls to default and treats
        // target as the f_2 view. The returned string is just a label chosen by the branch taken.
        switch (this.kind) {
            default:
                androidx.camera.view.f_2 textureView = (androidx.camera.view.f_2) this.target;
                textureView.k.set(completer);
                str = "textureViewImpl_waitForNextFrame";
                break;
            case 2:
                CancellableTaskHolder cancellableTaskHolder = (CancellableTaskHolder) this.target;
                // Passing CameraXExecutors.directExecutor() makes any work that propagate
                // schedules run inline on the calling thread rather than being posted elsewhere.
                FutureUtils.propagate(false, cancellableTaskHolder, completer, CameraXExecutors.directExecutor());
                str = "nonCancellationPropagating[" + cancellableTaskHolder + "]";
                break;
            case 3:
                ReleasableSurface surface = (ReleasableSurface) this.target;
                // The surface keeps this completer, so whatever later reads releaseCompleter
                // decides when the returned future completes.
                surface.releaseCompleter = completer;
                str = "ReleasedFuture " + surface;
                break;
        }
        return str;
    }

    @Override
    public final void d(Object result)
    {
        // Handles a picked image Uri; a null Uri leaves the fragment unchanged.
        ImgVideoSingleFragment fragment = (ImgVideoSingleFragment) this.target;
        Uri uri = (Uri) result;
        if (uri != null) {
            // History is dropped as soon as a Uri arrives, before the path is checked, so a Uri
            // whose path resolves empty still clears selectedHistory but leaves imagePath and the
            // upload state as they were.
            if (fragment.hasSelectedHistory()) {
                fragment.selectedHistory = null;
            }
            String filePathByUri = FileUtils.getFilePathByUri(uri);
            if (!TextUtils.isEmpty(filePathByUri)) {
                // The MD5 is taken from the resolved path before imagePath is replaced, so
                // picAttribute and imagePath describe the same file.
                fragment.picAttribute.originalLeftPicMD5 = FileUtils.computeMd5(filePathByUri);
                fragment.imagePath = filePathByUri;
                // The upload state moves to 1 before the preview loads from the new imagePath.
                fragment.switchUploadState(1);
                fragment.loadPreview(fragment.imagePath);
            }
        } else {
            fragment.getClass();
        }
    }

    @Override
    public final void onFeedbackSubmit(String content, boolean submitted)
    {
        // Only kind 8 selects AiScriptAnswerActivity.
        switch (this.kind) {
            case 8:
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                // The content is stored even when submitted is false, so a cancelled feedback
                // still leaves its text on the activity.
                aiScriptAnswerActivity.feedbackContent = content;
                if (submitted) {
                    aiScriptAnswerActivity.feedbackState = 2;
                    // Without a task the post is skipped, yet the state and the icons below still
                    // switch to the submitted look.
                    if (aiScriptAnswerActivity.task != null) {
                        aiScriptAnswerActivity.onFeedbackSent();
                        BasePresenter.postVideoFeedback(content, "2", "2", aiScriptAnswerActivity.task.taskID);
                    }
                    // Shows the selected icon (visibility 0, VISIBLE) and hides the default one
                    // (8, GONE), each drawable loaded by resource id.
                    aiScriptAnswerActivity.binding.ivFeedbackSelected.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755215));
                    aiScriptAnswerActivity.binding.ivFeedbackSelected.setVisibility(0);
                    aiScriptAnswerActivity.binding.ivFeedbackDefault.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755250));
                    aiScriptAnswerActivity.binding.ivFeedbackDefault.setVisibility(8);
                    break;
                }
                break;
            default:
                // Every kind other than 8 targets MivoViaMakeResultActivity. There the content is
                // passed to the post but not stored on the activity.
                MivoViaMakeResultActivity mivoViaMakeResultActivity = (MivoViaMakeResultActivity)this.target;
                // When submitted is false, nothing on this activity changes.
                if (submitted) {
                    mivoViaMakeResultActivity.selectedTab = 2;
                    if (mivoViaMakeResultActivity.task != null) {
                        mivoViaMakeResultActivity.onFeedbackSent();
                        BasePresenter.postVideoFeedback(content, "2", "2", mivoViaMakeResultActivity.task.taskID);
                    }
                    mivoViaMakeResultActivity.binding.ivFeedbackSelected.setImageDrawable(mivoViaMakeResultActivity.getDrawable(2131755215));
                    mivoViaMakeResultActivity.binding.ivFeedbackSelected.setVisibility(0);
                    mivoViaMakeResultActivity.binding.ivFeedbackDefault.setImageDrawable(mivoViaMakeResultActivity.getDrawable(2131755250));
                    mivoViaMakeResultActivity.binding.ivFeedbackDefault.setVisibility(8);
                } else {
                    int noState = MivoViaMakeResultActivity.NO_STATE;
                    mivoViaMakeResultActivity.getClass();
                }
                break;

        }
    }

    @Override
    public final void onVideoSelected(String url)
    {
        // Only the URL is stored; nothing else starts from this callback.
        AiInspirationImaToVideoTestActivity activity = (AiInspirationImaToVideoTestActivity) this.target;
        activity.coverVideo1Url = url;
    }

    @Override
    public final void onTabSelected(PowerPointTab powerPointTab)
    {
        PowerPointConfigFragment powerPointConfigFragment = (PowerPointConfigFragment)this.target;
        powerPointConfigFragment.selectTab(powerPointTab);
    }

    @Override
    public final void onConfirm2() {
        AiInspirationPicToPicActivity activity = (AiInspirationPicToPicActivity) this.target;
        int defaultValue = AiInspirationPicToPicActivity.DEFAULT_VALUE;
        activity.submitGamePlay();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // Touch-mode focusability follows touch exploration: true makes the bar focusable in touch
        // mode, and false turns that off.
        SearchBar searchBar = (SearchBar) this.target;
        int stateFlag = SearchBar.w0;
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public final EventListener create(Call call) {
        // The same stored listener is passed with each new Call, and whatever Util.b returns
        // becomes the listener for that call.
        EventListener eventListener = (EventListener) this.target;
        return Util.b(eventListener, call);
    }

    @Override
    public final Object getCharacteristic(CameraCharacteristics.Key key) {
        // The key's generic type is erased here, so callers cast the returned value themselves.
        return ((CameraCharacteristicsHolder) this.target).get(key);
    }
}
