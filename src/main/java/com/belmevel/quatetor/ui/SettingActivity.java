/*
 * Shows a static settings layout. inflateContentView only checks that the toolbar and one TextView
 * exist and returns the root without keeping a binding. Every lifecycle hook is empty and no
 * presenter is made.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.widgets.AiBaseToolBar;

/**
 * 设置页。
 */
public class SettingActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558542, null, false);
        // missingId is updated before each lookup, so the exception names the first view found
        // absent.
        int missingId = 2131363055;
        if ((AiBaseToolBar) ViewFinder.findChildView(2131363055, view) != null) {
            missingId = 2131363843;
            if ((TextView) ViewFinder.findChildView(2131363843, view) != null) {
                return (ConstraintLayout) view;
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

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }
}
