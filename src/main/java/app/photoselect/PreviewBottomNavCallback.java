/*
 * Connects the preview screen's bottom bar to PhotoPreviewActivity: confirm calls
 * confirmSelection, and selecting the current item toggles the media shown on the view pager's
 * current page.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;
import com.moying.basetoolslibrary.photoselect.widget.BottomNavBar;

public final class PreviewBottomNavCallback extends BottomNavBar.NavBarListener {
    public final PhotoPreviewActivity host;

    public PreviewBottomNavCallback(PhotoPreviewActivity host) {
        super();
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        this.host.confirmSelection();
    }

    @Override
    public final void onExtraClick() {
        // Intentionally does nothing in the preview screen
    }

    @Override
    public final void onSelectCurrent() {
        int currentItem = this.host.viewPager.getCurrentItem();
        // Guards against a pager index past the end of the list, e.g. three items with current
        // item 3 skips the toggle.
        if (this.host.mediaList.size() > currentItem) {
            LocalMedia media = this.host.mediaList.get(currentItem);
            this.host.toggleMedia(media, false);
        }

    }
}
