/*
 * Supplies a rounded-rectangle outline built from fixed layout params and a corner radius, for a
 * view that uses it as its outline provider.
 */
package app.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rounded rectangle of the given layout size.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    private final ViewGroup.LayoutParams params;
    private final float radius;

    public RoundOutlineProvider(ViewGroup.LayoutParams params, float radius) {
        this.params = params;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Size comes from the stored params, not the view's measured size. Negative constants such
        // as MATCH_PARENT give no usable rectangle.
        outline.setRoundRect(0, 0, params.width, params.height, radius);
    }
}
