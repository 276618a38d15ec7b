/*
 * Opens the first guide variant with a Lottie animation and a timed chain of fades. Two text lines
 * appear and vanish in turn, then a choice panel holding a radio group fades in and stays.
 * Selections in the radio group go to ChoiceCheckListener, and each fade stage carries its own
 * listener built on this activity. FirstBackCallback swallows back presses, so back does not close
 * this screen. Every view used comes from the binding made in inflateContentView, which therefore
 * has to run before initListener.
 */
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
import com.belmevel.quatetor.R;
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
        View view = getLayoutInflater().inflate(R.layout.guide_first, null, false);
        // id follows each lookup so the exception names the first missing view; solve_button and
        // choice_title are checked but not stored in the binding.
        int id = R.id.lottie_view;
        LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(R.id.lottie_view, view);
        if (lottieView != null) {
            id = R.id.solve_button;
            if ((RadioButton) ViewFinder.findView(R.id.solve_button, view) != null) {
                id = R.id.video_button;
                RadioButton button = (RadioButton) ViewFinder.findView(R.id.video_button, view);
                if (button != null) {
                    id = R.id.radio_group;
                    RadioGroup group = (RadioGroup) ViewFinder.findView(R.id.radio_group, view);
                    if (group != null) {
                        id = R.id.choice_layout;
                        RelativeLayout layout = (RelativeLayout) ViewFinder.findView(R.id.choice_layout, view);
                        if (layout != null) {
                            id = R.id.second_text;
                            TextView secondText = (TextView) ViewFinder.findView(R.id.second_text, view);
                            if (secondText != null) {
                                id = R.id.choice_title;
                                if ((TextView) ViewFinder.findView(R.id.choice_title, view) != null) {
                                    id = R.id.first_text;
                                    TextView firstText = (TextView) ViewFinder.findView(R.id.first_text, view);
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
        // The selection handler receives this activity, and it is attached before the choice panel
        // becomes visible.
        binding.radioGroup.setOnCheckedChangeListener(new ChoiceCheckListener(this));

        // A view alpha animation fades the Lottie view in over 1000 ms while playAnimation starts
        // its frames at the same moment, so it plays as it appears.
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        binding.lottieView.startAnimation(alphaAnimation);

        binding.lottieView.playAnimation();

        // Each appear stage lasts 2000 ms; each disappear stage lasts 1000 ms after a 500 ms start
        // delay.
        int animatorDuration = 2000;
        // Animates the view's alpha property by name, from fully transparent to opaque.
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

        // The choice panel is the last stage and has no fade-out, so it remains visible once
        // shown.
        ObjectAnimator appearThreeAnimator = ObjectAnimator.ofFloat(binding.choiceLayout, "alpha", 0f, 1f);
        appearThreeAnimator.setDuration(animatorDuration);
        appearThreeAnimator.addListener(new ThirdFadeInListener(this));

        AnimatorSet animatorSet = new AnimatorSet();
        // With the start delays this gives the timeline: first text in 0–2000 ms, out 2500–3500,
        // second text in 3500–5500, out 6000–7000, choice panel in 7000–9000. Changing the
        // argument order changes the stage order and when each listener fires.
        animatorSet.playSequentially(appearOneAnimator, disappearOneAnimator, appearTwoAnimator, disappearTwoAnimator, appearThreeAnimator);
        animatorSet.start();
    }

    @Override
    public final void initViews() {
        OnBackPressedDispatcher onBackPressedDispatcher =
                getOnBackPressedDispatcher();
        // Because it is enabled, this callback takes every back press ahead of the default finish.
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
