/*
 * Runs a three-step guide, showing one fragment class at a time in the frame container and
 * tracking the current step in index. The activity registers itself as UserManage.actionHandler;
 * onAction jumps index to the given step, clamped to the last, and posts an ActionRunnable on the
 * main-thread handler after 500 ms. An anonymous back callback, also reached by tapping the back
 * icon, walks index down and redraws the step label, hiding the back icon and animation view at
 * step 0. There a first press runs a TaskDispatchRunnable and a repeat within two seconds finishes
 * the activity.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.GuideGenderFragment;
import app.guide.GuideFragment;
import app.guide.AiSelectFragment2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import com.privatro.libaipicsing.ActionRunnable;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.ButtonBarBinding;

public class SecondCalnoVikGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {
    public ButtonBarBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guides;
    /**
     * 0 before any action; guides.get(index) in the back handler assumes it stays within 0 to size
     * minus 1.
     */
    public int index;
    public Handler handler;
    @Override
    public final View inflateContentView() {
        binding = ButtonBarBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initListener() {
        ((ImageView) binding.imageView).setOnClickListener(this);
    }

    @Override
    public final void initData() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        guides = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // The order here is the step order used by the back handler and onAction.
        guides.add(GuideGenderFragment.class);
        guides.add(GuideFragment.class);
        guides.add(AiSelectFragment2.class);
        ((ImageView) binding.imageView).setVisibility(View.INVISIBLE);
        // Starts the label at 1 out of guides.size(), here 3; the back handler rewrites it as
        // index + 1 on each step back.
        binding.labelText.setText(getString(R.string.number_label, String.valueOf(1), String.valueOf(guides.size())));
        UserManage.actionHandler = this;
        // Added without a lifecycle owner, so the dispatcher keeps it until it is removed
        // explicitly.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // Kept per callback instance and 0 at first, so the first press at step 0 never
            // finishes.
            public long lastBackPressMillis;

            @Override
            public final void handleOnBackPressed() {
                if (index > 0) {
                    index--;
                    if (index >= guides.size()) {
                        index = guides.size() - 1;
                    }
                    showGuide(guides.get(index));
                    binding.labelText.setText(getString(R.string.number_label, String.valueOf(index + 1), String.valueOf(guides.size())));
                    if (index == 0) {
                        ((ImageView) binding.imageView).setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (index == 0) {
                    // A second back press within two seconds closes the guide.
                    long now = System.currentTimeMillis();
                    if (now - lastBackPressMillis > 2000) {
                        lastBackPressMillis = now;
                        // SecondCalnoVikGuideActivity.this is needed because plain this would be
                        // the anonymous callback.
                        runOnUiThread(new TaskDispatchRunnable(6, SecondCalnoVikGuideActivity.this));
                    } else {
                        finish();
                    }
                }
            }
        });
        showGuide(guides.get(0));
    }




    @Override
    public final void onAction(int index) {
        // Example: onAction(5) with three steps stores index 2, so a following back press shows
        // step 1.
        this.index=index;
        if (this.index >= guides.size()) {
            this.index = guides.size() - 1;
        }
        handler.postDelayed(new ActionRunnable(index, this, 5), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == (ImageView) binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void showGuide(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", ((FrameLayout) binding.frameView).getId());
        replaceFragment(getSupportFragmentManager(), cls, ((FrameLayout) binding.frameView).getId(), bundle);
    }
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseData() {
        // Compared by reference so a newer activity's registration is not wiped when this one is
        // released.
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initViews() {
    }
}
