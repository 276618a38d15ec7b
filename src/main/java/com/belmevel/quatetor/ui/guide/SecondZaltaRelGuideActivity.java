/*
 * Runs a three-step guide that swaps one fragment at a time into the layout's frame container and
 * labels it with the current step over the total. initViews sets up a main-looper handler, the
 * ordered fragment list, the static UserManage.actionHandler registration and the
 * BackPressCallback inner class, then loads step 0. onAction clamps and stores the step, then
 * posts a BitmapWriter runnable after 500 ms, while the callback steps currentIndex back and
 * reloads the fragment. releaseData drops the registration and clears the handler's queue, so a
 * delayed runnable from onAction does not run after release.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;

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

import bitmap.BitmapWriter;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.IconAnimationBinding;

public class SecondZaltaRelGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Set in inflateContentView; all later view access goes through it, so inflation must precede
     * initViews.
     */
    public IconAnimationBinding binding;
    /**
     * Zero-based index of the visible step, shared by onAction and the back callback.
     */
    public int currentIndex;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    /**
     * Main-looper handler from initViews; onAction posts to it and releaseData empties its queue.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558535, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int missingId = 2131362884;
        // missingId tracks the lookup under way, so the exception names the first view that was
        // not found.
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(2131362884, root);
        if (iconView != null) {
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
                        // The fifth view is only required to exist; it is not passed to the
                        // binding.
                        if (ViewFinder.findChildViewById(2131364778, root) != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            // The trailing 1 is handed to the binding constructor unchanged.
                            binding = new IconAnimationBinding(rootLayout, iconView, animationView, frameContainer, labelText, 1);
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
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());

        // 初始化引导Fragment列表
        guideFragments = new ArrayList<>();

        // Step 0 starts with the animation view GONE, and the image view is made INVISIBLE below;
        // the back callback restores both on returning to step 0.
        binding.animationView.setVisibility(View.GONE);

        // Step order follows insertion: the gender fragment is at 0 and AiSelectFragment2 at 2,
        // giving title arguments "1" and "3".
        guideFragments.add(GuideGenderFragment.class);
        guideFragments.add(GuideFragment.class);
        guideFragments.add(AiSelectFragment2.class);

        binding.imageView.setVisibility(View.INVISIBLE);

        // 设置初始标题
        binding.labelText.setText(getString(R.string.guide_title_format, "1", String.valueOf(guideFragments.size())));
        // Static registration; releaseData removes it only while it still points here.
        UserManage.actionHandler = this;
        // 设置返回按钮回调
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from construction, so the inner callback gets every back press.
        OnBackPressedCallback callback = new BackPressCallback();
        onBackPressedDispatcher.addCallback(callback);

        // 加载第一个Fragment
        loadFragment(guideFragments.get(0));
    }

    @Override
    public final void onAction(int position) {
        // The stored index is bounded by the last position, e.g. 4 with three steps becomes 2,
        // while BitmapWriter still receives the original position.
        currentIndex = position;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }

        // releaseData can cancel this 500 ms post before it runs.
        handler.postDelayed(new BitmapWriter(position, this, 6), 500L);
    }

    /**
     * The frame container's id is both the "AI_GUIDE_CONTAINER_ID" argument and the
     * replaceFragment target, so the fragment knows its host view.
     */
    public final void loadFragment(Class<? extends BaseFragment<?>> fragmentClass) {
        // 创建Fragment的参数
        Bundle args = new Bundle();
        args.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());

        // 加载Fragment
        replaceFragment(getSupportFragmentManager(), fragmentClass, binding.frameView.getId(), args);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Identity check; routing through the dispatcher gives the image the same step-back and
        // double-press behaviour as the hardware back key.
        if (view == binding.imageView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static field only if this instance still owns it.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // delayed runnables posted by onAction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void initData() {
    }

    /** Back handling of this guide; the first back press on step 0 only shows a hint. */
    public final class BackPressCallback extends OnBackPressedCallback {
        public final SecondZaltaRelGuideActivity outer = SecondZaltaRelGuideActivity.this;

        public BackPressCallback() {
            super(true);
        }

        /**
         * Time of the last press that showed the hint; starting at 0 makes the first press on step
         * 0 always show it.
         */
        public long lastBackPressTime;

        @Override
        public void handleOnBackPressed() {
            // Example: from index 2 the index becomes 1, the second fragment is reloaded and the
            // label gets "2" and "3".
            if (currentIndex > 0) {
                currentIndex--;

                // Keeps the index inside the list; with three steps an index of 5 is decremented
                // to 4 and clamped to 2.
                if (currentIndex >= guideFragments.size()) {
                    currentIndex = guideFragments.size() - 1;
                }
                loadFragment(guideFragments.get(currentIndex));
                binding.labelText.setText(getString(R.string.guide_title_format, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));

                // 控制动画视图的可见性
                if (currentIndex == 0) {
                    // Back on step 0 the initial hidden state returns; any other step shows the
                    // animation view.
                    binding.imageView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);
                } else {
                    binding.animationView.setVisibility(View.VISIBLE);
                }
            } else if (currentIndex == 0) { // 如果是第一页

                // On step 0 the activity finishes only when a press follows the recorded one by at
                // most 2000 ms; presses at t and t+900 ms exit, while a press at t+2500 ms shows
                // the hint again and resets the timer.
                long currentTime = System.currentTimeMillis();
                // 连续双击
                if (currentTime - lastBackPressTime > 2 * 1000) {
                    lastBackPressTime = currentTime;

                    // 第一次按下返回键时，在主线程执行提示逻辑
                    runOnUiThread(new SwitchActionRunnable(9, this));

                } else { // 第二次按下返回键时，直接退出activity
                    finish();
                }
            }
        }
    }
}
