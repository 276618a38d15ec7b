/*
 * Click listener that ends the photo picker by calling finishSelection on PhotoSelectActivity,
 * whatever view was clicked.
 */
package app.photoselect;

import android.view.View;

public final class PhotoPickerCancelListener implements View.OnClickListener {
    public final PhotoSelectActivity host;

    public PhotoPickerCancelListener(PhotoSelectActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.finishSelection();
    }
}
