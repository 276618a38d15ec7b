/*
 * Runs a step-by-step guide whose pages are fragment classes, shown one at a time in a single
 * frame container. initViews builds the page list, shows page 0 and registers the activity as the
 * shared UserManage.actionHandler. The list has five pages, or six when hasGuideVideo adds
 * GuideVideoFragment2. Pages move forward by calling onAction, which stores a clamped index and
 * posts a DispatchRunnable 500 ms later on a main-looper handler. The back callback moves backward
 * and refreshes the counter and header views. releaseData drops the registration and every pending
 * handler post.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.VideoIntroFragment;
import app.guide.GuideVideoFragment;
import app.guide.AiSelectFragment;
import app.guide.GuideVideoFragment2;
import app.guide.GuideGenderFragment;
import app.guide.GuideLoadFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.IconAnimationCardBinding;

/**
 * Multi-page guide that swaps fragments in one container. It registers itself as
 * UserManage.actionHandler so the pages can move it forward through onAction.
 */
public class SecondPlayGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Set by inflateContentView; initViews, initListener and the back callback all dereference it,
     * so it must exist before they run.
     */
    public IconAnimationCardBinding binding;
    public Handler handler;
    /**
     * Zero-based index into pageClasses; starts at 0, is set by onAction and lowered by the back
     * callback.
     */
    public int currentIndex; // 当前页码
    /**
     * Ordered fragment classes, one per page; its size is both the counter total and the bound
     * used to clamp currentIndex.
     */
    public ArrayList pageClasses;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Required children are looked up in turn, and id is updated before each lookup, so a
        // missing view makes the exception name the first absent one.
        View view = getLayoutInflater().inflate(2131558537, null, false);
        int id = 2131362884;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362884, view);
        if (iconView != null) {
            id = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, view);
            if (animationView != null) {
                id = 2131363455;
                FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(2131363455, view);
                if (frameContainer != null) {
                    id = 2131364393;
                    TextView labelText = (TextView) ViewFinder.findChildViewById(2131364393, view);
                    if (labelText != null) {
                        id = 2131364778;
                        // This view is only checked for presence; it is not passed into the
                        // binding.
                        if (ViewFinder.findChildViewById(2131364778, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new IconAnimationCardBinding(root, iconView, animationView, frameContainer, labelText, 1);
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initListener() {
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tap on the header icon goes through the back dispatcher, so it follows the same rules
        // as the system back button.
        if (view == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static handler only while it still refers to this activity, so a registration
        // made by another object is left in place.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
        // Drops every pending post, including delayed runnables from onAction, so none runs after
        // release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        // Main-looper handler that onAction uses to run its runnable 500 ms later.
        handler = new Handler(Looper.getMainLooper());
        pageClasses = new ArrayList();
        ///获取引导 参数
        UserManage.getPlayGuideDataEntity();
        binding.animationView.setVisibility(View.GONE);

        // Page order: with a guide video there are six classes and index 3 is GuideVideoFragment2;
        // without it there are five and index 3 is AiSelectFragment.
        pageClasses.add(GuideGenderFragment.class);
        pageClasses.add(VideoIntroFragment.class);
        pageClasses.add(GuideVideoFragment.class);
        if (hasGuideVideo()){
            pageClasses.add(GuideVideoFragment2.class);
        }
        pageClasses.add(AiSelectFragment.class);
        pageClasses.add(GuideLoadFragment.class);

        binding.imageView.setVisibility(View.INVISIBLE);

        // Counter starts as page 1 of pageClasses.size(), for example 1 and 6 when the video page
        // is present.
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(pageClasses.size())));
        UserManage.actionHandler = this;

        // Enabled from creation, so it receives every back press, including header-icon taps.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // Starts at 0, so the first press on page 0 never exits.
            public long lastBackPressTime;
            @Override
            public final void handleOnBackPressed() {
                // Back is ignored on the last page, so that page cannot be left by going back.
                if (currentIndex == pageClasses.size() - 1) {
                    return;
                }
                if (currentIndex > 0) {
                    currentIndex--;
                    if (currentIndex >= pageClasses.size()) {
                        currentIndex = pageClasses.size() - 1;
                    }

                    showGuidePage(((Class) pageClasses.get(currentIndex)));
                    binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex + 1), String.valueOf(pageClasses.size())));
                    // Header views are hidden on the first and last page. On middle pages the
                    // animation shows, except at index 3 when the video page exists. Example: with
                    // video, going back from index 4 lands on GuideVideoFragment2 at 3 and hides
                    // it; without video, index 3 is AiSelectFragment and it shows.
                    if (currentIndex == 0 || currentIndex == pageClasses.size() - 1) {
                        binding.imageView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        if (hasGuideVideo()){
                            if (currentIndex==3){
                                binding.animationView.setVisibility(View.GONE);
                            }else {
                                binding.animationView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            binding.animationView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (currentIndex == 0) {
                    // 2秒内再次返回则退出
                    long t = System.currentTimeMillis();

                    // The first press records the time and posts case 14 instead of exiting.
                    // Example: presses at t and t+1500 ms finish the activity; presses at t and
                    // t+2500 ms only reset the timer.
                    if (t - this.lastBackPressTime > 2000) {
                        this.lastBackPressTime = t;
                        runOnUiThread(new CaseDispatchRunnable(14, SecondPlayGuideActivity.this));
                    } else {
                        finish();
                    }

                }
            }
        });
        showGuidePage(((Class) this.pageClasses.get(0)));
    }

    public final void showGuidePage(Class<? extends BaseFragment<?>> clazz) {
        Bundle bundle = new Bundle();
        // The same frame id is used as the replace target and as the argument, so the page
        // receives the id of the container it sits in.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());
        replaceFragment(getSupportFragmentManager(), clazz, binding.frameView.getId(), bundle);
    }

    //是否有引导视频
    public final boolean hasGuideVideo() {
        // True only when the play guide is enabled and its data has a non-empty guideVideoUrl; a
        // null entity counts as no video.
        if (UserManage.shouldShowPlayGuide()) {
            PlayGuideDataEntity pgd = UserManage.getPlayGuideDataEntity();
            if (pgd!=null && !TextUtils.isEmpty(pgd.guideVideoUrl)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onAction(int index) {
        // Indexes past the end are clamped to the last page, e.g. 9 with six pages becomes 5. This
        // method does not replace the fragment itself; it only posts DispatchRunnable case 5 to
        // run after 500 ms.
        currentIndex = index;
        if (currentIndex >= pageClasses.size()) {
            currentIndex = pageClasses.size() - 1;
        }
        this.handler.postDelayed(new DispatchRunnable(5, this), 500L);
    }

    @Override
    public final void initData() {
    }
}
