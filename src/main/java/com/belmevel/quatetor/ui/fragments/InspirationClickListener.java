package com.belmevel.quatetor.ui.fragments;

import app.base.ViewHolder;

import com.belmevel.baselib.entities.InspirationBean;

public final class InspirationClickListener implements ViewHolder.OnItemClickListener{
    public final InspirationFragment2 fragment;

    public InspirationClickListener(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object entity, int position) {
                InspirationBean inspiration = (InspirationBean) entity;
                                // When r5.b_2.n returns true for the clicked view, the click is
                                // dropped and no inspiration is applied.
                                if (r5.b_2.n(holder.view)) return;
                                fragment.applyInspiration(inspiration);
    }
}
