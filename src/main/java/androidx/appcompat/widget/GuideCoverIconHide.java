package androidx.appcompat.widget;

import android.view.View;

import com.belmevel.quatetor.ui.guide.SecondGuideActivityV3;

/** Shrinker-made group of main-thread steps (the app's own code), chosen by id. */
public final class GuideCoverIconHide implements Runnable {
    private final int id;
    private final Object target;

    public GuideCoverIconHide(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        if (id == 5) {
            // The video is ready: drop the cover icon shown since onResume.
            ((SecondGuideActivityV3) target).binding.iconView.setVisibility(View.GONE);
        }
    }
}
