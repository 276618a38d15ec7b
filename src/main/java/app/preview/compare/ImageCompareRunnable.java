package app.preview.compare;

import com.belmevel.baselib.widgets.AiComparisonImageView2;

/** One step of the before/after view's automatic slide. */
public final class ImageCompareRunnable implements Runnable {
    public final AiComparisonImageView2 view;

    public ImageCompareRunnable(AiComparisonImageView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.autoSlide();
    }
}
