/*
 * Computes elevation tinting for surface colours from theme attributes that are read once in the
 * constructor. blendOverlay leaves any colour that is not the theme surface untouched. For the
 * surface colour, it layers the overlay colour at an alpha that grows with the logarithm of the
 * elevation in dp, optionally adds a faint accent tint, and keeps the caller's original alpha.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.belmevel.quatetor.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;

public final class ElevationOverlayProvider {

    public final float density;
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final int accentColor;
    /**
     * Computes 255 × 0.02 = 5.1, which rounds to 5, for a very faint accent layer.
     */
    public static final int ELEVATION_OVERLAY_ALPHA = (int) Math.round(255 * 0.02);

    /**
     * Each attribute falls back to false or transparent when the theme does not define it.
     */
    public ElevationOverlayProvider(final Context context) {
        boolean enabled = MaterialAttributes.resolveBoolean(context,
                R.attr.elevationOverlayEnabled,
                false);
        int overlay = MaterialColors.getColor(context,
                R.attr.elevationOverlayColor,
                Color.TRANSPARENT);
        int accent = MaterialColors.getColor(context,
                R.attr.elevationOverlayAccentColor,
                Color.TRANSPARENT);
        int surface = MaterialColors.getColor(context,
                R.attr.colorSurface,
                Color.TRANSPARENT);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        overlayEnabled = enabled;
        this.overlayColor = overlay;
        this.accentColor = accent;
        this.surfaceColor = surface;
        this.density = displayDensity;
    }
    public int blendOverlay(
            final int backgroundColor,
            final float elevation) {
        // Alpha is forced to 255 before the comparison, so a semi-transparent surface colour still
        // matches surfaceColor.
        if (overlayEnabled && ((ColorUtils.setAlphaComponent(
                backgroundColor, 255) == surfaceColor))) {
            return applyOverlay(backgroundColor, elevation);
        }
        return backgroundColor;
    }
    private int applyOverlay(final int backgroundColor, final float elevation) {
        float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        int opaqueBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
        int colorWithOverlay = MaterialColors.layer(
                opaqueBackgroundColor, overlayColor, overlayAlphaFraction);
        // The accent tint is skipped at zero elevation and when no accent colour is set.
        if (overlayAlphaFraction > 0f && accentColor != Color.TRANSPARENT) {
            colorWithOverlay = ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(accentColor, ELEVATION_OVERLAY_ALPHA),
                    colorWithOverlay);
        }
        // The overlay is computed on the opaque colour, then the caller's alpha is put back.
        return ColorUtils.setAlphaComponent(colorWithOverlay, backgroundAlpha);
    }
    private float calculateOverlayAlphaFraction(final float elevation) {
        // A zero or negative density or elevation means no overlay, which also avoids dividing by
        // zero.
        if (density <= 0 || elevation <= 0) {
            return 0f;
        }
        // Elevation arrives in pixels. For example, 8 px at density 2 gives 4 dp, ln(5) ≈ 1.609,
        // and 4.5 × 1.609 + 2 ≈ 9.24 percent, so the fraction is about 0.092.
        float dp = elevation / density;
        float alphaPercent = 4.5f * (float) Math.log1p(dp) + 2f;
        return Math.min(alphaPercent / 100f, 1f);
    }
}
