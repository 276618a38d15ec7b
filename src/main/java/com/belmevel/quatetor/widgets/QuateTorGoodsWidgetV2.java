/*
 * Shows a selectable goods list together with a payment-type chooser, inflated from one layout.
 * The constructor checks three required children and keeps the goods-type child as
 * payTypeContainer. setGoods fills the list and tracks the selected goods and the lifetime goods.
 * The getters and setWxPayState then read from that state or pass through to the container.
 * getFirstGoodHolder relies on setGoods having been called first.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.GoodsEntity;

import adapters.VipVideoTabList;
import androidx.recyclerview.widget.RecyclerView;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.ui.adapter.GoodsAdapter;
import java.util.List;
import androidx.core.util.Preconditions;
import listener.PaySuccessListener;
import com.belmevel.quatetor.ui.ViewFinder;

/**
 * 商品选择列表项 - 自定义视图封装
 */
public class QuateTorGoodsWidgetV2 extends FrameLayout implements
        VipVideoTabList.OnItemViewClickListener {
    /**
     * Pay type and WeChat selection are both delegated to this container.
     */
    public QuateTorPayTypeContainerV2 payTypeContainer;
    public GoodsAdapter adapter;
    /**
     * The first goods after setGoods; replaced whenever a CheckBox in the list is clicked.
     */
    public GoodsEntity selectedGoods;
    /**
     * Stays null when no goods has periodType 4.
     */
    public GoodsEntity foreverGoods;

    public QuateTorGoodsWidgetV2(Context context) {
        this(context, null);
    }


    public QuateTorGoodsWidgetV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and checks three required children. id names the one that is missing.
     * The goods-type child must be an QuateTorPayTypeContainerV2, or the cast throws.
     */
    public QuateTorGoodsWidgetV2(Context context, AttributeSet attrs, int defStyleAttr) {
        // id always holds the last child looked up, so the exception names the first one that is
        // missing.
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(Preconditions.checkNotNull(context)).inflate(R.layout.quate_tor_goods_widget_v2, QuateTorGoodsWidgetV2.this, false);
        int id = R.id.goods_container_goods_type;
        View goodsTypeContainer = ViewFinder.findChildViewById(id, view);
        if (goodsTypeContainer != null){
            id = R.id.goods_container_rv;
            View goodsContainerRv = ViewFinder.findChildViewById(id, view);
            if (goodsContainerRv != null){
                id = R.id.goods_container_title;
                View goodsContainerTitle = ViewFinder.findChildViewById(id, view);
                if (goodsContainerTitle != null){
                    payTypeContainer = (QuateTorPayTypeContainerV2) goodsTypeContainer;
                    addView((ConstraintLayout) view);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onItemViewClick(VipVideoTabList adapter, View view, Object data, int position) {
        GoodsEntity entity = (GoodsEntity) data;
        if (view instanceof CheckBox){
            throw new NullPointerException();
        }
    }

    /** Lists the goods; the first is selected and the last lifetime one (periodType 4) kept. */
    public void setGoods(List<GoodsEntity> goods) {
        // The list must be non-empty, because get(0) throws on an empty list.
        selectedGoods = goods.get(0);
        // The loop never breaks, so the last match wins; with matches at items 2 and 5, item 5 is
        // kept.
        for (GoodsEntity entity : goods) {
            if (entity.periodType == 4) {
                foreverGoods = entity;
            }
        }
        // Every call builds a new adapter, so the previous list state is discarded.
        adapter = new GoodsAdapter(getContext(), false);
        adapter.setData(goods);
        adapter.setOnItemClickListener2((holder, view, data, position) -> {
            // Only clicks on a CheckBox change the selection; selectedPosition and a redraw move
            // the check mark to that row.
            if (view instanceof CheckBox) {
                adapter.selectedPosition = position;
                adapter.notifyDataChanged();
                selectedGoods = (GoodsEntity) data;
            }
        });
        // The list is found by id here rather than kept from the constructor.
        RecyclerView list = findViewById(R.id.goods_container_rv);
        list.setAdapter(adapter);
        AiFuncUtils.setLinearLayout(0, list);
    }

    public GoodsEntity getForeverGoodsEntity(){
        return foreverGoods;
    }

    public String getVipPayType() {
        // Delegates to the container found in the constructor.
        return payTypeContainer.getPayType();
    }

    public void setOnGoodsSelectListener(PaySuccessListener listener) {
    }

    public ViewHolder getFirstGoodHolder() {
        // adapter is null until setGoods has run.
        return adapter.holders.get(0);
    }

    /**
     * 设置是否选择微信支付
     * @param select 是否选择微信支付
     */
    public void setWxPayState(boolean select) {
        payTypeContainer.setWxPayState(select);
    }

    public GoodsEntity getSelectedGoodsEntity(){
        return selectedGoods;
    }
}
