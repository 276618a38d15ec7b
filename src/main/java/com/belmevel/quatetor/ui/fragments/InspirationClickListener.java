/*
 * Item click listener for the inspiration list that casts the clicked entity to an InspirationBean
 * and passes it to the fragment's applyInspiration.
 */
package com.belmevel.quatetor.ui.fragments;

import app.base.ViewHolder;
import app.click.ClickGuard;

import com.belmevel.baselib.entities.InspirationBean;

public final class InspirationClickListener implements ViewHolder.OnItemClickListener{
    public final InspirationFragment2 fragment;

    public InspirationClickListener(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object entity, int position) {
                // The cast throws ClassCastException if the adapter binds any entity type other
                // than InspirationBean.
                InspirationBean inspiration = (InspirationBean) entity;
                                // A repeated fast click on the item is dropped.
                                if (ClickGuard.isFastClick(holder.itemView)) return;
                                fragment.applyInspiration(inspiration);
    }
}
