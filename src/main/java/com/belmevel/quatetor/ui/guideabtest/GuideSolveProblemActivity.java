/*
 * Runs the three-step solve-problem guide inside one fragment container. Step fragments report
 * progress through the static UserManage.guideStepListener, which this activity takes in
 * initListener and releases in releaseData. onStepChange records the new step and posts a
 * GuideSolveStepRunnable after 500 ms. Once the index passes the last step, it instead opens
 * GuideLoadingActivity with selectedType and finishes. Back presses, from the system key or the
 * on-screen back button, walk currentStep down one step at a time and are swallowed on the first
 * step.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;

import databinding.SolveProblemBinding;

import app.base.BaseFragment;

import guidecallback.GuideStepListener;

import guidestep.GuideSolveStepRunnable;
import guidestep.SolveFirstStepFragment;
import guidestep.SolveSecondStepFragment;
import guidestep.SolveThirdStepFragment;

import java.util.ArrayList;

import com.belmevel.quatetor.ui.ViewFinder;

public class GuideSolveProblemActivity extends BaseBindActivity<BasePresenter> implements GuideStepListener {
    public SolveProblemBinding binding;
    /**
     * Zero-based index into guideSteps of the step on screen; the title shows it plus one.
     */
    public int currentStep = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled in initListener; the back callback and onStepChange both read it, so it must exist
     * before either fires.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;

    /**
     * Static, so one value is shared by every instance; it is forwarded as the "choseType" extra
     * when the guide ends, and it is 0 if never assigned.
     */
    public static int selectedType; // 全局变量保存当前类型

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.solve_problem, null, false);
        // 逐个校验必需的子控件，缺失时抛出带资源名的异常
        int missingId = R.id.container;
        // missingId tracks the view being looked up so the exception names it; title_layout is
        // only checked for presence, not kept in the binding.
        FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(R.id.container, view);
        if (container != null) {
            missingId = R.id.back_button;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(R.id.back_button, view);
            if (backButton != null) {
                missingId = R.id.title_layout;
                if ((RelativeLayout) ViewFinder.findChildViewById(R.id.title_layout, view) != null) {
                    missingId = R.id.title_text;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.title_text, view);
                    if (titleText != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        binding = new SolveProblemBinding(rootLayout, container, backButton, titleText);
                        return rootLayout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        // 拦截返回键
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // On step 0 the press does nothing but is still consumed, because this callback
                // stays enabled; for example, going back from step 2 sets currentStep to 1, shows
                // the second fragment and puts "2" in the title.
                if (currentStep > 0) {
                    currentStep--;
                    if (currentStep == 0) {
                        binding.backButton.setVisibility(View.GONE); // 首个时隐藏上一步按钮
                    }
                    showStep(guideSteps.get(currentStep));
                    binding.titleText.setText(getString(R.string.title_guide_solve_problem, String.valueOf(currentStep + 1)));
                }
            }
        });

        // 初始显示第一个步骤
        showStep(SolveFirstStepFragment.class);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
        guideSteps = new ArrayList<>();
        guideSteps.add(SolveFirstStepFragment.class);
        guideSteps.add(SolveSecondStepFragment.class);
        guideSteps.add(SolveThirdStepFragment.class);

        binding.backButton.setOnClickListener(this);

        binding.titleText.setText(getString(R.string.title_guide_solve_problem, String.valueOf(1)));
        // 步骤回调指向当前页面
        UserManage.guideStepListener = this;
    }

    /**
     * Used both for the first step and for stepping back; it does not touch guideSteps or
     * currentStep, so callers keep those in line with what is shown.
     */
    public final void showStep(Class<? extends BaseFragment<?>> fragmentClass) {
        Bundle args = new Bundle();
        // The container ID goes both to replaceFragment and into the fragment's arguments under
        // "AI_GUIDE_CONTAINER_ID".
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.container.getId());
        replaceFragment(
                getSupportFragmentManager(), fragmentClass,
                binding.container.getId(), args
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routes the on-screen back button through the dispatcher so it runs the same step-back
        // logic as the system key.
        if (v == binding.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onStepChange(int stepIndex) {

        // With three steps, index 3 or higher ends the guide; lower indices update currentStep at
        // once, before the delayed runnable runs.
        if (stepIndex >= guideSteps.size()) {
            // 最后一个Fragment调用后，跳转到GuideLoadingActivity
            int choseType = selectedType;
            Intent intent = new Intent(this, GuideLoadingActivity.class);
            intent.putExtra("choseType", choseType);
            startActivity(intent);

            finish();
        } else {

            currentStep = stepIndex;

            // 延迟 0.5秒
            handler.postDelayed(new GuideSolveStepRunnable(this, stepIndex), 500);
        }
    }

    @Override
    public final void releaseData() {
        // Cleared only if it still points here, so a newer guide screen that already took the
        // listener keeps it.
        if (UserManage.guideStepListener == this) {
            UserManage.guideStepListener = null;
        }
    }
}
