/*
 * Scales the activity's video view down as its app bar collapses, recalculating the factor each
 * time the layout reports a new offset.
 */
package com.belmevel.quatetor.ui;

import com.google.android.material.appbar.AppBarLayout;
import com.belmevel.quatetor.widgets.ScalableVideoView;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MivoViaInspirationActivity activity;

    public AppBarOffsetListener(MivoViaInspirationActivity mivoViaInspirationActivity) {
        this.activity = mivoViaInspirationActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MivoViaInspirationActivity mivoViaInspirationActivity = this.activity;
        int defaultValue = MivoViaInspirationActivity.DEFAULT_VALUE;
        mivoViaInspirationActivity.getClass();
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A zero scroll range means the bar cannot collapse, and skipping it avoids dividing by
        // zero.
        if (totalScrollRange != 0) {
            // shrinks the video by up to 35% as the app bar collapses
            float scale = 1.0f - ((float) Math.abs(verticalOffset)) / totalScrollRange * 0.35f;
            // Example: offset -150 of range 300 gives 1 - 0.5 * 0.35 = 0.825, and fully collapsed
            // gives 0.65; both axes get the same factor, so the aspect ratio holds.
            mivoViaInspirationActivity.binding.videoView.setScaleX(scale);
            mivoViaInspirationActivity.binding.videoView.setScaleY(scale);
        }
    }
}
