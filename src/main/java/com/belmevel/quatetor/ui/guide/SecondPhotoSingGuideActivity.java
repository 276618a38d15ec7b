/*
 * Drives a three-step guide that places one fragment at a time in the layout's frame container and
 * shows a label with the current step over the total. initViews fills the ordered fragment list,
 * registers the activity in UserManage.actionHandler, adds the BackPressedCallback inner class to
 * the dispatcher and loads step 0. onAction stores the requested step and posts a runnable to a
 * main-looper handler after 500 ms. The callback moves currentIndex back one step at a time and
 * reloads the fragment, and releaseData removes the static registration.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;
import app.guide.DelayedTaskRunnable;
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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import task.PowerPointGuideRunnable;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.IconAnimationPanelBinding;

public class SecondPhotoSingGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Assigned in inflateContentView; every other member that touches a view reads it, so
     * inflation must come first.
     */
    public IconAnimationPanelBinding binding;
    /**
     * Zero-based index of the visible step, written by onAction and by the back callback.
     */
    public int currentIndex;
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    /**
     * Created on the main looper in initViews; onAction depends on it having been set.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558536, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int missingId = 2131362884;
        // Each lookup first records its id in missingId, so the thrown message names the first
        // view that is absent.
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
                        // The fifth view only has to exist; it is not passed into the binding.
                        if (ViewFinder.findChildViewById(2131364778, root) != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            // The trailing 1 is handed to the binding constructor unchanged.
                            binding = new IconAnimationPanelBinding(rootLayout, iconView, animationView, frameContainer, labelText, 1);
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
        // Clicks on the image view come back to onClick, which forwards them to the back
        // dispatcher.
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());

        // 初始化引导Fragment列表
        guideFragments = new ArrayList<>();

        // At step 0 the animation view is removed from layout and the image view made invisible,
        // the same state the back callback restores on returning to step 0.
        binding.animationView.setVisibility(View.GONE);

        // List order is step order: the gender fragment comes first and AiSelectFragment2 last, so
        // the label starts with "1" and "3".
        guideFragments.add(GuideGenderFragment.class);
        guideFragments.add(GuideFragment.class);
        guideFragments.add(AiSelectFragment2.class);

        binding.imageView.setVisibility(View.INVISIBLE);

        // 设置初始标题
        binding.labelText.setText(getString(R.string.guide_title_format, "1", String.valueOf(guideFragments.size())));
        // Static registration that releaseData reverses.
        UserManage.actionHandler = this;
        // 设置返回按钮回调
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from construction, so this inner-class callback receives every back press.
        OnBackPressedCallback callback = new BackPressedCallback();
        onBackPressedDispatcher.addCallback(callback);

        // 加载第一个Fragment
        loadFragment(guideFragments.get(0));
    }

    @Override
    public final void onAction(int position) {
        // The index is recorded at once, so a back press arriving during the 500 ms delay already
        // steps back from the new position.
        currentIndex = position;

        handler.postDelayed(new PowerPointGuideRunnable(position, this, 4), 500L);
    }

    /**
     * The frame container's id is both the fragment argument under "AI_GUIDE_CONTAINER_ID" and the
     * container replaceFragment fills, so the fragment learns which view hosts it.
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
        // Identity check on the bound image view; routing through the dispatcher applies the same
        // step-back and double-press rules as a hardware back press.
        if (view == binding.imageView){
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static field only while it still holds this instance, leaving a later
        // registrant untouched.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initData() {
    }

    /** Back handling of this guide; the first back press on step 0 only shows a hint. */
    public final class BackPressedCallback extends OnBackPressedCallback {
        public final SecondPhotoSingGuideActivity activity = SecondPhotoSingGuideActivity.this;

        public BackPressedCallback() {
            super(true);
        }

        /**
         * Time of the last press that showed the hint; it is 0 at first, so the first back press
         * on step 0 always shows the hint.
         */
        public long lastBackPressTime;

        @Override
        public void handleOnBackPressed() {
            // Example: from index 2 the index drops to 1, the second fragment is reloaded, the
            // label gets "2" and "3" and the animation view becomes visible.
            if (currentIndex > 0) {
                currentIndex--;
                loadFragment(guideFragments.get(currentIndex));
                binding.labelText.setText(getString(R.string.guide_title_format, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));

                // 控制动画视图的可见性
                if (currentIndex == 0) {
                    // Returning to step 0 restores the initial state set in initViews.
                    binding.imageView.setVisibility(View.INVISIBLE);
                    binding.animationView.setVisibility(View.GONE);
                } else if (currentIndex == 1) {
                    binding.animationView.setVisibility(View.VISIBLE);
                }
            } else if (currentIndex == 0) { // 如果是第一页

                // On step 0 a press finishes the activity only if it comes at most 2000 ms after
                // the recorded press; presses at t and t+1200 ms exit, while a press at t+3000 ms
                // shows the hint again and becomes the new reference time.
                long currentTime = System.currentTimeMillis();
                // 连续双击
                if (currentTime - lastBackPressTime > 2 * 1000) {
                    lastBackPressTime = currentTime;

                    // 第一次按下返回键时，在主线程执行提示逻辑
                    runOnUiThread(new DelayedTaskRunnable(4, this));

                } else { // 第二次按下返回键时，直接退出activity
                    finish();
                }
            }
        }
    }
}
