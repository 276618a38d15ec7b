/*
 * Shows the video guide's load-success screen. It checks for the content layout, the animation and
 * the action text, binds them, and blocks the back key with GuideVideoBackCallback. The only exit
 * is the action text, which opens GuideLoadActivity and finishes this screen.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.guide.GuideLoadActivity;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

import layoutbinding.MergedLayoutBinding;
import com.belmevel.quatetor.ui.ViewFinder;

public class GuideVideoLoadSuccessActivity extends BaseBindActivity<BasePresenter> {

    public MergedLayoutBinding binding;
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.video_load_success, null, false);
        // 逐个校验必需的子控件，缺失时抛出带资源名的异常
        int missingId = R.id.content_layout;
        // missingId always names the view being looked up, so a failed lookup reports that view's
        // resource name.
        LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.content_layout, view);
        if (contentLayout != null) {
            missingId = R.id.lottie_view;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.lottie_view, view);
            if (animationView != null) {
                missingId = R.id.action_text;
                TextView actionText = (TextView) ViewFinder.findChildViewById(R.id.action_text, view);
                if (actionText != null) {
                    // The root cast requires a ConstraintLayout at the top of the layout; whatever
                    // the new binding's getRoot() returns becomes the content view.
                    return (binding = new MergedLayoutBinding((ConstraintLayout) view, contentLayout, animationView, actionText, 2)).getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // 拦截返回键
        getOnBackPressedDispatcher().addCallback(new GuideVideoBackCallback());

    }

    @Override
    public final void initData() {

    }

    /**
     * Only the binding's action view is registered with this listener here.
     */
    @Override
    public final void initListener() {
        ((TextView) binding.actionView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no view check: after super.onClick, any click delivered to this listener starts
        // GuideLoadActivity and finishes this screen.
        super.onClick(v);
        startActivity(new Intent(this, GuideLoadActivity.class));
        finish();
    }

    @Override
    public final void releaseData() {
    }
}
