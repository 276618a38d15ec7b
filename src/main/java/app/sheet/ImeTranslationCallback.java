/*
 * Keeps a view visually in place while the soft keyboard animates, then eases it into its new
 * layout position. onPrepare records the view's screen Y before the layout changes. onStart
 * measures the new Y and offsets the view by the difference, so it appears unmoved. onProgress
 * moves that offset toward zero by the IME animation's fraction, and onEnd clears it. The
 * callbacks depend on this order, since onStart reads the startY that onPrepare stored.
 */
package app.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.List;

import com.google.android.material.animation.AnimationUtils;

public final class ImeTranslationCallback extends WindowInsetsAnimationCompat.Callback {
    public final int[] location;
    public int startY;
    public int imeTranslation;
    public final View view;

    public ImeTranslationCallback(View view) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so these animation callbacks are not passed on to
        // child views.
        super(0);
        this.location = new int[2];
        this.view = view;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        view.setTranslationY(0.0f);
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat windowInsetsAnimationCompat) {
        view.getLocationOnScreen(location);
        startY = location[1];
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List<WindowInsetsAnimationCompat> list) {
        Iterator<WindowInsetsAnimationCompat> it = list.iterator();
        while (it.hasNext()) {
            WindowInsetsAnimationCompat windowInsetsAnimationCompat = it.next();
            if ((windowInsetsAnimationCompat.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                // lerp runs from imeTranslation to 0: with 600 and a fraction of 0.25, the offset
                // is 600 - 0.25 * 600 = 450.
                view.setTranslationY(AnimationUtils.lerp(imeTranslation, 0, windowInsetsAnimationCompat.getInterpolatedFraction()));
                // Only the first IME animation in the list drives the offset.
                break;
            }
        }
        return windowInsetsCompat;
    }

    @Override
    public final WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat windowInsetsAnimationCompat, WindowInsetsAnimationCompat.BoundsCompat boundsCompat) {
        view.getLocationOnScreen(location);
        int previousY = startY;
        int currentY = location[1];
        // Example: a view at Y 1800 before and 1200 after the keyboard opens gives 600, which
        // shifts it back down to where it was.
        this.imeTranslation = previousY - currentY;
        view.setTranslationY((float) previousY - (float) currentY);
        return boundsCompat;
    }
}
