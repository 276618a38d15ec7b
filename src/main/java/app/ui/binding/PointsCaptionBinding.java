/*
 * Serves two layouts with one field set. One is a ConstraintLayout holding a points view, a label,
 * a count text and an icon; the other is a RelativeLayout holding a WebView, a footer icon, a
 * header row and a label. Both constructors store the root twice, as the View for getRoot() and as
 * a ViewGroup, and map labelText directly. contentView is a TextView in the first case and a
 * WebView in the second, so callers must know which layout they hold before casting it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.widgets.QuateTorPointsView;

public final class PointsCaptionBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final ViewGroup rootGroup;
    public final TextView labelText;
    public final View contentView;
    public final View footerView;

    public PointsCaptionBinding(ConstraintLayout rootLayout, QuateTorPointsView pointsView, TextView labelText, TextView countText, View iconView) {
        this.rootView = rootLayout;
        this.rootGroup = rootLayout;
        this.labelText = labelText;
        this.contentView = countText;
        this.footerView = iconView;
    }

    public PointsCaptionBinding(RelativeLayout rootGroup, WebView contentWeb, ImageView footerIcon, RelativeLayout headerRow, TextView labelText) {
        this.rootView = rootGroup;
        this.rootGroup = rootGroup;
        this.contentView = contentWeb;
        this.footerView = footerIcon;
        this.labelText = labelText;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
