/*
 * Runs a five-step guide, one fragment class at a time in a frame container, with the view binding
 * assembled by hand. inflateContentView looks up each required child, throws a
 * NullPointerException naming the first one missing, and wraps the rest in an
 * IconAnimationBinding. initData fixes the step order, registers the activity as
 * UserManage.actionHandler and shows step 0. onAction sets index to the requested step, clamped to
 * the last, and posts a task 500 ms later on the main-thread handler. The back callback, also
 * reached from the icon tap, walks index down or, at step 0, runs a CaseDispatchRunnable first and
 * finishes on a second press within two seconds.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.AiSelectFragment2;
import app.guide.GuideCardFragment;
import app.guide.GuideFragment;
import app.guide.QuateTorPrinterFragment;
import app.guide.GuideGenderFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.base.BaseFragment;

import java.util.ArrayList;

import app.common.ActionHandler;

import app.ui.binding.IconAnimationBinding;

public class SecondLorbeVikGuideActivity extends BaseBindActivity<BasePresenter> implements ActionHandler {
    public IconAnimationBinding binding;
    public ArrayList<Class<? extends BaseFragment<?>>> guides;
    public int index;
    public Handler handler;
    @Override
    public final View inflateContentView() {
        // Inflated with no parent; the root must be a ConstraintLayout or the cast below throws.
        View root = getLayoutInflater().inflate(2131558527, null, false);
        ImageView iconView = (ImageView) ViewFinder.findChild(2131362884, root);
        if (iconView == null) {
            throw missingView(root, 2131362884);
        }
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChild(2131363232, root);
        if (animationView == null) {
            throw missingView(root, 2131363232);
        }
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChild(2131363455, root);
        if (frameContainer == null) {
            throw missingView(root, 2131363455);
        }
        TextView labelText = (TextView) ViewFinder.findChild(2131364393, root);
        if (labelText == null) {
            throw missingView(root, 2131364393);
        }
        // This child is checked for presence only and is not passed to the binding, so a layout
        // without it still fails here.
        if (ViewFinder.findChild(2131364778, root) == null) {
            throw missingView(root, 2131364778);
        }
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new IconAnimationBinding(layout, iconView, animationView, frameContainer, labelText, 0);
        return layout;
    }

    /**
     * Returned rather than thrown so each caller's throw ends its branch; getResourceName throws
     * Resources.NotFoundException for an id with no resource name.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initListener() {
        // Only the back icon gets this listener; onClick turns its taps into back presses.
        binding.imageView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        FunnelEventReporter.getInstance();
        handler = new Handler(Looper.getMainLooper());
        guides = new ArrayList<>();
        binding.animationView.setVisibility(View.GONE);
        // The order here is the step order that the back handler and onAction index into.
        guides.add(GuideGenderFragment.class);
        guides.add(GuideCardFragment.class);
        guides.add(QuateTorPrinterFragment.class);
        guides.add(GuideFragment.class);
        guides.add(AiSelectFragment2.class);
        binding.imageView.setVisibility(View.INVISIBLE);
        // Shows 1 out of 5 at start; stepping back writes index + 1 over it.
        binding.labelText.setText(getString(R.string.number_label, String.valueOf(1), String.valueOf(guides.size())));
        // This is a static field, so the last guide activity created replaces any earlier one as
        // the receiver of onAction.
        UserManage.actionHandler = this;
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            // Starts at 0, so the first press at step 0 is always taken as a first press.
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
                    // Step 0 restores the look set in initData: back icon invisible and animation
                    // view gone.
                    if (index == 0) {
                        binding.imageView.setVisibility(View.INVISIBLE);
                        binding.animationView.setVisibility(View.GONE);
                    } else {
                        binding.animationView.setVisibility(View.VISIBLE);
                    }
                } else if (index == 0) {
                    // A second back press within two seconds closes the guide.
                    long now = System.currentTimeMillis();
                    // Example: presses at t and t+1800 finish the activity; presses at t and
                    // t+2100 run the task twice, the second moving the window to t+2100.
                    if (now - lastBackPressMillis > 2000) {
                        lastBackPressMillis = now;
                        runOnUiThread(new CaseDispatchRunnable(12, SecondLorbeVikGuideActivity.this));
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
        // Example: onAction(9) with five steps stores 4; the delayed task itself runs 500 ms later
        // on the main thread.
        this.index=index;
        if (this.index >= guides.size()) {
            this.index = guides.size() - 1;
        }
        handler.postDelayed(new androidx.core.content.res.a_2(index, this, 3), 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imageView) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void showGuide(Class<? extends BaseFragment<?>> cls) {
        Bundle bundle = new Bundle();
        bundle.putInt("AI_GUIDE_CONTAINER_ID", binding.frameView.getId());
        replaceFragment(getSupportFragmentManager(), cls, binding.frameView.getId(), bundle);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseData() {
        if (UserManage.actionHandler == this) {
            UserManage.actionHandler = null;
        }
    }

    @Override
    public final void initViews() {
    }
}
