package androidx.activity;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;

import app.ralritra.adapter.RalriTraMkSameAdapter;
import anim.LayoutTransitions;
import app.async.ViewModelCleaner;
import app.async.ViewModelHolder;
import audio.AudioRecorder;
import app.core.AppContext;
import app.callback.PresenterHolder;
import callback.PresenterStates;
import app.dispatch.ActivityResultHandler;
import app.dispatch.ArgsHolder;
import dispatch.EventCallback;
import layer.RootLayer;
import app.popup.ToastMessageHolder;
import support.ListenerHolder;
import support.ResourceReleaser;
import task.CancellableTaskHolder;

import com.google.android.material.search.SearchView;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.CustomerServiceActivity;
import com.belmevel.quatetor.ui.RetryDownloadCallback;
import com.belmevel.quatetor.ui.VideoDeleteController;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.fragments.MivoViaTaskFragment;
import com.belmevel.quatetor.ui.fragments.GuideHideClickListener;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.manager.UserManage;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runnable that performs one of several small tasks, selected by {@code classId},
 * on the captured object.
 */
public final class j_2 implements Runnable {
    /**
     * Selects the branch in run(). Ids 0 to 28 have their own case; every other value runs the
     * default branch, so an unknown id is handled as a guide request for an MivoViaTaskFragment.
     */
    public final int classId;
    /**
     * Must be of the type the chosen branch casts to, or run() throws ClassCastException.
     */
    public final Object captured;

    public j_2(int i, Object obj) {
        this.classId = i;
        this.captured = obj;
    }

