/*
 * Goods picker panel that ties a list of goods to a pay-type container and two tip texts. Clicks
 * on the check boxes arrive in onItemClick. It updates the adapter's selected position, stores the
 * choice in selectedGoods, switches between the pay-type container and the agreement tip, sets the
 * period tip, and informs the GoodsSelectListener. The pay-type accessors delegate to
 * payTypeContainer, which the constructor guarantees is present. adapter must be assigned before
 * any click arrives or getFirstGoodHolder is called, since both use it.
 */
package com.belmevel.quatetor.widgets;

import androidx.core.util.Preconditions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;

import app.base.ViewHolder;

import app.ui.adapter.GoodsAdapter;

import app.ui.binding.PayTypeListBinding;

import listener.GoodsSelectListener;

public class QuateTorGoodsWidgetV2TestB extends FrameLayout implements ViewHolder.OnItemClickListener2 {
    public final Context context;
    /**
     * Must be assigned before use: onItemClick writes its selectedPosition and getFirstGoodHolder
     * reads its holders.
     */
    public GoodsAdapter adapter;

    public RecyclerView recyclerView;
    public QuateTorPayTypeContainerV2 payTypeContainer;

    public GoodsSelectListener goodsSelectListener;

    public GoodsEntity selectedGoods;
    public GoodsEntity pendingGoods;
    public GoodsEntity foreverGoods;
    /**
     * periodTipView is the view with id tv_name_tip, and its text follows the selected goods'
     * periodType. agreementTipView takes the place of the pay-type container for agreement goods.
     */
    public TextView periodTipView, agreementTipView;

    public QuateTorGoodsWidgetV2TestB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public QuateTorGoodsWidgetV2TestB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = Preconditions.checkNotNull(context);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View quatetorGoodsWidget;
        quatetorGoodsWidget = inflater.inflate(R.layout.quatetor_goods_widget_v2_test_b, this, false);

        // The six lookups run in order and stop at the first null, and id then names that view in
        // the exception. sale_icon_view and title_layout must exist even though no field keeps
        // them.
        int id = R.id.pay_type_container;
        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
        if (payTypeContainer != null) {
            id = R.id.sale_icon_view;
            ImageView saleIconView = (ImageView) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
            if (saleIconView != null) {
                id = R.id.title_layout;
                LinearLayout titleBaseLayout = (LinearLayout) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
                if (titleBaseLayout != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
                    if (recyclerView != null) {
                        id = R.id.tv_name_tip;
                        TextView tv_period = (TextView) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
                        if (tv_period != null) {
                            id = R.id.tv_agreement;
                            TextView tv_agreement = (TextView) ViewFinder.findChildViewById(id, quatetorGoodsWidget);
                            if (tv_agreement != null) {
                                new PayTypeListBinding((ConstraintLayout) quatetorGoodsWidget, payTypeContainer, recyclerView, tv_period, tv_agreement);
                                this.recyclerView = recyclerView;
                                this.payTypeContainer = payTypeContainer;
                                this.periodTipView = tv_period;
                                this.agreementTipView = tv_agreement;

                                addView(quatetorGoodsWidget);
                                return;
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(quatetorGoodsWidget.getResources().getResourceName(id)));
    }

    public GoodsEntity getForeverGoodsEntity() {
        return foreverGoods;
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoods;
    }

    public String getVipPayType() {
        return payTypeContainer.getPayType();
    }

    public void setWxPayState(boolean openState) {
        payTypeContainer.setWxPayState(openState);
    }

    public void setPayChannelConfig(PayChannelConfig payChannelConfig) {
        payTypeContainer.setPayChannelConfig(payChannelConfig);
    }

    public void setOnGoodsSelectListener(GoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        if (view instanceof CheckBox) {
            // The adapter is refreshed only when the position actually changes, so clicking the
            // already selected item does not redraw the list.
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position;
                adapter.notifyDataChanged();
            }

            selectedGoods = goodsEntity;

            // Agreement goods (isAgreement 1) hide the pay choice, force "ali" and show the
            // agreement tip; any other value hides the tip and shows the container again.
            if (selectedGoods.isAgreement == 1) {
                payTypeContainer.setVisibility(View.GONE);
                agreementTipView.setVisibility(View.VISIBLE);
                payTypeContainer.setPayType("ali");
            } else {
                agreementTipView.setVisibility(GONE);

                // If neither box is checked, the payType field keeps its previous value, which may
                // be the "ali" forced by an earlier agreement item.
                payTypeContainer.setVisibility(View.VISIBLE);
                // Keep the pay type in line with the currently checked option
                if (payTypeContainer.aliBox.isChecked()) {
                    payTypeContainer.payType = "ali";
                } else if (payTypeContainer.wechatBox.isChecked()) {
                    payTypeContainer.payType = "wechat";
                }
            }

            // The listener is optional and runs after the pay state is settled, so a getVipPayType
            // call from it sees the updated pay type.
            if (goodsSelectListener != null) {
                goodsSelectListener.updateGoodsInfo(goodsEntity);
            }

            // periodType 4 picks the first tip string; every other value, including 0, picks the
            // second.
            if (selectedGoods.periodType == 4) {
                periodTipView.setText("一次购买，终身受益");
            } else {
                periodTipView.setText("一顿饭钱，追逐新潮");
            }
        }
    }

    /**
     * Returns the holder at position 0, so the adapter must already hold at least one.
     */
    public ViewHolder getFirstGoodHolder() {
        return adapter.holders.get(0);
    }

}
