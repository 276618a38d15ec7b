/*
 * Routes bottom navigation bar events to PhotoSelectActivity: confirm calls confirmSelection,
 * preview opens page 0 through selectPage with true, and data changes call the bar's f method.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.widget.BottomNavBar;

public final class BottomNavCallback extends BottomNavBar.NavBarListener {
    public final PhotoSelectActivity host;

    public BottomNavCallback(PhotoSelectActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        this.host.confirmSelection();
    }

    @Override
    public final void onPreviewClick() {
        PhotoSelectActivity.selectPage(this.host, 0, true);
    }

    @Override
    public final void onDataChanged() {
        this.host.bottomNavBar.f();
    }
}
