/*
 * Plain mutable holder for two views, two int values and a click listener.
 */
package app.personalcenter.handlers;

import android.view.View;

public final class ViewBindings {
    public View primaryView;
    public View secondaryView;
    public int count;
    public int kind;
    public View.OnClickListener clickListener;

}
