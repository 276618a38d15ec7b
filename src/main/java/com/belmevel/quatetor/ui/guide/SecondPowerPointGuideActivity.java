/*
 * Runs a five-page guide of fragment classes, shown one at a time in a single frame container.
 * initViews fills pageClasses in a fixed order, sets the counter, shows page 0 and registers the
 * activity as UserManage.actionHandler so pages can call onAction. onAction stores a clamped
 * currentIndex and posts a PowerPointGuideRunnable 500 ms later on a main-looper handler.
 * BackPressedCallback walks the index back and updates the counter and header views. Both paths
 * share currentIndex and pageClasses.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.FeatureSelectFragment;
import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;
import app.guide.GuideSimpleFragment;
import app.guide.DelayedTaskRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import task.PowerPointGuideRunnable;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.ButtonBarBinding;

/**
 * Guide with five fixed pages, swapped in one container. It registers itself as
 * UserManage.actionHandler so pages can advance it through onAction.
 */
public class SecondPowerPointGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Set by inflateContentView; initViews, initListener and BackPressedCallback read its views,
     * so it must exist before they run.
     */
    public ButtonBarBinding binding;
    public Handler handler;
    /**
     * Zero-based index into pageClasses; starts at 0, is set by onAction and lowered by
     * BackPressedCallback.
     */
    public int currentIndex; // 当前页码
    /**
     * Fragment classes in page order; its size is the counter total and the clamp bound.
     */
    public ArrayList pageClasses;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // id is updated before each lookup, so the exception below names the first required view
        // that is absent.
        View view = getLayoutInflater().inflate(2131558538, null, false);
        int id = 2131362884;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362884, view);
        if (imageView != null) {
            id = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, view);
            if (animationView != null) {
                id = 2131363455;
                FrameLayout frameView = (FrameLayout) ViewFinder.findChildViewById(2131363455, view);
                if (frameView != null) {
                    id = 2131364393;
                    TextView labelText = (TextView) ViewFinder.findChildViewById(2131364393, view);
                    if (labelText != null) {
                        id = 2131364778;
                        // Unlike the other children, this one is only needed as a plain View and
                        // is passed to the binding as such.
                        View extraView = ViewFinder.findChildViewById(2131364778, view);
                        if (extraView != null) {
                            binding = new ButtonBarBinding((ConstraintLayout) view, imageView, animationView, frameView, labelText, extraView, 1);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Header-icon taps are routed through the back dispatcher, so they follow the same rules
        // as the back button.
        if (view == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static handler only while it still points to this activity.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        // Main-looper handler that onAction uses to delay its runnable by 500 ms.
        handler = new Handler(Looper.getMainLooper());
        pageClasses = new ArrayList();

        binding.animationView.setVisibility(View.GONE);

        // Fixed order with no conditional page, so the counter total is always 5.
        pageClasses.add(GuideGenderFragment.class);

        pageClasses.add(GuideSimpleFragment.class);
        pageClasses.add(FeatureSelectFragment.class);
        pageClasses.add(GuideFragment.class);
        pageClasses.add(AiSelectFragment2.class);


        binding.imageView.setVisibility(View.INVISIBLE);

        // Counter starts as page 1 of 5.
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(pageClasses.size())));
        UserManage.actionHandler = this;

        // Every back press, including header-icon taps through onClick, reaches this callback.
        getOnBackPressedDispatcher().addCallback(new BackPressedCallback());
        showGuidePage(((Class) this.pageClasses.get(0)));
    }

    public final void showGuidePage(Class<? extends BaseFragment<?>> clazz) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());
        replaceFragment(getSupportFragmentManager(), clazz, binding.frameView.getId(), bundle);
    }

    @Override
    public final void onAction(int index) {
        // Indexes past the end are clamped to the last page, e.g. 7 becomes 4.
        currentIndex = index;
        if (currentIndex >= pageClasses.size()) {
            currentIndex = pageClasses.size() - 1;
        }
        // The runnable receives index as passed, not the clamped currentIndex, together with case
        // 5.
        this.handler.postDelayed(new PowerPointGuideRunnable(index, this, 5), 500L);
    }

    @Override
    public final void initData() {
    }

    /** Back handling of this guide; the first back press on step 0 only shows a hint. */
    public final class BackPressedCallback extends OnBackPressedCallback {
        public final SecondPowerPointGuideActivity activity = SecondPowerPointGuideActivity.this;

        public BackPressedCallback() {
            super(true);
        }

        /**
         * Starts at 0, so the first press on page 0 never exits.
         */
        public long lastBackPressTime;
        @Override
        public final void handleOnBackPressed() {
            // Any page after the first steps back one, including the last page, and that page is
            // shown again with a refreshed counter.
            if (currentIndex > 0) {
                currentIndex--;
                if (currentIndex >= pageClasses.size()) {
                    currentIndex = pageClasses.size() - 1;
                }

                showGuidePage(((Class) pageClasses.get(currentIndex)));
                binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex + 1), String.valueOf(pageClasses.size())));
                // Back on page 0 hides both header views; every other page shows the animation.
                if (currentIndex == 0) {
                    binding.imageView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);
                } else {
                    binding.animationView.setVisibility(View.VISIBLE);
                }
            } else if (currentIndex == 0) {
                // 2秒内再次返回则退出
                long t = System.currentTimeMillis();

                // A press more than 2000 ms after the last one stores the time and posts
                // DelayedTaskRunnable case 5, with this callback as its argument; a press within
                // 2000 ms finishes. Example: presses at t and t+1200 ms exit.
                if (t - this.lastBackPressTime > 2000) {
                    this.lastBackPressTime = t;
                    runOnUiThread(new DelayedTaskRunnable(5, this));
                } else {
                    finish();
                }

            }
        }
    }
}
