/*
 * Hosts RenewalFragment in a single frame container. inflateContentView checks that the frame and
 * toolbar exist and keeps the frame in the binding. initData then places the fragment into that
 * frame by its view ID.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FrameBinding;
import app.renewal.RenewalFragment;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.widgets.AiBaseToolBar;

/**
 * 取消续费页，内容由 RenewalFragment 承载。
 */
public class RenewalUnsubscribeActivityV2 extends BaseBindActivity<BasePresenter> {

    public FrameBinding binding;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558526, null, false);
        // The frame is checked first and the toolbar second; missingId names whichever view was
        // absent when the exception is thrown.
        int missingId = 2131362628;
        FrameLayout frameView = (FrameLayout) ViewFinder.findChildView(2131362628, view);
        if (frameView != null) {
            missingId = 2131363055;
            if ((AiBaseToolBar) ViewFinder.findChildView(2131363055, view) != null) {
                ConstraintLayout rootView = (ConstraintLayout) view;
                binding = new FrameBinding(rootView, frameView);
                return rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {
        // Relies on binding having been set by inflateContentView; the frame's view ID is the
        // container the fragment goes into.
        switchFragment(getSupportFragmentManager(), RenewalFragment.class, binding.frameView.getId());
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
