/*
 * Inflates a two-option payment chooser, checks that eight required child views exist, keeps the
 * two row layouts and two check boxes as fields, and adds the inflated root to itself. The choice
 * lives in payType. Row clicks and box checks both write payType and then call refreshSelection,
 * which rebuilds both boxes' checked and enabled states from it. setWxPayState can hide the wechat
 * row, and then moves the choice to ali by clicking the ali row in code.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;

import app.ui.binding.CheckBoxBinding2;

/**
 * Contains two {@link android.widget.CheckBox} components, looked up with
 * {@link com.belmevel.quatetor.ui.ViewFinder#findChildViewById(int, View)}.
 */
public class QuateTorPayTypeContainer extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public LinearLayout wechatLayout;
    public LinearLayout aliLayout;
    public CheckBox wechatBox;
    public CheckBox aliBox;

    public String payType;

    public CheckBoxBinding2 binding;

    public QuateTorPayTypeContainer(Context context) {
        this(context, null);
    }

    public QuateTorPayTypeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPayTypeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so the root joins this FrameLayout at the end of the lookup
        // block only once every required view is found.
        View v = LayoutInflater.from((Context) AiFuncUtils.weakContext(context)).inflate(R.layout.checkbox_binding_2, this, false);

        // binding components; the first missing required view is reported.
        int missingId;
        // Each step stores its id in missingId before searching. A break therefore leaves the id
        // of the first absent view for the exception below, while full success returns from inside
        // the block.
        lookup:
        {
            missingId = 2131362185;
            CheckBox aliCheck = (CheckBox) ViewFinder.findChildViewById(missingId, v);
            if (aliCheck == null) {
                break lookup;
            }
            missingId = 2131362219;
            CheckBox wechatCheck = (CheckBox) ViewFinder.findChildViewById(missingId, v);
            if (wechatCheck == null) {
                break lookup;
            }
            missingId = 2131362730;
            // The image and text views are only checked for presence; nothing keeps them.
            if ((ImageView) ViewFinder.findChildViewById(missingId, v) == null) {
                break lookup;
            }
            missingId = 2131363042;
            if ((ImageView) ViewFinder.findChildViewById(missingId, v) == null) {
                break lookup;
            }
            missingId = 2131363102;
            LinearLayout aliPayLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, v);
            if (aliPayLayout == null) {
                break lookup;
            }
            missingId = 2131363172;
            LinearLayout wechatPayLayout = (LinearLayout) ViewFinder.findChildViewById(missingId, v);
            if (wechatPayLayout == null) {
                break lookup;
            }
            missingId = 2131363982;
            if ((TextView) ViewFinder.findChildViewById(missingId, v) == null) {
                break lookup;
            }
            missingId = 2131364672;
            if ((TextView) ViewFinder.findChildViewById(missingId, v) == null) {
                break lookup;
            }

            // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            binding = new CheckBoxBinding2((ConstraintLayout) v, aliCheck, wechatCheck, aliPayLayout, wechatPayLayout);

            wechatLayout = wechatPayLayout;
            aliLayout = aliPayLayout;

            wechatBox = wechatCheck;
            aliBox = aliCheck;

            // Add listeners.
            wechatLayout.setOnClickListener(this);
            aliLayout.setOnClickListener(this);

            wechatBox.setOnCheckedChangeListener(this);
            aliBox.setOnCheckedChangeListener(this);

            // Set default state.
            payType = "wechat";
            // Listeners are already attached, so checking wechatBox here re-enters
            // onCheckedChanged once. That call sets the same payType and refreshes again, and
            // finds the boxes already in place, so the recursion stops.
            refreshSelection();

            addView(binding.rootLayout);
            return;
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Reset checked states.
    public final void refreshSelection() {
        // Only the exact string "wechat" selects wechat; every other value, "ali" included,
        // selects ali.
        if (payType.equals("wechat")) {
            // Select wechat; its box stays locked until ali is chosen.
            aliBox.setEnabled(true);
            aliBox.setChecked(false);

            wechatBox.setChecked(true);
            wechatBox.setEnabled(false);
        } else {
            // Select ali; its box stays locked until wechat is chosen.
            aliBox.setChecked(true);
            aliBox.setEnabled(false);

            wechatBox.setEnabled(true);
            wechatBox.setChecked(false);
        }
    }

    public String getPayType() {
        return payType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Uncheck events are ignored, so the setChecked(false) calls below do not loop back here.
        // Any box other than wechatBox counts as ali.
        if (isChecked) {
            if (compoundButton == wechatBox) {
                payType = "wechat";
                aliBox.setChecked(false);
            } else {
                payType = "ali";
                wechatBox.setChecked(false);
            }
            refreshSelection();
        }
    }

    @Override
    public final void onClick(View view) {
        // A view that is neither row leaves payType as it is, but the boxes are still rebuilt.
        if (view == wechatLayout) {
            payType = "wechat";
        } else if (view == aliLayout) {
            payType = "ali";
        }
        refreshSelection();
    }

    public void setWxPayState(boolean isOpenWx) {

        // Showing the row leaves the current choice alone. Hiding it runs onClick for aliLayout,
        // which sets payType to "ali" and refreshes.
        if (isOpenWx) {
            wechatLayout.setVisibility(VISIBLE);
        } else {
            wechatLayout.setVisibility(View.GONE);
            aliLayout.performClick();
        }
    }


}
