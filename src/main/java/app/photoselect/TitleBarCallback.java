/*
 * Handles title bar events for PhotoSelectActivity: back closes the title popup if open and
 * otherwise cancels, a title click drops the popup below the tapped view, and bar taps detect a
 * quick double tap.
 */
package app.photoselect;

import android.os.SystemClock;
import android.view.View;

import com.moying.basetoolslibrary.photoselect.widget.TitleBarView;

public final class TitleBarCallback extends TitleBarView.TitleBarListener {
    public final PhotoSelectActivity host;

    public TitleBarCallback(PhotoSelectActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onBackClick() {
        // An open popup consumes back first, so one press never both closes it and cancels.
        if (this.host.titlePopup.isShowing()) {
            this.host.titlePopup.dismiss();
        } else {
            this.host.cancelSelection();
        }
    }

    @Override
    public final void onTitleClick(View anchor) {
        this.host.titlePopup.showAsDropDown(anchor);
    }

    @Override
    public final void onTitleBarClick() {
        // With doubleClickPreview off, taps do nothing and lastClickTime is never stored.
        if (this.host.selection.doubleClickPreview) {
            long now = SystemClock.uptimeMillis();
            PhotoSelectActivity activity = this.host;
            // A second tap within 500 ms jumps back to the first item
            if (now - activity.lastClickTime < 500L && activity.bottomNavBar.c() > 0) {
                this.host.previewList.d0(0);
                // Returning skips the timestamp update, so taps at 1000, 1300 and 1400 ms fire
                // twice, since each later tap is within 500 ms of 1000.
                return;
            }

            this.host.lastClickTime = SystemClock.uptimeMillis();
        }
    }
}
