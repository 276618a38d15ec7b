package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context in the theme overlay given by materialThemeOverlay, unless that overlay
 * is already applied to it.
 */
public final class ThemeOverlayUtils {
  /**
   * Returns the given context when no overlay is set or the same overlay is already on it;
   * otherwise returns a new ContextThemeWrapper.
   */
  public static Context applyThemeOverlay(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {

    int themeOverlayResourceId = 0;
    // Reads materialThemeOverlay from the view attributes, the default style attribute and the
    // default style resource. An id of 0 means no overlay is set.
    TypedArray a =
        context.obtainStyledAttributes(
            attrs, overlayAttrs, defStyleAttr, defStyleRes);


    themeOverlayResourceId =
        a.getResourceId(0, 0);
    a.recycle();

    // Checking the id on an existing wrapper keeps repeated inflation from wrapping the same overlay
    // twice.
    boolean alreadyOverlaid =
        (context instanceof ContextThemeWrapper)
            && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
    if (themeOverlayResourceId != 0 && !alreadyOverlaid) {
      // Return the underlying overlay context.
      ContextThemeWrapper overlayContext =
          new ContextThemeWrapper(context, themeOverlayResourceId);
      // The view's own theme attributes are read from the original context and then applied on top
      // of the overlay, so the view's theme wins where both set a value.
      TypedArray ta =
          context.obtainStyledAttributes(attrs, themeAttrs);
      int themeResId = ta.getResourceId(0, 0);
      int appearanceResId = ta.getResourceId(1, 0);
      ta.recycle();
      // Prefer android:theme, fall back to app:theme.
      themeResId = themeResId != 0 ? themeResId : appearanceResId;

      if (themeResId != 0) {
        // Explicitly apply a theme to the underlying overlay context.
        overlayContext.getTheme().applyStyle(themeResId, true);
      }
      return overlayContext;
    }
    return context;
  }

  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};
}
