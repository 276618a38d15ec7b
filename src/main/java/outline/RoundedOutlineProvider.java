/*
 * Gives whatever view it is set on a rounded-rectangle outline covering the view's full width and
 * height.
 */
package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rectangle with 8dp rounded corners.
 */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final View view;

    public RoundedOutlineProvider(View view) {
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        // Converts 8dp to pixels; at density 3 the radius is 24px.
        float radius = 8 * v.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
    }
}
