/*
 * Sets the content view's height from a pixel height given as a string. The height is never lower
 * than the floor that ImageLayoutUtil.dpToPx(384) returns.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;

public final class SingleLayoutHeightObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public SingleLayoutHeightObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        AiWordVideoFragment fragment = this.fragment;
        String height = (String) p0;

        int tag = AiWordVideoFragment.INITIAL_MODE;
        int dpHeight = ImageLayoutUtil.dpToPx(384);
        ViewGroup.LayoutParams contentViewLp = fragment.views.contentView.getLayoutParams();

        // use the larger of the minimum height and the reported height
        if (dpHeight < NetworkUtils.toInt(height)) {
            contentViewLp.height = NetworkUtils.toInt(height);
        } else {
            contentViewLp.height = dpHeight;
        }
        // setLayoutParams is needed so the view lays itself out again with the new height;
        // changing the params object alone does not do that.
        fragment.views.contentView.setLayoutParams(contentViewLp);
    }
}
