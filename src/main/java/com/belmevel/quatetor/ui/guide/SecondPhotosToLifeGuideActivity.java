/*
 * Shows a one-step guide: the fragment list holds only AiSelectFragment2, placed in the layout's
 * frame container under a label built from the step number and the list size. initViews reports a
 * funnel step, fills the list, registers the activity in UserManage.actionHandler, installs an
 * anonymous back callback and loads the fragment. The callback shares currentIndex with the rest
 * of the class. While currentIndex stays 0, a back press first shows a hint, and a second press
 * within 2000 ms finishes the activity. releaseData undoes the registration.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.SinglePicBornBinding;

public class SecondPhotosToLifeGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Filled by inflateContentView and read by every later step, which therefore depends on
     * inflation coming first.
     */
    public SinglePicBornBinding binding;
    /**
     * Zero-based step index; no code in this class raises it, so it stays 0 unless set through the
     * public field.
     */
    public int currentIndex;
    /**
     * Step list; with its single entry the title arguments are "1" and "1".
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558534, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int missingId = 2131362884;
        // missingId is updated before each lookup, so a null result produces an exception naming
        // that view's resource.
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(2131362884, root);
        if (backButton != null) {
            missingId = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, root);
            if (animationView != null) {
                missingId = 2131363455;
                FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(2131363455, root);
                if (frameContainer != null) {
                    missingId = 2131364393;
                    TextView labelText = (TextView) ViewFinder.findChildViewById(2131364393, root);
                    if (labelText != null) {
                        missingId = 2131364778;
                        View dividerView = ViewFinder.findChildViewById(2131364778, root);
                        if (dividerView != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            // All five views must exist before the binding is built from them and
                            // the root is returned.
                            binding = new SinglePicBornBinding(rootLayout, backButton, animationView, frameContainer, labelText, dividerView);
                            return rootLayout;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initListener() {
        // Clicks arrive in onClick and are forwarded to the back dispatcher.
        binding.backButton.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        // Reports funnel step 3 under FunnelEventReporter.funnelId1906 each time the views are set
        // up.
        FunnelEventReporter.getInstance().reportFunnelStep(3, FunnelEventReporter.funnelId1906);
        Handler handler = new Handler(Looper.getMainLooper());

        // 初始化引导Fragment列表
        guideFragments = new ArrayList<>();
        // Initially the animation view and the back button are GONE, taking no space; the back
        // callback's step-0 state instead makes the button INVISIBLE, keeping its space.
        binding.animationView.setVisibility(View.GONE);
        guideFragments.add(AiSelectFragment2.class);
        binding.backButton.setVisibility(View.GONE);
        // 设置初始标题
        binding.labelText.setText(getString(R.string.guide_title_format, "1", String.valueOf(guideFragments.size())));
        // Static registration; releaseData removes it.
        UserManage.actionHandler = this;
        // 设置返回按钮回调
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from construction, so it consumes every back press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // Entered only when currentIndex was raised above 0; the clamp then keeps it
                // inside the one-entry list, e.g. 3 is decremented to 2 and clamped to 0.
                if (currentIndex > 0) {
                    currentIndex--;

                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    loadFragment(guideFragments.get(currentIndex));
                    binding.labelText.setText(getString(R.string.guide_title_format, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));

                    // 控制动画视图的可见性
                    if (currentIndex == 0) {
                        // At step 0 the button becomes invisible, and any later step shows the
                        // animation view.
                        binding.backButton.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex == 0) { // 如果是第一页

                    // lastBackPressTime starts at 0, so the first press always shows the hint; a
                    // second press at most 2000 ms later finishes, e.g. presses at t and t+1800 ms
                    // exit, while at t+2100 ms the second press only resets the timer.
                    long currentTime = System.currentTimeMillis();
                    // 连续双击
                    if (currentTime - lastBackPressTime > 2 * 1000) {
                        lastBackPressTime = currentTime;

                        // 第一次按下返回键时，在主线程执行提示逻辑
                        runOnUiThread(new DispatchRunnable2(12, SecondPhotosToLifeGuideActivity.this));

                    } else { // 第二次按下返回键时，直接退出activity
                        finish();
                    }
                }
            }
        };
        onBackPressedDispatcher.addCallback(callback);

        // 加载第一个Fragment
        loadFragment(guideFragments.get(0));
    }

    /**
     * The frame container's id goes both into the arguments as "AI_GUIDE_CONTAINER_ID" and to
     * replaceFragment as the target container.
     */
    public final void loadFragment(Class<? extends BaseFragment<?>> fragmentClass) {
        // 创建Fragment的参数
        Bundle args = new Bundle();
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.frameContainer.getId());

        // 加载Fragment
        replaceFragment(getSupportFragmentManager(), fragmentClass, binding.frameContainer.getId(), args);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Identity check; going through the dispatcher makes the button obey the same rules as the
        // hardware back key.
        if (view == binding.backButton){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void onAction(int position) {

    }

    @Override
    public final void releaseData() {
        // Clears the static field only if this instance still owns it, so a later registrant is
        // kept.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initData() {
    }
}
