/*
 * Bottom-bar goods panel that inflates quatetor_goods_widget_v3, requires a pay-type container, a
 * list and the agreement text, and wraps them in a BottomBarBinding. onItemClick reacts only to
 * check-box clicks. It stores the goods in selectedGoods and switches between the agreement text
 * and the pay-type container. The pay-type accessors delegate to payTypeContainer, and the
 * optional GoodsSelectListener hears about each new selection.
 */
package com.belmevel.quatetor.widgets;

import androidx.core.util.Preconditions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;

import app.base.ViewHolder;

import app.ui.binding.BottomBarBinding;

import listener.GoodsSelectListener;

public class QuateTorGoodsWidgetV3 extends FrameLayout implements ViewHolder.OnItemClickListener2 {
    public QuateTorPayTypeContainerV2 payTypeContainer;

    public GoodsSelectListener goodsSelectListener;

    public GoodsEntity selectedGoods;
    /**
     * Its secondView is the tv_agreement text passed in by the constructor, which onItemClick
     * shows or hides.
     */
    public BottomBarBinding binding;

    public QuateTorGoodsWidgetV3(Context context) {
        this(context, null);
    }

    public QuateTorGoodsWidgetV3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGoodsWidgetV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(Preconditions.checkNotNull(context));
        View quatetorGoodsWidget;
        quatetorGoodsWidget = inflater.inflate(R.layout.quatetor_goods_widget_v3, this, false);

        // Lookups stop at the first missing child and id then names it in the exception; the
        // binding's root is added only after all three lookups succeed.
        int id = R.id.pay_type_container;
        QuateTorPayTypeContainerV2 payTypeContainer = (QuateTorPayTypeContainerV2) ViewFinder.findChildViewById(R.id.pay_type_container, quatetorGoodsWidget);
        if (payTypeContainer != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, quatetorGoodsWidget);
            if (recyclerView != null) {
                id = R.id.tv_agreement;
                TextView secondView = (TextView) ViewFinder.findChildViewById(R.id.tv_agreement, quatetorGoodsWidget);
                if (secondView != null) {
                    BottomBarBinding binding = new BottomBarBinding((ConstraintLayout) quatetorGoodsWidget, payTypeContainer, recyclerView, secondView, 1);
                    this.binding = binding;
                    this.payTypeContainer = payTypeContainer;

                    addView(binding.getRoot());
                    return;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(quatetorGoodsWidget.getResources().getResourceName(id)));
    }

    public GoodsEntity getForeverGoodsEntity() {
        return null;
    }

    public GoodsEntity getSelectedGoodsEntity() {
        return selectedGoods;
    }

    public void setSelectedPosition(int position) {

    }

    /**
     * Delegates to the container, which the constructor guarantees is non-null.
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

    public void setOnGoodsSelectListener(GoodsSelectListener goodsSelectListener) {
        this.goodsSelectListener = goodsSelectListener;
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        GoodsEntity goodsEntity = (GoodsEntity) data;
        // A click on any view other than a CheckBox leaves the selection unchanged.
        if (view instanceof CheckBox) {
            setSelectedPosition(position);

            selectedGoods = goodsEntity;

            // isAgreement 1 shows the agreement text, hides the container and forces "ali"; any
            // other value reverses both visibilities. The cast holds because secondView was built
            // from a TextView.
            if (goodsEntity.isAgreement == 1) {
                ((TextView) binding.secondView).setVisibility(View.VISIBLE);
                payTypeContainer.setVisibility(View.GONE);
                payTypeContainer.setPayType("ali");
            } else {
                ((TextView) binding.secondView).setVisibility(GONE);
                // With neither box checked, payType keeps its last value, e.g. an "ali" left over
                // from an earlier agreement item.
                payTypeContainer.setVisibility(View.VISIBLE);
                // Keep the pay type in line with the currently checked option
                if (payTypeContainer.aliBox.isChecked()) {
                    payTypeContainer.payType = "ali";
                } else if (payTypeContainer.wechatBox.isChecked()) {
                    payTypeContainer.payType = "wechat";
                }
            }

            // Sent after the pay state is settled; selectedGoods here is the same object that was
            // just clicked.
            if (goodsSelectListener != null) {
                goodsSelectListener.updateGoodsInfo(selectedGoods);
            }
        }
    }
}
