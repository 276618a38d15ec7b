package bitmap;

import android.view.View;

import com.belmevel.quatetor.ui.guide.GuideAiStartActivity;
import com.belmevel.quatetor.ui.guide.SecondZaltaRelGuideActivity;

/**
 * Delayed guide step. Kind 4: GuideAiStartActivity prints the text after index. Kind 6:
 * SecondZaltaRelGuideActivity shows its current step, with the back icon and the animation
 * visible past step 0.
 */
public final class BitmapWriter implements Runnable {
    public final int index;
    public final Object target;
    public final int kind;

    public BitmapWriter(int index, Object target, int kind) {
        this.index = index;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((GuideAiStartActivity) target).startPrintAt(index + 1);
            return;
        }
        SecondZaltaRelGuideActivity a = (SecondZaltaRelGuideActivity) target;
        if (index > 0) {
            a.binding.imageView.setVisibility(View.VISIBLE);
            a.binding.animationView.setVisibility(View.VISIBLE);
        }
        a.binding.labelText.setText(a.getString(2131951820, String.valueOf(a.currentIndex + 1), String.valueOf(a.guideFragments.size())));
        a.loadFragment(a.guideFragments.get(a.currentIndex));
    }
}
