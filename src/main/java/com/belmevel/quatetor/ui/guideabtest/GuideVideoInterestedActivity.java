/*
 * Runs the seven-step video-interest guide inside one fragment container. Step fragments report
 * progress through the static UserManage.guideStepListener, which this activity takes in
 * initListener and releases in releaseData. onStepChange stores the new step and posts a
 * GuideVideoStepRunnable after 500 ms. Once the index passes the last step, it instead opens
 * GuideLoadingActivity with a fixed "choseType" of -1 and finishes. Back presses from the system
 * key or the on-screen button move currentStep down by one and are swallowed on the first step.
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

import databinding.VideoInterestedBinding;

import app.base.BaseFragment;

import guidecallback.GuideStepListener;

import guidestep.GuideVideoStepRunnable;
import guidestep.VideoFifthStepFragment;
import guidestep.VideoFirstStepFragment;
import guidestep.VideoFourthStepFragment;
import guidestep.VideoSecondStepFragment;
import guidestep.VideoSeventhStepFragment;
import guidestep.VideoSixthStepFragment;
import guidestep.VideoThirdStepFragment;

import java.util.ArrayList;

import com.belmevel.quatetor.ui.ViewFinder;

public class GuideVideoInterestedActivity extends BaseBindActivity<BasePresenter> implements GuideStepListener {

    public VideoInterestedBinding binding;
    /**
     * Zero-based index into guideSteps of the step on screen; the title shows it plus one.
     */
    public int currentStep = 0;

    /**
     * Bound to the main looper so the delayed step runnable is delivered on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled in initListener with seven classes in display order; the back callback and
     * onStepChange both index into it, so it must be filled before either fires.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideSteps;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.video_interested, null, false);
        // 逐个校验必需的子控件，缺失时抛出带资源名的异常
        int missingId = R.id.container;
        // missingId always holds the ID being looked up, so a null lookup reports that view's
        // resource name; title_layout is checked for presence but not kept in the binding.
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
                        binding = new VideoInterestedBinding(rootLayout, container, backButton, titleText);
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
                // Nothing happens on step 0, yet the press is still consumed because the callback
                // stays enabled; for example, going back from step 4 sets currentStep to 3, shows
                // VideoFourthStepFragment and puts "4" in the title.
                if (currentStep > 0) {
                    currentStep--;
                    if (currentStep == 0) {
                        binding.backButton.setVisibility(View.GONE); // 首个时隐藏上一步按钮
                    }
                    showStep(guideSteps.get(currentStep));
                    binding.titleText.setText(getString(R.string.title_guide_video_get_interested, String.valueOf(currentStep + 1)));
                }
            }
        });

        // 初始显示第一个步骤
        showStep(VideoFirstStepFragment.class);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

        // The list order defines step numbering: index 0 is VideoFirstStepFragment and index 6 is
        // VideoSeventhStepFragment.
        guideSteps = new ArrayList<>();
        guideSteps.add(VideoFirstStepFragment.class);
        guideSteps.add(VideoSecondStepFragment.class);
        guideSteps.add(VideoThirdStepFragment.class);
        guideSteps.add(VideoFourthStepFragment.class);
        guideSteps.add(VideoFifthStepFragment.class);
        guideSteps.add(VideoSixthStepFragment.class);
        guideSteps.add(VideoSeventhStepFragment.class);

        binding.backButton.setOnClickListener(this);

        binding.titleText.setText(getString(R.string.title_guide_video_get_interested, String.valueOf(1)));
        // 步骤回调指向当前页面
        UserManage.guideStepListener = this;
    }


    /**
     * Shared by the first display and by stepping back; it leaves guideSteps and currentStep
     * alone, so callers keep them consistent with what is shown.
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
        // Sends the on-screen back button through the dispatcher so it takes the same step-back
        // path as the system key.
        if (v == binding.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onStepChange(int stepIndex) {

        // With seven steps, index 7 or higher ends the guide; unlike the solve-problem guide, the
        // extra is always -1 here rather than a stored type.
        if (stepIndex >= guideSteps.size()) {
            // 最后一个Fragment调用后，跳转到GuideLoadingActivity
            int choseType = -1;
            Intent intent = new Intent(GuideVideoInterestedActivity.this, GuideLoadingActivity.class);
            intent.putExtra("choseType", choseType);
            startActivity(intent);
            finish();
        } else {

            // currentStep changes immediately, while the runnable for this index only runs 500 ms
            // later.
            currentStep = stepIndex;

            // 延迟 0.5秒
            handler.postDelayed(new GuideVideoStepRunnable(this, stepIndex), 500);
        }
    }

    @Override
    public final void releaseData() {
        // Cleared only while it still points here, so a newer guide screen that already registered
        // itself is not unhooked.
        if (UserManage.guideStepListener == this) {
            UserManage.guideStepListener = null;
        }
    }
}
