/*
 * Reloads the preview for the side given by the owning PicPathCallback, using the written path or,
 * when that is empty, the original picked file. The image is scaled with the same 168 dp height
 * and half-screen width as the fragment's other preview loads.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

import app.lorrotor.ImageLayout;

public final class UpdatePreviewRunnable implements Runnable {
        public final PicPathCallback outer;
        public final String path;
        public UpdatePreviewRunnable(PicPathCallback outer, String path) {
            this.outer = outer;
            this.path = path;
        }
        @Override
        public final void run() {
            // Both conditions are checked independently; a layout other than DoubleLeft or
            // DoubleRight loads nothing.
            if (outer.imageLayout == ImageLayout.DoubleLeft) {
                ImageLoader.loadBitmapScaledToWidth(outer.fragment.activity, outer.fragment.binding.doubleLeftImgChooseLocal, TextUtils.isEmpty(path) ? outer.originalPath : path, ImageLayoutUtil.dpToPx(168), outer.fragment.getPreviewWidth());
            }
            if (outer.imageLayout == ImageLayout.DoubleRight) {
                ImageLoader.loadBitmapScaledToWidth(outer.fragment.activity, outer.fragment.binding.doubleRightImgChooseLocal, TextUtils.isEmpty(path) ? outer.originalPath : path, ImageLayoutUtil.dpToPx(168), outer.fragment.getPreviewWidth());
            }
        }
    }
