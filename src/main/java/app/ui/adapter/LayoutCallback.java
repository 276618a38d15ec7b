/*
 * Example listener for a picture list adapter that keeps the owner adapter and a relative layout.
 * It defines no methods of its own.
 */
package app.ui.adapter;

import android.widget.RelativeLayout;

public final class LayoutCallback implements PictureExampleAdapter2.ExampleListener {
    public final RelativeLayout layout;
    public final PictureListAdapter owner;

    public LayoutCallback(PictureListAdapter pictureListAdapter, RelativeLayout relativeLayout, int i) {
        this.owner = pictureListAdapter;
        this.layout = relativeLayout;
    }
}
