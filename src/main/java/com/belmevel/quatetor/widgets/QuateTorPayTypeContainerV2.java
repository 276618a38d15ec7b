/*
 * Offers the same wechat/ali chooser over a larger binding, but starts hidden and is shown only by
 * setPayChannelConfig. That method normalizes a PayChannelConfig and shows or hides each channel
 * row. It rewrites the rows' horizontal constraints, placing two open rows side by side with the
 * default on the start side or centering a lone row. It then selects the default channel and makes
 * the widget visible. setWxPayState builds a config and goes through the same path; setPayType
 * only stores the string.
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
import androidx.constraintlayout.widget.ConstraintSet;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.PayChannelConfig;

import app.ui.binding.FormBinding;

/**
 * 支付方式选择容器。
 * <p>
 * 依据 {@link PayChannelConfig} 控制每个渠道的显示/隐藏，
 * 并重新约束各渠道的位置。
 * </p>
 */
public class QuateTorPayTypeContainerV2 extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    public String payType;

    public FormBinding binding;
    public LinearLayout wechatLayout;
    public LinearLayout aliLayout;

    public CheckBox wechatBox;
    public CheckBox aliBox;

    public QuateTorPayTypeContainerV2(Context context) {
        this(context, null);
    }

    public QuateTorPayTypeContainerV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPayTypeContainerV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from((Context) AiFuncUtils.weakContext(context)).inflate(R.layout.form_binding, this, false);

        // binding components; the first missing required view is reported.
        int missingId;
        // This follows the same missingId-then-break scheme as the first container, with a ninth
        // required view at the end.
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
            ImageView firstIcon = (ImageView) ViewFinder.findChildViewById(missingId, v);
            if (firstIcon == null) {
                break lookup;
            }
            missingId = 2131363042;
            ImageView secondIcon = (ImageView) ViewFinder.findChildViewById(missingId, v);
            if (secondIcon == null) {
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
            TextView firstText = (TextView) ViewFinder.findChildViewById(missingId, v);
            if (firstText == null) {
                break lookup;
            }
            missingId = 2131364672;
            TextView secondText = (TextView) ViewFinder.findChildViewById(missingId, v);
            if (secondText == null) {
                break lookup;
            }
            missingId = 2131364744;
            View extraView = ViewFinder.findChildViewById(missingId, v);
            if (extraView == null) {
                break lookup;
            }

            binding = new FormBinding((ConstraintLayout) v, aliCheck, wechatCheck, firstIcon, secondIcon,
                    aliPayLayout, wechatPayLayout, firstText, secondText, extraView);

            wechatLayout = wechatPayLayout;
            aliLayout = aliPayLayout;

            wechatBox = wechatCheck;
            aliBox = aliCheck;

            // Add listeners.
            wechatLayout.setOnClickListener(this);
            aliLayout.setOnClickListener(this);

            wechatBox.setOnCheckedChangeListener(this);
            aliBox.setOnCheckedChangeListener(this);

            //自定義字體大小
            binding.subtitleText.setTextSize(15f);
            // setTextSize(float) takes scaled pixels (sp), so both texts become 15sp.
            binding.titleText.setTextSize(15f);

            // Set default state.
            payType = "wechat";
            // Listeners are attached, so checking wechatBox re-enters onCheckedChanged once with
            // the same "wechat" value.
            refreshSelection();

            addView(binding.getRoot());

            // The widget stays GONE until setPayChannelConfig runs, either directly or through
            // setWxPayState.
            setVisibility(GONE);
            return;
        }
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Reset checked states.
    public final void refreshSelection() {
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

    /**
     * This does not call refreshSelection, so the boxes keep their old state until the next click,
     * check or refresh. A later setPayChannelConfig overwrites the value with the config's
     * default.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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
        if (view == wechatLayout) {
            payType = "wechat";
        } else if (view == aliLayout) {
            payType = "ali";
        }
        refreshSelection();
    }

    public void setWxPayState(boolean isOpenWx) {
        // The first and third arguments flip with isOpenWx while the second stays 1. Going through
        // setPayChannelConfig means this call also re-lays out the rows, reselects and shows the
        // widget.
        setPayChannelConfig(new PayChannelConfig(
                isOpenWx ? 1 : 0,
                1,
                isOpenWx ? 0 : 1));
    }

    /**
     * 套用 app 下发的 {@link PayChannelConfig}：
     * <ul>
     * <li>依各 open 旗标切换 微信 / 支付宝 各自图层的显示/隐藏(只针对自己本身);</li>
     * <li>两个渠道都开启时，默认渠道排在前面，否则唯一的渠道居中;</li>
     * <li>依 defaultPayType 选中默认渠道。</li>
     * </ul>
     * null 时使用 new PayChannelConfig(0, 1, 1)，随后调用 config.normalize()。
     */
    public void setPayChannelConfig(PayChannelConfig config) {
        if (config == null) {
            config = new PayChannelConfig(0, 1, 1);
        }
        // normalize runs on whichever object is used, the caller's included, before any flag or
        // default is read.
        config.normalize();

        final boolean wxOpen = config.isWxPayOpen();
        final boolean aliOpen = config.isAliPayOpen();
        wechatLayout.setVisibility(wxOpen ? VISIBLE : GONE);
        aliLayout.setVisibility(aliOpen ? VISIBLE : GONE);
        //重排已开启的渠道
        final ConstraintLayout root = binding.getRoot();
        final ConstraintSet set = new ConstraintSet();
        set.clone(root);

        // The "ali".equals form is null-safe; any default other than "ali" puts the wechat row on
        // the start side.
        final boolean isAliMode = "ali".equals(config.getDefaultPayType());
        final View leftIcon = isAliMode ? aliLayout : wechatLayout;
        // The right row is whichever row the left one is not, compared by id.
        final View rightIcon = (leftIcon.getId() == wechatLayout.getId()) ? aliLayout : wechatLayout;

        // For example, with default "ali" and both channels open, ali is pinned to the parent
        // start and wechat to the parent end. Each row is also linked to the other's facing edge.
        if (wxOpen && aliOpen) {
            arrangeChannel(set, leftIcon.getId(), rightIcon.getId(), true);
            arrangeChannel(set, rightIcon.getId(), leftIcon.getId(), false);
        } else {
            // When neither channel is open, wxOpen is false, so the ali row's id is picked and its
            // hidden row is centered.
            final int onlyId = wxOpen ? wechatLayout.getId() : aliLayout.getId();
            // Sides: 6 = start, 7 = end; anchor 0 = parent.
            set.clear(onlyId, 6);
            set.clear(onlyId, 7);
            // Pinning both sides to the parent with no margin centers the row horizontally.
            set.connect(onlyId, 6, 0, 6);
            set.connect(onlyId, 7, 0, 7);
        }

        // clone copied every existing constraint, so only the start and end links rewritten above
        // change when the set is written back.
        set.applyTo(root);
        // refreshSelection treats any default other than "wechat" as ali.
        payType = config.getDefaultPayType();
        refreshSelection();
        setVisibility(VISIBLE);
    }
    public final void arrangeChannel(ConstraintSet set, int id, int anchorId, boolean isLeftSide) {
        // The dp_20 margin goes only on the parent-side edge. The edge facing the anchor has none,
        // and two calls that link a pair of rows to each other make ConstraintLayout treat them as
        // a horizontal chain.
        final int marginDp20 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        // Sides: 6 = start, 7 = end.
        set.clear(id, 6);
        set.clear(id, 7);
        if (isLeftSide) {
            set.connect(id, 6, ConstraintSet.PARENT_ID, 6, marginDp20);
            set.connect(id, 7, anchorId, 6);
        } else {
            set.connect(id, 6, anchorId, 7);
            set.connect(id, 7, ConstraintSet.PARENT_ID, 7, marginDp20);
        }
    }

}
