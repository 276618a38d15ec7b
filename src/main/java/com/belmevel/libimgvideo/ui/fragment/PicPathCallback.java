/*
 * Completion listener for the JPEG written by compressPickedImage. A non-empty written path
 * replaces the matching side's path on the fragment and in picAttribute. UpdatePreviewRunnable
 * then reloads that side's preview on the UI thread.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.FileUtils;

import app.core.AppContext;
import app.lorrotor.ImageLayout;

public final class PicPathCallback implements FileUtils.OnFileWrittenListener {
        public final DoubleImgVideoFragment fragment;
        public final ImageLayout imageLayout;
        public final String originalPath;

        public PicPathCallback(DoubleImgVideoFragment fragment, ImageLayout imageLayout, String originalPath) {
            this.fragment = fragment;
            this.imageLayout = imageLayout;
            this.originalPath = originalPath;
        }

        @Override
        public final void onFileWritten(final String path) {
            // An empty path leaves the fragment's paths unchanged, and the preview still
            // refreshes, loading from originalPath.
            if (!path.isEmpty()) {
                if (imageLayout == ImageLayout.DoubleLeft) {
                    fragment.leftImgPath = path;
                    fragment.picAttribute.leftPicPath = path;
                }

                if (imageLayout == ImageLayout.DoubleRight) {
                    fragment.rightImgPath = path;
                    fragment.picAttribute.rightPicPath = path;
                }
            }
            AppContext.getCurrentActivity().runOnUiThread(new UpdatePreviewRunnable(this, path));
        }
    }
