/*
 * Shows a five-step guide whose steps are fragments placed in the binding's contentFrame, with a
 * step counter in labelText. It sends a funnel event only when UserManage reports non-organic
 * attribution. currentIndex is shared: onAction sets it with an upper clamp and posts a runnable,
 * and the anonymous back callback decrements it and redraws. From step 0 a second back press
 * within 2000 ms finishes the activity.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.VideoIntroFragment;
import app.guide.GuideVideoFragment;
import app.guide.AiSelectFragment2;
import app.guide.GuideGenderFragment;
import app.guide.GuideVideoFragment4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedCallback;

import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import delays.DelayedRunnable;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.LoadingOverlayBinding;

public class SecondImgToVideoGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {
    public LoadingOverlayBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;
    public int currentIndex; // Track the current step index
    public Handler mainHandler;
    /**
     * Keeps the reporter instance that initViews obtains.
     */
    public FunnelEventReporter prefsHelper;
    @Override
    public final void initViews() {

        prefsHelper = FunnelEventReporter.getInstance();

        // The event is sent only when isAttributionNotOrganic returns true; otherwise nothing is
        // reported.
        if(UserManage.isAttributionNotOrganic()){

            prefsHelper.reportEvent(0,FunnelEventReporter.funnelId2007);
        }

        mainHandler = new Handler(Looper.getMainLooper());
        guideSteps = new ArrayList<>();

        binding.animationView.setVisibility(View.GONE);

        // Order sets the index: 0 is the gender step and 4 is the last, where onAction clamps.
        guideSteps.add(GuideGenderFragment.class);
        guideSteps.add(VideoIntroFragment.class);
        guideSteps.add(GuideVideoFragment.class);
        guideSteps.add(GuideVideoFragment4.class);
        guideSteps.add(AiSelectFragment2.class);
        // INVISIBLE on step 0 while keeping its place in the layout.
        binding.iconView.setVisibility(View.INVISIBLE);
        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(guideSteps.size())));

        UserManage.actionHandler = this;
        OnBackPressedDispatcher dispatcher =
                getOnBackPressedDispatcher();

        // Enabled from creation, so it handles all back presses, including those routed from
        // iconView clicks.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // Starts at 0, so with a real clock the first step-0 press is more than 2000 ms after
            // it and does not finish.
            public long lastBackPressTime = 0;

            @Override
            public final void handleOnBackPressed() {

                if(currentIndex > 0){
                    currentIndex -= 1;
                    if (currentIndex >= guideSteps.size()) {
                        currentIndex = guideSteps.size() - 1;
                    }
                    showGuideStep(guideSteps.get(currentIndex));

                    binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex+1), String.valueOf(guideSteps.size())));

                    if(currentIndex == 0){
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);

                    }else {

                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                }else if(currentIndex == 0) {

                    long currentTime = System.currentTimeMillis();
                    // Strictly greater: a press 1,800 ms after the stored time finishes, and one
                    // 2,200 ms after it stores the new time and runs the runnable again.
                    if (currentTime - lastBackPressTime > 2000) {
                        lastBackPressTime = currentTime;

                        // The runnable gets 11 and the activity, posted through runOnUiThread.
                        runOnUiThread(new DispatchRunnable2(11, SecondImgToVideoGuideActivity.this));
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
        // Uses the binding's own inflate instead of a manual lookup of each child.
        binding = LoadingOverlayBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override public final void initListener() {
        binding.iconView.setOnClickListener(this);
    }


    public final void showGuideStep(Class<? extends BaseFragment<?>> fragmentClass) {
        Bundle args = new Bundle();
        // The fragment reads contentFrame's id from its arguments under "AI_GUIDE_CONTAINER_ID",
        // and the same id is the replace target.
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.contentFrame.getId());
        replaceFragment(getSupportFragmentManager(),fragmentClass, binding.contentFrame.getId(), args);
    }

    @Override
    public final void onAction(int step){
        currentIndex = step;
        // With five steps, a step of 6 stores currentIndex 4; negative steps are not clamped.
        if (step >= guideSteps.size()) {
            currentIndex = guideSteps.size() - 1;
        }
        // DelayedRunnable gets the unclamped step, the activity and 6, and runs 500 ms later on
        // the main looper.
        mainHandler.postDelayed(new DelayedRunnable(step,this, 6), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == binding.iconView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Leaves the slot alone if another guide has taken it since.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initData() {
    }
}
