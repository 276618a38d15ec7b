/*
 * Runs a three-page guide of fragment classes, shown one at a time in a single frame container.
 * initViews fills the list, sets the counter, shows page 0 and registers the activity as
 * UserManage.actionHandler. Pages call onAction, which stores a clamped index and posts an
 * ActionRunnable 500 ms later on a main-looper handler. The back callback moves the index down and
 * updates the counter and header views.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;
import app.guide.GuideFragment;
import app.guide.GuideGenderFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.privatro.libaipicsing.ActionRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.LoadingOverlayBinding;

/**
 * Three-page guide that swaps fragments in one container. It registers itself as
 * UserManage.actionHandler so pages can advance it through onAction.
 */
public class SecondVideoRenditionGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {

    /**
     * Set in inflateContentView; every other method reads its views through it.
     */
    public LoadingOverlayBinding binding;
    public Handler handler;
    /**
     * Zero-based index into pageClasses, moved by onAction and the back callback.
     */
    public int currentIndex; // 当前页码
    public ArrayList pageClasses;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        binding = LoadingOverlayBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final void initListener() {
        // The icon acts as a back button; onClick forwards its taps to the back dispatcher.
        binding.iconView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.iconView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public final void releaseData() {
        // Clears the static handler only while it still refers to this activity.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        // Main-looper handler that onAction uses to delay its runnable by 500 ms.
        handler = new Handler(Looper.getMainLooper());
        pageClasses = new ArrayList();
        binding.animationView.setVisibility(View.GONE);

        // Fixed order, so the counter total is always 3.
        pageClasses.add(GuideGenderFragment.class);
        pageClasses.add(GuideFragment.class);
        pageClasses.add(AiSelectFragment2.class);

        binding.iconView.setVisibility(View.INVISIBLE);

        binding.labelText.setText(getString(2131951820, String.valueOf(1), String.valueOf(pageClasses.size())));
        UserManage.actionHandler = this;

        // Takes every back press, including icon taps.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // Starts at 0, so the first press on page 0 never exits.
            public long lastBackPressTime;
            @Override
            public final void handleOnBackPressed() {
                // Any page after the first, including the last, steps back one and is shown again
                // with a refreshed counter.
                if (currentIndex > 0) {
                    currentIndex--;
                    if (currentIndex >= pageClasses.size()) {
                        currentIndex = pageClasses.size() - 1;
                    }

                    showGuidePage(((Class) pageClasses.get(currentIndex)));
                    binding.labelText.setText(getString(2131951820, String.valueOf(currentIndex + 1), String.valueOf(pageClasses.size())));
                    // On page 0 both header views are hidden; other pages show the animation.
                    if (currentIndex == 0) {
                        binding.iconView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (currentIndex == 0) {
                    // 2秒内再次返回则退出
                    long t = System.currentTimeMillis();

                    // The first press records the time and posts TaskDispatchRunnable case 7; a
                    // second press within 2000 ms finishes, e.g. presses at t and t+900 ms.
                    if (t - this.lastBackPressTime > 2000) {
                        this.lastBackPressTime = t;
                        runOnUiThread(new TaskDispatchRunnable(7, SecondVideoRenditionGuideActivity.this));
                    } else {
                        finish();
                    }

                }
            }
        });
        showGuidePage(((Class) this.pageClasses.get(0)));
    }

    public final void showGuidePage(Class<? extends BaseFragment<?>> clazz) {
        Bundle bundle = new Bundle();
        // The page receives the id of the frame it is placed in.
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.contentFrame.getId());
        replaceFragment(getSupportFragmentManager(), clazz, binding.contentFrame.getId(), bundle);
    }

    @Override
    public final void onAction(int index) {
        // Indexes past the end are clamped, e.g. 5 becomes 2 with three pages.
        currentIndex = index;
        if (currentIndex >= pageClasses.size()) {
            currentIndex = pageClasses.size() - 1;
        }
        // ActionRunnable receives the raw index rather than the clamped one, together with case 6.
        this.handler.postDelayed(new ActionRunnable(index, this, 6), 500L);
    }

    @Override
    public final void initData() {
    }
}
