/*
 * Holds typed references to the title, subtitle and value TextViews of a layout rooted in a
 * NestedScrollView, and the constructor stores those three views.
 */
package app.binding;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.viewbind.LayoutBinding;

public final class StatsBinding implements LayoutBinding {
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    public StatsBinding(
        NestedScrollView rootView,
        TextView titleText,
        TextView subtitleText,
        TextView valueText
    ) {
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
