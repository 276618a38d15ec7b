package com.belmevel.quatetor.ui.guideabtest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

import com.belmevel.quatetor.ui.ViewFinder;

import databinding.GuideFirstBinding;

import guideui.ChoiceCheckListener;
import guideui.FirstFadeInListener;
import guideui.FirstFadeOutListener;
import guideui.SecondFadeInListener;
import guideui.SecondFadeOutListener;
import guideui.ThirdFadeInListener;

/**
 * Intro screen that fades in two lines of text in turn and then shows the choice group. Back
 * presses are ignored.
 */
public class GuideFirstActivity extends BaseBindActivity<BasePresenter> {
    public GuideFirstBinding binding;

    public GuideFirstActivity() {
        new MainHandler(Looper.getMainLooper());
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131427394, null, false);
        // id holds the last view looked up so the exception names the first missing one.
        int id = 2131231651;
        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(2131231651, view);
        if (lottieView != null) {
            id = 2131231841;
            if ((RadioButton) ViewFinder.findView(2131231841, view) != null) {
                id = 2131231852;
                RadioButton button = (RadioButton) ViewFinder.findView(2131231852, view);
                if (button != null) {
                    id = 2131231887;
                    RadioGroup group = (RadioGroup) ViewFinder.findView(2131231887, view);
                    if (group != null) {
                        id = 2131231908;
                        RelativeLayout layout = (RelativeLayout) ViewFinder.findView(2131231908, view);
                        if (layout != null) {
                            id = 2131232482;
                            TextView secondText = (TextView) ViewFinder.findView(2131232482, view);
                            if (secondText != null) {
                                id = 2131232604;
                                if ((TextView) ViewFinder.findView(2131232604, view) != null) {
                                    id = 2131232631;
                                    TextView firstText = (TextView) ViewFinder.findView(2131232631, view);
                                    if (firstText != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new GuideFirstBinding(root, lottieView, button, group, layout, secondText, firstText);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initListener() {
        // Picking an option is handled by ChoiceCheckListener.
        binding.radioGroup.setOnCheckedChangeListener(new ChoiceCheckListener(this));

        // The animation view fades in over 1 s.
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        binding.lottieView.startAnimation(alphaAnimation);

        binding.lottieView.f();

        // Total sequence time is 2000 + (500 + 1000) + 2000 + (500 + 1000) + 2000 = 9000 ms. Start
        // delays count inside playSequentially, so the choices are fully visible about 9 s after
        // start.
        int animatorDuration = 2000;
        ObjectAnimator appearOneAnimator = ObjectAnimator.ofFloat(binding.firstText, "alpha", 0f, 1f);
        appearOneAnimator.setDuration(animatorDuration);
        appearOneAnimator.addListener(new FirstFadeInListener(this));

        ObjectAnimator disappearOneAnimator = ObjectAnimator.ofFloat(binding.firstText, "alpha", 1f, 0f);
        disappearOneAnimator.setDuration(1000);
        disappearOneAnimator.setStartDelay(500);
        disappearOneAnimator.addListener(new FirstFadeOutListener(this));

        ObjectAnimator appearTwoAnimator = ObjectAnimator.ofFloat(binding.secondText, "alpha", 0f, 1f);
        appearTwoAnimator.setDuration(animatorDuration);
        appearTwoAnimator.addListener(new SecondFadeInListener(this));
        ObjectAnimator disappearTwoAnimator = ObjectAnimator.ofFloat(binding.secondText, "alpha", 1f, 0f);
        disappearTwoAnimator.setDuration(1000);
        disappearTwoAnimator.setStartDelay(500);
        disappearTwoAnimator.addListener(new SecondFadeOutListener(this));

        ObjectAnimator appearThreeAnimator = ObjectAnimator.ofFloat(binding.choiceLayout, "alpha", 0f, 1f);
        appearThreeAnimator.setDuration(animatorDuration);
        appearThreeAnimator.addListener(new ThirdFadeInListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        // The order matters: each animator starts only after the previous one ends, so the texts
        // never overlap.
        animatorSet.playSequentially(appearOneAnimator, disappearOneAnimator, appearTwoAnimator, disappearTwoAnimator, appearThreeAnimator);
        animatorSet.start();
    }

    @Override
    public final void initViews() {
        OnBackPressedDispatcher onBackPressedDispatcher =
                getOnBackPressedDispatcher();
        // This callback swallows every back press on this screen.
        OnBackPressedCallback onBackPressedCallback =
                new FirstBackCallback();
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {
    }
}
