/*
 * Passes a tapped inspiration row to MivoViaFragment.selectInspiration after a fast-click check.
 */
package com.belmevel.quatetor.ui.fragments;

import app.base.ViewHolder;
import app.click.ClickGuard;

import com.belmevel.baselib.entities.InspirationBean;

/** A tapped inspiration of MivoViaFragment's list starts its script. */
public final class InspirationSelectListener implements ViewHolder.OnItemClickListener {
    public final MivoViaFragment fragment;

    public InspirationSelectListener(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewHolder holder, Object entity, int position) {
        // ClickGuard judges the tapped row's view, and a tap it flags is dropped with no effect.
        if (ClickGuard.isFastClick(holder.itemView)) {
            return;
        }
        fragment.selectInspiration((InspirationBean) entity);
    }
}