    /**
     * Fetches the emoji font, builds the typeface and metadata, and reports the result through h.
     * Success and failure both end with b(), and every failure, including a result code other than
     * 0, is reported through a(th).
     */
    private final void loadFontMetadata() {
        androidx.emoji2.text.k_2.b_2 fontRequestLoader = (androidx.emoji2.text.k_2.b_2) this.captured;
        // If h is already null, nothing is fetched, and b() is not called.
        synchronized (fontRequestLoader.d) {
            if (fontRequestLoader.h == null) {
                return;
            }
        }
        try {
            FontsContractCompat.FontInfo fetchFontInfo = fontRequestLoader.d();
            int i = fetchFontInfo.getResultCode();
            if (i == 2) {
                synchronized (fontRequestLoader.d) {
                }
            }
            // Any nonzero code, including 2, ends up in the catch block below and is reported as a
            // failure.
            if (i != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
            }
            androidx.emoji2.text.m_2 metadataRepo;
            try {
                // The two trace sections nest, so the inner finally must close
                // "MetadataRepo.create" before the outer one closes "buildTypeface". Reordering
                // them would unbalance the trace.
                TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Typeface typeface = FontsContractCompat.buildTypeface(fontRequestLoader.a_6, null,
                        new FontsContractCompat.FontInfo[]{fetchFontInfo});
                ByteBuffer byteBuffer = TypefaceCompatUtil.mmap(fontRequestLoader.a_6, null, fetchFontInfo.getUri());
                // A file that cannot be mapped or a typeface that cannot be built is treated like
                // any other load error and goes to the failure path.
                if (byteBuffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new androidx.emoji2.text.m_2(typeface, androidx.emoji2.text.l_2.a(byteBuffer));
                } finally {
                    TraceCompat.endSection();
                }
            } finally {
                TraceCompat.endSection();
            }
            // h is read again under the lock because it may have become null since the first
            // check. In that case the result is dropped, but b() still runs.
            synchronized (fontRequestLoader.d) {
                androidx.emoji2.text.f_2.h loaderCallback = fontRequestLoader.h;
                if (loaderCallback != null) {
                    loaderCallback.b(metadataRepo);
                }
            }
            fontRequestLoader.b();
        } catch (Throwable th) {
            synchronized (fontRequestLoader.d) {
                androidx.emoji2.text.f_2.h loaderCallback2 = fontRequestLoader.h;
                if (loaderCallback2 != null) {
                    loaderCallback2.a(th);
                }
            }
            fontRequestLoader.b();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                // The runnable in b runs at most once per assignment because b is cleared after it
                // runs. If it throws, b stays set.
                ComponentActivity.e_2 runnableHolder = (ComponentActivity.e_2) this.captured;
                Runnable runnable = runnableHolder.b;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.b = null;
                    return;
                }
                return;
            case 1:
                ((ActivityResultHandler) this.captured).handleResult();
                return;
            case 2:
                ResourceReleaser.release(((ArgsHolder) this.captured).args);
                return;
            case 3:
                ViewModelCleaner.clear(((ViewModelHolder.ViewModelHolderEntry) this.captured).entity);
                return;
            case 4:
                ((CancellableTaskHolder) this.captured).cancel(true);
                return;
            case 5:
                ((ListenerHolder) this.captured).clearAll();
                return;
            case 6:
                // running is set to false before the engine is stopped and the shared state is
                // reset.
                AudioRecorder audioRecorder = (AudioRecorder) this.captured;
                audioRecorder.running.set(false);
                audioRecorder.engine.stop();
                // session and pendingItems are reset inside one lock, so code synchronized on lock
                // never sees one cleared without the other.
                synchronized (audioRecorder.lock) {
                    audioRecorder.session = null;
                    audioRecorder.pendingItems.clear();
                }
                return;
            case 7:
                loadFontMetadata();
                return;
            case 8:
                PresenterHolder presenterHolder = (PresenterHolder) this.captured;
                // The state is read once and passed to both dispatch and the callback, so both see
                // the same value. Listeners are released only after the dispatch.
                PresenterStates.State state = presenterHolder.currentState();
                presenterHolder.dispatch(state, 1036, new EventCallback(state, 0));
                presenterHolder.listeners.release();
                return;
            case 9:
                com.airbnb.lottie.b0_2 lottieDrawable = (com.airbnb.lottie.b0_2) this.captured;
                RootLayer rootLayer = lottieDrawable.p;
                // Nothing happens while p is null. The progress value is taken from b and applied
                // while holding L.
                if (rootLayer != null) {
                    try {
                        lottieDrawable.L.acquire();
                        rootLayer.setProgress(lottieDrawable.b.c());
                    } catch (InterruptedException unused) {
                    } finally {
                        lottieDrawable.L.release();
                    }
                }
                return;
            case 10:
                SearchView searchView = (SearchView) this.captured;
                // Focus moves off j first, then to t if there is one. t may be null, and then only
                // the clear happens.
                searchView.j.clearFocus();
                View searchBar = searchView.t;
                if (searchBar != null) {
                    searchBar.requestFocus();
                }
                com.google.android.material.internal.x_2.f(searchView.j, searchView.z);
                return;
            case 11:
                com.google.android.material.search.k_2 searchAnimationHelper = (com.google.android.material.search.k_2) this.captured;
                View view = searchAnimationHelper.c;
                // The view starts one full height below its place (height 400 gives translationY
                // 400) before the animator from h(true) starts.
                view.setTranslationY(view.getHeight());
                AnimatorSet buildAnimator = searchAnimationHelper.h(true);
                buildAnimator.addListener(new com.google.android.material.search.i_2(searchAnimationHelper));
                buildAnimator.start();
                return;
            case 12:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.captured;
                int staticId = RecordMeiyanVideoActivity.STATIC_ID;
                recordMeiyanVideoActivity.hideLoading();
                recordMeiyanVideoActivity.startCapture();
                return;
            case 13:
                // A duration of 0 is Toast.LENGTH_SHORT, which all toasts in this switch use.
                Toast.makeText(((ToastMessageHolder) this.captured).context, "生成的文案内容不合规,请进行修改", 0).show();
                return;
            case 14:
                CalnoVikMakeActivity calnoVikMakeActivity = (CalnoVikMakeActivity) this.captured;
                RalriTraMkSameAdapter ralriTraMkSameAdapter = calnoVikMakeActivity.adapter;
                CalnoVikMkSameEntity calnoVikMkSameEntity = calnoVikMakeActivity.selectedEntity;
                List<CalnoVikMkSameEntity> list = ralriTraMkSameAdapter.items;
                // Moves the selected entity to the front of the list. An index of 0 (already
                // first) or -1 (not in the list) changes nothing. Example: [A, B, C] with C
                // selected becomes [C, A, B], and selectedIndex becomes 0.
                if (calnoVikMkSameEntity != null) {
                    int indexOf = list.indexOf(calnoVikMkSameEntity);
                    if (indexOf > 0) {
                        list.remove(indexOf);
                        list.add(0, calnoVikMkSameEntity);
                        ralriTraMkSameAdapter.selectedIndex = 0;
                        ralriTraMkSameAdapter.delegate.notifyItemRemoved(indexOf);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                CalnoVikModeUploadWidget calnoVikModeUploadWidget = (CalnoVikModeUploadWidget) this.captured;
                // Transitions begin on both views before the height changes, so the change is
                // animated. Then -1 (MATCH_PARENT) is applied, and requestLayout makes it take
                // effect.
                LayoutTransitions.begin((ConstraintLayout) calnoVikModeUploadWidget.binding.constraintLayout, null);
                LayoutTransitions.begin(calnoVikModeUploadWidget.playWidget, null);
                ((ConstraintLayout) calnoVikModeUploadWidget.binding.constraintLayout).getLayoutParams().height = -1;
                ((ConstraintLayout) calnoVikModeUploadWidget.binding.constraintLayout).requestLayout();
                return;
            case 16:
                ((ExternalOpenManager) this.captured).callback.onComplete();
                return;
            case 17:
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.captured;
                int staticId2 = AiFuncTestVideoScheduleActivity.STATIC_ID;
                aiFuncTestVideoScheduleActivity.updateTimeText();
                // The playback position and the progress bar are both reset to 0 after the time
                // text is updated.
                aiFuncTestVideoScheduleActivity.videoView.seekTo(0);
                aiFuncTestVideoScheduleActivity.progressClipView.progressBar.setProgress(0);
                return;
            case 18:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.captured;
                int staticId3 = AiInspirationBannerVideoV2Activity.STATIC_ID;
                Toast.makeText(aiInspirationBannerVideoV2Activity, "请更换右侧图片后重试", 0).show();
                return;
            case 19:
                Toast.makeText(((VideoDeleteController.VideoDeleteHolder) this.captured).this$0.context, "记录删除失败，请稍后重试", 0).show();
                return;
            case 20:
                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) this.captured;
                int staticId4 = AiPicExampleDetailActivity.STATIC_ID;
                Toast.makeText(aiPicExampleDetailActivity, "图片生成成功", 0).show();
                aiPicExampleDetailActivity.setupViewPager();
                return;
            case 21:
                Toast.makeText(((RetryDownloadCallback) this.captured).activity, "图片下载失败，请稍后重试", 0).show();
                return;
            case 22:
                ((MivoViaPlayActivity) this.captured).downloadFailedView.setVisibility(8);
                return;
            case 23:
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.captured;
                int staticId5 = MivoViaScheduleActivity.STATIC_ID;
                mivoViaScheduleActivity.resetState();
                mivoViaScheduleActivity.videoView.seekTo(0);
                mivoViaScheduleActivity.progressClipView.progressBar.setProgress(0);
                return;
            case 24:
                ChatToolsActivity chatToolsActivity = (ChatToolsActivity) this.captured;
                int staticId6 = ChatToolsActivity.STATIC_ID;
                Toast.makeText(chatToolsActivity, "识别失败，请稍后重试", 0).show();
                return;
            case 25:
                Toast.makeText(((CustomerServiceActivity.JsBridge) this.captured).this$0, "正在尝试打开微信，请稍候...", 0).show();
                return;
            case 26:
                VipPayActivity vipPayActivity = (VipPayActivity) this.captured;
                boolean z = VipPayActivity.isNewPayFlow;
                // Fades from fully transparent to opaque over 1200 ms. fillAfter keeps the final
                // alpha, and the view is made VISIBLE (0) before the animation starts.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1200L);
                alphaAnimation.setFillAfter(true);
                vipPayActivity.binding.hintView.setVisibility(0);
                vipPayActivity.binding.hintView.startAnimation(alphaAnimation);
                return;
            case 27:
                AiDrawingFragment aiDrawingFragment = (AiDrawingFragment) this.captured;
                int staticId7 = AiDrawingFragment.STATIC_ID;
                // The points are read from the current user bean each time this runs, not when the
                // runnable was created.
                aiDrawingFragment.setPointsDisplay(UserManage.getUserBean().aiDrawImg2ImgPoints);
                return;
            case 28:
                InspirationFragment2 inspirationFragment2 = (InspirationFragment2) this.captured;
                int staticId8 = InspirationFragment2.STATIC_ID;
                inspirationFragment2.toggleBottomPanel();
                return;
            default:
                MivoViaTaskFragment mivoViaTaskFragment = (MivoViaTaskFragment) this.captured;
                GuideView guideView = mivoViaTaskFragment.guideView;
                // A guide is built only when none exists or the existing one is not shown yet. An
                // unshown guide is replaced by a new one.
                if (guideView == null || !guideView.shown) {
                    // leftContainer must have at least one child, because the target is looked up
                    // from that child's root view.
                    View childAt = mivoViaTaskFragment.binding.leftContainer.getChildAt(0);
                    View inflate = View.inflate(mivoViaTaskFragment.hostContext, R.layout.layout_guide_hint, null);
                    Context context = AppContext.getCurrentActivity();
                    View[] viewArr = new View[0];
                    View findViewById = childAt.getRootView().findViewById(R.id.ID_LAYOUT_VIDEO_CONTAINER);
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    int dimensionPixelSize2 = mivoViaTaskFragment.hostContext.getResources().getDimensionPixelSize(R.dimen.dp_1);
                    GuideHideClickListener guideHideClickListener = new GuideHideClickListener(mivoViaTaskFragment);
                    // Throws before any GuideView is created, so guideView keeps its previous
                    // value when the target view is missing.
                    if (findViewById == null) {
                        throw new RuntimeException("please set a targetView");
                    }
                    GuideView guideView2 = new GuideView(context);
                    Log.i("GuideView", "initParams");
                    guideView2.targetView = findViewById;
                    guideView2.highlightListener = null;
                    guideView2.extraViews = viewArr;
                    guideView2.hintView = inflate;
                    guideView2.padding = dimensionPixelSize;
                    // Fixed at 40, so only that case of the switch below runs for guides built
                    // here.
                    guideView2.hintPosition = 40;
                    guideView2.maskColor = -870507492;
                    guideView2.maskShape = 2;
                    guideView2.strokeWidth = dimensionPixelSize2;
                    guideView2.setOnClickListener(guideHideClickListener);
                    guideView2.getTargetViewPosition();
                    mivoViaTaskFragment.guideView = guideView2;
                    // Show the guide: place the hint view around the target, then attach to the decor view.
                    if (!guideView2.shown && guideView2.targetMeasured) {
                        Log.i("GuideView", "show : add GuideView into DecorView");
                        guideView2.setBackgroundColor(0);
                        // hintAdded keeps the hint from being added twice if show is reached again
                        // for the same GuideView.
                        if (!guideView2.hintAdded) {
                            Log.i("GuideView", " --- addHintView");
                            if (guideView2.hintView != null) {
                                // Both dimensions are WRAP_CONTENT (-2). The margins below place
                                // the hint relative to the target in screen pixels.
                                ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                switch (guideView2.hintPosition) {
                                    case 10:
                                        guideView2.setGravity(5);
                                        // The right margin is the distance from the target's left
                                        // edge to the screen's right edge, plus padding. With
                                        // screenWidth 1080, target x 200 and padding 18, it is
                                        // 898, so the hint ends 18px left of the target.
                                        layoutParams.setMargins(0, guideView2.targetLocation[1],
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding, 0);
                                        break;
                                    case 11:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, 0,
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 12:
                                        guideView2.setGravity(53);
                                        layoutParams.setMargins(0,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding, 0);
                                        break;
                                    case 13:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, guideView2.targetLocation[1],
                                                guideView2.screenWidth - guideView2.targetLocation[0] + guideView2.padding,
                                                guideView2.screenHeight - guideView2.targetLocation[1] - guideView2.targetHeight);
                                        break;
                                    case 20:
                                        guideView2.setGravity(3);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding,
                                                guideView2.targetLocation[1], 0, 0);
                                        break;
                                    case 21:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(
                                                guideView2.targetWidth + guideView2.targetLocation[0] + guideView2.padding, 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 22:
                                        guideView2.setGravity(51);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding, 0, 0);
                                        break;
                                    case 23:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(
                                                guideView2.targetLocation[0] + guideView2.targetWidth + guideView2.padding, 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] - guideView2.targetHeight);
                                        break;
                                    case 30:
                                        guideView2.setGravity(17);
                                        layoutParams.setMargins(0, 0, 0, 0);
                                        break;
                                    case 31:
                                        guideView2.setGravity(83);
                                        layoutParams.setMargins(guideView2.targetLocation[0], 0, 0,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 32:
                                        guideView2.setGravity(85);
                                        layoutParams.setMargins(0, 0,
                                                guideView2.screenWidth - guideView2.targetLocation[0] - guideView2.targetWidth,
                                                guideView2.screenHeight - guideView2.targetLocation[1] + guideView2.padding);
                                        break;
                                    case 40:
                                        guideView2.setGravity(49);
                                        // extraViews is an empty array here, so the else branch
                                        // applies. When it is not empty, extraViewLocations needs
                                        // at least as many rows as extraViews has entries.
                                        if (guideView2.extraViews.length > 0) {
                                            // The last extra view decides the margins.
                                            for (int i3 = 0; i3 < guideView2.extraViews.length; i3++) {
                                                View extraView = guideView2.extraViews[i3];
                                                int extraBottom = guideView2.extraViewLocations[i3][1] + extraView.getHeight();
                                                layoutParams.setMargins(0, extraBottom + guideView2.padding,
                                                        guideView2.padding, guideView2.padding);
                                            }
                                        } else {
                                            // The hint starts padding below the target's bottom
                                            // edge. With target y 300, height 100 and padding 18,
                                            // the top margin is 418.
                                            layoutParams.setMargins(0,
                                                    guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                    guideView2.padding, guideView2.padding);
                                        }
                                        break;
                                    case 41:
                                        guideView2.setGravity(51);
                                        layoutParams.setMargins(guideView2.targetLocation[0],
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                0, guideView2.padding);
                                        break;
                                    case 42:
                                        guideView2.setGravity(53);
                                        layoutParams.setMargins(0,
                                                guideView2.targetLocation[1] + guideView2.targetHeight + guideView2.padding,
                                                guideView2.screenWidth - guideView2.targetLocation[0] - guideView2.targetWidth,
                                                guideView2.padding);
                                        break;
                                    default:
                                        break;
                                }
                                guideView2.addView(guideView2.hintView, layoutParams);
                                guideView2.hintAdded = true;
                            }
                        }
                        // shown is set only after the view is attached. That is what the check at
                        // the top of this branch relies on.
                        guideView2.decorView.addView(guideView2);
                        guideView2.shown = true;
                    }
                }
                return;
        }
    }
}
