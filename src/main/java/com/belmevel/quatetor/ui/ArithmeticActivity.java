/*
 * Shows a fixed screen with an icon and a label, each of which triggers an action through
 * ActivityClickListener; it loads no data and uses a plain BasePresenter.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;

import app.ui.binding.SimpleLabelBinding;
import listeners.ActivityClickListener;

public class ArithmeticActivity extends BaseBindActivity<BasePresenter> {

    public SimpleLabelBinding viewBinding;

    @Override
    public final View inflateContentView() {
        // Inflates without a parent and checks each child in turn, keeping id at the one being
        // checked so a missing view is named in the exception. Only the icon and the label text
        // are kept; the other six children just have to be present.
        View view = getLayoutInflater().inflate(2131558492, null, false);
        int id = 2131362928;
        ImageView iconView = (ImageView) ViewFinder.findChildView(2131362928, view);
        if (iconView != null) {
            id = 2131363600;
            if (ViewFinder.findChildView(2131363600, view) != null) {
                id = 2131363989;
                if (ViewFinder.findChildView(2131363989, view) != null) {
                    id = 2131363990;
                    if (ViewFinder.findChildView(2131363990, view) != null) {
                        id = 2131363991;
                        TextView labelText = (TextView) ViewFinder.findChildView(2131363991, view);
                        if (labelText != null) {
                            id = 2131364140;
                            if (ViewFinder.findChildView(2131364140, view) != null) {
                                id = 2131364338;
                                if (ViewFinder.findChildView(2131364338, view) != null) {
                                    id = 2131364339;
                                    if (ViewFinder.findChildView(2131364339, view) != null) {
                                        // The root must be a RelativeLayout for this cast to
                                        // succeed.
                                        RelativeLayout root = (RelativeLayout) view;
                                        viewBinding = new SimpleLabelBinding(root, iconView, labelText);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Nothing is loaded; all content comes from the layout.
     */
    @Override
    public final void initData() {
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void initViews() {
        // Both views get an ActivityClickListener bound to this activity, told apart by the codes
        // 1 and 3.
        viewBinding.iconView.setOnClickListener(new ActivityClickListener(1, this));
        viewBinding.labelText.setOnClickListener(new ActivityClickListener(3, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


}
