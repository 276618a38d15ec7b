/*
 * Runs a five-step guide in one activity, putting one fragment per step into the binding's frame
 * container and showing the step and total in labelText. currentIndex is the shared position.
 * onAction sets it, clamped to the last index, and posts a delayed runnable. The back callback
 * moves it back one step, shows that step's fragment again and updates the label and animation. On
 * step 0, a second back press within 2000 ms finishes the activity. The activity keeps the
 * UserManage.actionHandler slot until releaseData clears it.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;
import app.guide.GuideRadioFragment;
import app.guide.GuideTextFragment;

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
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import tasks.ShowStepRunnable;

import app.ui.binding.IconAnimationPanelBinding;

public class SecondDrawGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {
    /**
     * Set in inflateContentView; initViews, initListener and every step change dereference it, so
     * it must exist before they run.
     */
    public IconAnimationPanelBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;
    public int currentIndex;
    public Handler mainHandler;
    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        guideSteps = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        // The order of these adds fixes each step's index. Index 0 is the gender step and index 4
        // is the last, which is where onAction clamps.
        guideSteps.add(GuideGenderFragment.class);

        guideSteps.add(GuideRadioFragment.class);
        guideSteps.add(GuideTextFragment.class);
        guideSteps.add(GuideFragment.class);
        guideSteps.add(AiSelectFragment2.class);
        // INVISIBLE keeps the view's layout space while it is hidden on step 0.
        binding.imageView.setVisibility(View.INVISIBLE);
        // The format resource takes the 1-based step and the total, here "1" and "5".
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(guideSteps.size())));

        // Static slot in UserManage; every guide activity's initView overwrites it, so the last
        // one to run initView is the one left there until its releaseData clears it.
        UserManage.actionHandler = this;
        OnBackPressedDispatcher dispatcher =
                getOnBackPressedDispatcher();

        // It is enabled from the start and nothing in this class disables it, so every back press
        // lands here instead of the default finish, including presses routed from onClick.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // Starts at 0, so with a real clock the first press on step 0 takes the first branch,
            // being far more than 2000 ms past it.
            public long lastBackPressTime = 0;

            @Override
            public final void handleOnBackPressed() {

                if(currentIndex > 0){
                    currentIndex -= 1;
                    // This only matters if currentIndex was already past the end of the list: 7
                    // drops to 6 and is then pulled down to 4.
                    if (currentIndex >= guideSteps.size()) {
                        currentIndex = guideSteps.size() - 1;
                    }
                    showGuideStep(guideSteps.get(currentIndex));

                    binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex+1), String.valueOf(guideSteps.size())));

                    if(currentIndex == 0){
                        binding.imageView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    }else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                }else if(currentIndex == 0) {
                    long currentTime = System.currentTimeMillis();
                    // The test is strictly greater, so presses up to 2000 ms apart finish the
                    // activity. A press at 10,000 ms stores that time. A press at 11,500 then
                    // finishes, while one at 12,500 stores the new time and runs the runnable
                    // again.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;

                        runOnUiThread(new DispatchRunnable(4, SecondDrawGuideActivity.this));
                    }else {
                        finish();
                    }
                }

            }
        };

        dispatcher.addCallback(backCallback);

        // Show first step
        showGuideStep(guideSteps.get(0));
    }


    @Override public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558528, null, false);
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
                        if (ViewFinder.findChildViewById(2131364778, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new IconAnimationPanelBinding(root, iconView, animationView, frameContainer, labelText, 0);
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


    /**
     * Builds a new Bundle on each call, puts the frame's id under "AI_GUIDE_CONTAINER_ID" and
     * passes the same id as the target container to the base class's replaceFragment.
     */
    public final void showGuideStep(Class<? extends BaseFragment<?>> fragmentClass) {
        Bundle args = new Bundle();
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());
        replaceFragment(getSupportFragmentManager(),fragmentClass, binding.frameView.getId(), args);
    }

    @Override
    public final void onAction(int step){
        // Only the upper end is clamped: with five steps, step 7 gives currentIndex 4, and a
        // negative step is stored unchanged.
        currentIndex = step;
        if (step >= guideSteps.size()) {
            currentIndex = guideSteps.size() - 1;
        }
        // The runnable gets the step as passed, the activity and 4, and runs 500 ms later on the
        // main looper.
        mainHandler.postDelayed(new ShowStepRunnable(step,this, 4), 500);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on imageView go through the dispatcher, so they follow the same rules as a
        // hardware back press.
        if(v == binding.imageView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the slot only if it still holds this activity, so a guide that registered later
        // keeps its handler.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initData() {
    }
}
