/*
 * Shows the question guide's load-success screen. It inflates the layout and checks that each
 * required child view exists, then fills a description chosen by the incoming "choseType" extra.
 * The back key is blocked with GuideQuestionBackCallback. The only way forward is the continue
 * button, which opens GuideLoadActivity and finishes this screen so it is not left on the back
 * stack.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

import databinding.QuestionLoadSuccessBinding;
import com.belmevel.quatetor.ui.ViewFinder;

public class GuideQuestionLoadSuccessActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Set in inflateContentView and read by initViews and initListener; it keeps only the continue
     * button and the description text, while the other checked views are not stored.
     */
    public QuestionLoadSuccessBinding binding;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.question_load_success, null, false);
        // 逐个校验必需的子控件，缺失时抛出带资源名的异常
        int missingId = R.id.lottie_view;
        // missingId is moved to the next ID before each lookup, so when a lookup returns null it
        // still holds that view's ID; for example, a layout lacking success_title fails with
        // success_title's resource name.
        if ((LottieAnimationView) ViewFinder.findChildViewById(R.id.lottie_view, view) != null) {
            missingId = R.id.continue_button;
            TextView continueButton = (TextView) ViewFinder.findChildViewById(R.id.continue_button, view);
            if (continueButton != null) {
                missingId = R.id.success_title;
                if ((TextView) ViewFinder.findChildViewById(R.id.success_title, view) != null) {
                    missingId = R.id.success_line_one;
                    if ((TextView) ViewFinder.findChildViewById(R.id.success_line_one, view) != null) {
                        missingId = R.id.success_line_two;
                        if ((TextView) ViewFinder.findChildViewById(R.id.success_line_two, view) != null) {
                            missingId = R.id.success_line_three;
                            if ((TextView) ViewFinder.findChildViewById(R.id.success_line_three, view) != null) {
                                missingId = R.id.description_text;
                                TextView descriptionText = (TextView) ViewFinder.findChildViewById(R.id.description_text, view);
                                if (descriptionText != null) {
                                    // The root is cast to ConstraintLayout, so the layout's
                                    // top-level view must be one.
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    binding = new QuestionLoadSuccessBinding(rootLayout, continueButton, descriptionText);
                                    return rootLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of the missing ID is appended to
        // the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // A missing extra reads as 0, which picks the first text; any other value, including
        // negative ones, picks the second.
        int choseType = getIntent().getIntExtra("choseType", 0);
        String dir;
        if (choseType == 0) {
            dir = "健康、娱乐、电影电视剧、化妆\n游戏等等等等各方面的专家\n解答你的任何问题";
        } else {
            dir = "写公文、报告，原创度高达99.9%\n\n";
        }
        binding.descriptionText.setText(dir);


        // 拦截返回键
        getOnBackPressedDispatcher().addCallback(new GuideQuestionBackCallback());
    }

    @Override
    public final void initListener() {
        binding.continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; only the continue button leads on, and
        // finish() afterwards means back navigation cannot return here.
        if (v == binding.continueButton) {
            startActivity(new Intent(this, GuideLoadActivity.class));
            finish();
        }
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {
    }
}
