/*
 * Runs a five-step guide in which each step is a fragment shown in contentFrame and counted in
 * labelText. onAction sets the shared currentIndex with an upper clamp and posts a delayed
 * runnable. BackPressCallback steps currentIndex back, shows that step's fragment again and shows
 * the animation only on index 3. From step 0 it finishes the activity on a second press within
 * 2000 ms. The binding from inflateContentView must be set before initViews and initListener, and
 * releaseData frees the UserManage.actionHandler slot if this activity still holds it.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.GuideChoiceFragment;
import app.guide.GuideCheckFragment;
import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import runners.DelayedStepRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.LoadingOverlayBinding;

public class SecondMusicGuideActivity    extends BaseBindActivity<BasePresenter> implements ActionHandler {
    /**
     * Built by hand in inflateContentView; every other method dereferences it.
     */
    public LoadingOverlayBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;
    public int currentIndex; // Track the current step index
    public Handler mainHandler;
    @Override
    public final void initViews() {

        FunnelEventReporter.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        guideSteps = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        // This order fixes the indices: 0 is the gender step, 3 is GuideFragment (the only index
        // that shows the animation on back) and 4 is the last, where onAction clamps.
        guideSteps.add(GuideGenderFragment.class);

        guideSteps.add(GuideChoiceFragment.class);
        guideSteps.add(GuideCheckFragment.class);
        guideSteps.add(GuideFragment.class);
        guideSteps.add(AiSelectFragment2.class);
        binding.iconView.setVisibility(View.INVISIBLE);
        // Label starts at step "1" of guideSteps.size(), here "5".
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(guideSteps.size())));

        // Replaces any earlier guide in the static slot; releaseData checks identity before
        // clearing.
        UserManage.actionHandler = this;
        OnBackPressedDispatcher dispatcher =
                getOnBackPressedDispatcher();

        // Enabled by super(true) and registered without an owner, so it takes every back press
        // until it is removed.
        OnBackPressedCallback backCallback = new BackPressCallback();

        dispatcher.addCallback(backCallback);

        // Show first step
        showGuideStep(guideSteps.get(0));
    }


    @Override public final View inflateContentView() {
        // Inflated without a parent, and the root is cast to ConstraintLayout, so a different root
        // type throws ClassCastException.
        View view = getLayoutInflater().inflate(2131558532, null, false);
        // Look up each required child; the id of the first missing one is reported
        int missingId = 2131362884;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362884, view);
        if (iconView != null) {
            missingId = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, view);
            if (animationView != null) {
                missingId = 2131363455;
                FrameLayout containerLayout = (FrameLayout) ViewFinder.findChildViewById(2131363455, view);
                if (containerLayout != null) {
                    missingId = 2131364393;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(2131364393, view);
                    if (titleText != null) {
                        missingId = 2131364778;
                        // The fifth child is required to exist but is not stored in the binding.
                        if (ViewFinder.findChildViewById(2131364778, view) != null) {
                            binding = new LoadingOverlayBinding((ConstraintLayout) view, iconView, animationView, containerLayout, titleText, 0);
                            return binding.root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Names the first view found missing, because missingId is updated before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override public final void initListener() {
        binding.iconView.setOnClickListener(this);
    }


    public final void showGuideStep(Class<? extends BaseFragment<?>> fragmentClass) {
        Bundle args = new Bundle();
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.contentFrame.getId());
        // A new Bundle per call carries the container id for the fragment; the same id is the
        // replace target.
        replaceFragment(getSupportFragmentManager(),fragmentClass, binding.contentFrame.getId(), args);
    }

    @Override
    public final void onAction(int step){
        currentIndex = step;
        // Only values past the end are clamped: step 8 stores 4, and a negative step is kept.
        if (step >= guideSteps.size()) {
            currentIndex = guideSteps.size() - 1;
        }
        // DelayedStepRunnable gets the step as passed, the activity and 5, and runs 500 ms later
        // on the main looper.
        mainHandler.postDelayed(new DelayedStepRunnable(step,this, 5), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps on iconView become back presses, so BackPressCallback decides what happens.
        if(v == binding.iconView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initData() {
    }

    /** Back handling of this guide; the first back press on step 0 only shows a hint. */
    public final class BackPressCallback extends OnBackPressedCallback {
        /**
         * Holds the enclosing activity.
         */
        public final SecondMusicGuideActivity outer = SecondMusicGuideActivity.this;

        public BackPressCallback() {
            super(true);
        }

        public long lastBackPressTime = 0;

        @Override
        public final void handleOnBackPressed() {

            // A negative currentIndex matches neither branch, so the press changes nothing.
            if(currentIndex > 0){
                currentIndex -= 1;
                if (currentIndex >= guideSteps.size()) {
                    currentIndex = guideSteps.size() - 1;
                }
                showGuideStep(guideSteps.get(currentIndex));

                binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex+1), String.valueOf(guideSteps.size())));

                // For index 0 this and the next check both run, so the animation is set to GONE
                // twice and the result is the same.
                if(currentIndex == 0){
                    binding.iconView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);

                }
                // Back from 4 lands on 3 and shows the animation; back from 3 to 2 hides it again.
                if(currentIndex == 3){
                    binding.animationView.setVisibility(View.VISIBLE);
                }else {

                    binding.animationView.setVisibility(View.GONE);
                }
            }else if(currentIndex == 0) {
                // Hidden before the timing check, so it is gone on both the hint press and the
                // finishing press.
                binding.animationView.setVisibility(View.GONE);
                long currentTime = System.currentTimeMillis();
                // Up to 2000 ms apart counts as a double press: a press 1,500 ms after the stored
                // time finishes, one 2,500 ms after it stores the new time and runs the runnable
                // again.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime;

                    // Here this is the BackPressCallback, not the activity; SwitchActionRunnable
                    // gets it with 8.
                    runOnUiThread(new SwitchActionRunnable(8,this));
                }else {
                    finish();
                }
            }

        }
    }
}
