/*
 * Drives a five-step guide, reporting a funnel event on entry and putting the fragment for each
 * step into the binding's frame container. currentIndex is shared between onAction, which sets it
 * with an upper clamp and posts a runnable 500 ms later, and ExitBackCallback, which steps it back
 * and redraws the label and animation. On step 0 the callback finishes the activity only on a
 * second press within 2000 ms. The binding from inflateContentView must exist before initViews
 * runs, and releaseData gives up the UserManage.actionHandler slot.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.GuideCheckFragment2;
import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;
import app.guide.GuideFragment2;
import app.guide.ViewActionTask;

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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.adapter.GuideUpdateRunnable;

import app.ui.binding.IconAnimationCardBinding;

public class SecondGuideActivity  extends BaseBindActivity<BasePresenter> implements ActionHandler {
    /**
     * Assigned in inflateContentView and dereferenced by every later method, so a missing binding
     * fails as a NullPointerException.
     */
    public IconAnimationCardBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;
    public int currentIndex; // Track the current step index
    public Handler mainHandler;
    @Override
    public final void initViews() {

        // Reported every time initViews runs, before any view setup.
        FunnelEventReporter.getInstance().reportEvent(0,FunnelEventReporter.funnelId2004);

        mainHandler = new Handler(Looper.getMainLooper());
        guideSteps = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        // List order is the step order: index 0 is the gender step and index 4, the last, is where
        // onAction clamps.
        guideSteps.add(GuideGenderFragment.class);
        guideSteps.add(GuideFragment2.class);
        guideSteps.add(GuideCheckFragment2.class);
        guideSteps.add(GuideFragment.class);
        guideSteps.add(AiSelectFragment2.class);
        binding.imageView.setVisibility(View.INVISIBLE);
        // The string resource is filled with the 1-based step and the list size, giving "1" and
        // "5" at start.
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(guideSteps.size())));

        // Overwrites whatever guide held the static slot before; releaseData clears it only while
        // it still points here.
        UserManage.actionHandler = this;
        OnBackPressedDispatcher dispatcher =
                getOnBackPressedDispatcher();

        // super(true) in its constructor enables it at once, and it is registered without a
        // lifecycle owner, so it stays active until removed.
        OnBackPressedCallback backCallback = new ExitBackCallback();

        dispatcher.addCallback(backCallback);

        // Show first step
        showGuideStep(guideSteps.get(0));
    }


    @Override public final View inflateContentView() {
        // Inflated with no parent; the root is then cast to ConstraintLayout, so any other root
        // type throws ClassCastException.
        View view = getLayoutInflater().inflate(2131558529, null, false);
        // Look up each required child; the id of the first missing one is reported
        int missingId = 2131362884;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362884, view);
        if (iconView != null) {
            missingId = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, view);
            if (animationView != null) {
                missingId = 2131363455;
                FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(2131363455, view);
                if (frameContainer != null) {
                    missingId = 2131364393;
                    TextView labelText = (TextView) ViewFinder.findChildViewById(2131364393, view);
                    if (labelText != null) {
                        missingId = 2131364778;
                        // This last child is only checked for presence and is not passed to the
                        // binding.
                        if (ViewFinder.findChildViewById(2131364778, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new IconAnimationCardBinding(root, iconView, animationView, frameContainer, labelText, 0);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override public final void initListener() {
        binding.imageView.setOnClickListener(this);
    }


    public final void showGuideStep(Class<? extends BaseFragment<?>> fragmentClass) {
        Bundle args = new Bundle();
        // Each step gets its own Bundle; the container id goes both into the arguments and to
        // replaceFragment as the target.
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());
        replaceFragment(getSupportFragmentManager(),fragmentClass, binding.frameView.getId(), args);
    }

    @Override
    public final void onAction(int step){
        currentIndex = step;
        // Clamps only from above: step 9 with five entries leaves currentIndex at 4. The runnable
        // still receives 9.
        if (step >= guideSteps.size()) {
            currentIndex = guideSteps.size() - 1;
        }
        // Runs on the main looper half a second later with the step, the activity and 1.
        mainHandler.postDelayed(new GuideUpdateRunnable(step,this, 1), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on imageView is sent through the dispatcher, so ExitBackCallback treats it like a
        // hardware back press.
        if(v == binding.imageView){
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
    public final class ExitBackCallback extends OnBackPressedCallback {
        /**
         * Holds the enclosing activity.
         */
        public final SecondGuideActivity outer = SecondGuideActivity.this;

        public ExitBackCallback() {
            super(true);
        }

        public long lastBackPressTime = 0;

        @Override
        public final void handleOnBackPressed() {

            // Going back from index 3 shows GuideFragment2 at index...
            if(currentIndex > 0){
                currentIndex -= 1;
                if (currentIndex >= guideSteps.size()) {
                    currentIndex = guideSteps.size() - 1;
                }
                showGuideStep(guideSteps.get(currentIndex));

                binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex+1), String.valueOf(guideSteps.size())));

                // Returning to step 0 restores the initial state, with the image invisible and the
                // animation gone; any other step shows the animation.
                if(currentIndex == 0){
                    binding.imageView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);

                }else {

                    binding.animationView.setVisibility(View.VISIBLE);
                }
            }else if(currentIndex == 0) {

                long currentTime = System.currentTimeMillis();
                // Presses 2000 ms or less apart finish the activity: 1,200 ms after the first
                // press it finishes, while 2,400 ms after it the time is stored again and the task
                // runs again.
                if (currentTime - lastBackPressTime > 2000) {
                    lastBackPressTime = currentTime;

                    // Here this is the callback, not the activity, so ViewActionTask receives
                    // ExitBackCallback along with 4.
                    runOnUiThread(new ViewActionTask(4,this));
                }else {
                    finish();
                }
            }

        }
    }
}
