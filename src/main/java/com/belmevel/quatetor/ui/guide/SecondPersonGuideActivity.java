/*
 * Runs a three-step guide screen that shows one fragment at a time in a container of the inflated
 * layout, with a title giving the current step over the step count. initViews builds the ordered
 * list of fragment classes, registers the activity in the static UserManage.actionHandler field,
 * installs a back callback and loads step 0. onAction records a new step and posts a runnable to a
 * main-looper handler after 500 ms, while the back callback moves currentIndex down and reloads
 * the matching fragment. currentIndex, guideFragments and binding are shared by all these paths,
 * and releaseData undoes the registration.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.CardItemBinding;

public class SecondPersonGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {
    /**
     * Set only by inflateContentView; initListener, initViews, loadFragment and the back callback
     * all dereference it, so inflation must have run before any of them.
     */
    public CardItemBinding binding;
    /**
     * Zero-based position in guideFragments of the step on screen; stays 0 until onAction or the
     * back callback changes it.
     */
    public int currentIndex;
    /**
     * Ordered step list filled in initViews; its size is the total shown in the title, so three
     * entries give "1" and "3" as the format arguments at start.
     */
    public ArrayList<Class<? extends BaseFragment<?>>> guideFragments;
    /**
     * Main-looper handler created in initViews; onAction posts onto it, so onAction needs
     * initViews to have run first.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558533, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int missingId = 2131362884;
        ImageView coverImage = (ImageView) ViewFinder.findChildViewById(2131362884, root);
        if (coverImage != null) {
            missingId = 2131363232;
            LottieAnimationView overlayView = (LottieAnimationView) ViewFinder.findChildViewById(2131363232, root);
            if (overlayView != null) {
                missingId = 2131363455;
                FrameLayout badgeView = (FrameLayout) ViewFinder.findChildViewById(2131363455, root);
                if (badgeView != null) {
                    missingId = 2131364393;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(2131364393, root);
                    if (titleText != null) {
                        missingId = 2131364778;
                        View dividerView = ViewFinder.findChildViewById(2131364778, root);
                        if (dividerView != null) {
                            // Reached only when all five views exist; the trailing 0 is handed to
                            // the binding constructor unchanged, and the binding's root becomes
                            // the content view.
                            return (binding = new CardItemBinding((ConstraintLayout) root, coverImage, overlayView, badgeView, titleText, dividerView, 0)).root;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        // The activity itself is the listener, so clicks arrive in onClick below.
        binding.coverImage.setOnClickListener(this);
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());

        // 初始化引导Fragment列表
        guideFragments = new ArrayList<>();

        // 隐藏动画视图
        ((LottieAnimationView) binding.cardContainer).setVisibility(View.GONE);

        // Insertion order fixes the step order: index 0 is the gender step and index 2 the last.
        guideFragments.add(GuideGenderFragment.class);
        guideFragments.add(GuideFragment.class);
        guideFragments.add(AiSelectFragment2.class);
        // Step 0 starts with the image hidden but still taking layout space; the back callback
        // restores this same state when it returns to step 0.
        binding.coverImage.setVisibility(View.INVISIBLE);

        // 设置初始标题
        binding.titleText.setText(getString(R.string.guide_title_format, "1", String.valueOf(guideFragments.size())));
        // Static registration of this instance; releaseData clears it again.
        UserManage.actionHandler = this;
        // 设置返回按钮回调
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // Enabled from construction, so it takes every back press while the activity is active.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public long lastBackPressTime;

            @Override
            public void handleOnBackPressed() {
                // Stepping back: from index 2 the index becomes 1, the second fragment is reloaded
                // and the title gets "2" and "3".
                if (currentIndex > 0) {
                    currentIndex--;

                    // Keeps the index inside the list; with three steps an index of 5 is
                    // decremented to 4 and then clamped to 2.
                    if (currentIndex >= guideFragments.size()) {
                        currentIndex = guideFragments.size() - 1;
                    }
                    loadFragment(guideFragments.get(currentIndex));
                    binding.titleText.setText(getString(R.string.guide_title_format, String.valueOf(currentIndex + 1), String.valueOf(guideFragments.size())));

                    // 控制动画视图的可见性
                    if (currentIndex == 0) {
                        // Back on the first step, the image and the animation view are hidden
                        // again as in initViews; arriving at step 1 only makes the animation view
                        // visible.
                        binding.coverImage.setVisibility(View.INVISIBLE);
                        ((LottieAnimationView) binding.cardContainer).setVisibility(View.GONE);
                    } else if (currentIndex == 1) {
                        ((LottieAnimationView) binding.cardContainer).setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex == 0) { // 如果是第一页

                    // On step 0 a press finishes the activity only within 2000 ms of the last
                    // press that showed the hint; lastBackPressTime starts at 0, so the first
                    // press always shows it. Presses at t and t+1500 ms exit, a gap of exactly
                    // 2000 ms also exits, and a press at t+2500 ms shows the hint again and resets
                    // the timer.
                    long currentTime = System.currentTimeMillis();
                    // 连续双击
                    if (currentTime - lastBackPressTime > 2 * 1000) {
                        lastBackPressTime = currentTime;

                        // 第一次按下返回键时，在主线程执行提示逻辑
                        runOnUiThread(new CaseDispatchRunnable(13, SecondPersonGuideActivity.this));

                    } else { // 第二次按下返回键时，直接退出activity
                        finish();
                    }
                }
            }
        };
        // Registering on the dispatcher lets onClick reuse this logic through onBackPressed.
        onBackPressedDispatcher.addCallback(callback);

        // 加载第一个Fragment
        loadFragment(guideFragments.get(0));
    }

    @Override
    public final void onAction(int position) {
        // The stored index is bounded by the last position, e.g. 7 with three steps is stored as
        // 2, while the posted runnable receives the original position argument.
        currentIndex = position;
        if (currentIndex >= guideFragments.size()) {
            currentIndex = guideFragments.size() - 1;
        }

        handler.postDelayed(new androidx.core.content.res.a_2(position, this, 4), 500L);
    }

    /**
     * The container view's id serves both as the "AI_GUIDE_CONTAINER_ID" argument and as the
     * replaceFragment target, so the loaded fragment receives the id of the view that hosts it.
     */
    public final void loadFragment(Class<? extends BaseFragment<?>> fragmentClass) {
        // 创建Fragment的参数
        Bundle args = new Bundle();
        args.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) binding.overlayView).getId());

        // 加载Fragment
        replaceFragment(getSupportFragmentManager(), fragmentClass, ((FrameLayout) binding.overlayView).getId(), args);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reference check on the bound image; going through the dispatcher makes a tap behave
        // exactly like a hardware back press, including the double-press rule on step 0.
        if (view == binding.coverImage) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static field only while it still points at this instance, so another activity
        // that registered itself later stays registered.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    /**
     * Empty: all set-up happens in initViews.
     */
    @Override
    public final void initData() {
    }
}
