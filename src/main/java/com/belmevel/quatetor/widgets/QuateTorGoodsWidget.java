/*
 * The constructor inflates quatetor_goods_widget and requires seven children, throwing if any one
 * is missing, so every other method can rely on payTypeContainer and binding being set. The chosen
 * goods lives in selectedGoods: setGoodsList fills it and getGoodsEntity reads it back. Pay-type
 * reads and writes go through the container, so this class keeps no pay state of its own.
 */
package com.belmevel.quatetor.widgets;

import androidx.core.util.Preconditions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.base.ViewHolder;

import app.ui.binding.PayTypeCheckBinding;

/**
 * Goods panel built from quatetor_goods_widget. It keeps the price text and the pay-type container
 * and forwards pay-type settings to the container.
 */
public class QuateTorGoodsWidget extends FrameLayout implements ViewHolder.OnItemClickListener2, CompoundButton.OnCheckedChangeListener {
    public RollingTextView rollingTvPriceForever;
    public QuateTorPayTypeContainerV2 payTypeContainer;


    /**
     * Holds every child found in the constructor, including the check box, the list and the period
     * texts, which are not kept as separate fields.
     */
    public PayTypeCheckBinding binding;
    /**
     * Null until setGoodsList runs, and null again after it receives a null or empty list.
     */
    public GoodsEntity selectedGoods;

    public QuateTorGoodsWidget(Context context) {
        this(context, null);
    }

    public QuateTorGoodsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGoodsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(Preconditions.checkNotNull(context));
        View quatetorGoodsWidget;
        // Inflated without attaching; it is added as a child only once all seven lookups succeed.
        quatetorGoodsWidget = inflater.inflate(R.layout.quatetor_goods_widget, this, false);

        // id tracks the lookup in progress, so the exception below names the first missing view,
        // e.g. R.id.checkBox if the container exists but the check box does not.
        int id = R.id.pay_type_container;
        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findChildViewById(R.id.pay_type_container, quatetorGoodsWidget);
        if (payTypeContainer != null) {
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(R.id.checkBox, quatetorGoodsWidget);
            if (checkBox != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, quatetorGoodsWidget);
                if (recyclerView != null) {
                    id = R.id.rolling_tv_price_forever;
                    RollingTextView rollingTvPriceForever = (RollingTextView) ViewFinder.findChildViewById(R.id.rolling_tv_price_forever, quatetorGoodsWidget);
                    if (rollingTvPriceForever != null) {
                        id = R.id.tv_name_forever;
                        TextView tvNameForever = (TextView) ViewFinder.findChildViewById(R.id.tv_name_forever, quatetorGoodsWidget);
                        if (tvNameForever != null) {
                            id = R.id.tv_period;
                            TextView tv_period = (TextView) ViewFinder.findChildViewById(R.id.tv_period, quatetorGoodsWidget);
                            if (tv_period != null) {
                                id = R.id.tv_period_forever;
                                TextView tv_period_forever = (TextView) ViewFinder.findChildViewById(R.id.tv_period_forever, quatetorGoodsWidget);
                                if (tv_period_forever != null) {
                                    PayTypeCheckBinding binding = new PayTypeCheckBinding((ConstraintLayout) quatetorGoodsWidget, payTypeContainer, checkBox, recyclerView, rollingTvPriceForever, tvNameForever, tv_period, tv_period_forever);
                                    this.binding = binding;
                                    this.rollingTvPriceForever = rollingTvPriceForever;
                                    this.payTypeContainer = payTypeContainer;

                                    // The inflated root itself is added here; it is the same
                                    // ConstraintLayout handed to the binding.
                                    addView(quatetorGoodsWidget);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(quatetorGoodsWidget.getResources().getResourceName(id)));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.checkBox.setEnabled(false);
            throw new NullPointerException();
        }
    }

    public RollingTextView getRollingTvPriceForever() {
        return rollingTvPriceForever;
    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }

    public GoodsEntity getGoodsEntity() {
        return selectedGoods;
    }

    /** The first goods entry is preselected. */
    public void setGoodsList(java.util.List<GoodsEntity> list) {
        // Example: a list of three entries selects entry 0, while null or an empty list sets the
        // selection to null instead of throwing.
        selectedGoods = list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Delegates to the container, which is non-null on any constructed instance because the
     * constructor throws when it is absent.
     */
    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    public void setWxPayState(boolean openState) {
        payTypeContainer.setWxPayState(openState);
    }

    public void setPayChannelConfig(PayChannelConfig payChannelConfig) {
        payTypeContainer.setPayChannelConfig(payChannelConfig);
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        if (view instanceof CheckBox) {
            throw new NullPointerException();
        }
    }
}
