/*
 * Applies a stored pair of sizes to the preview activity's MagicalView when run, so the sizing can
 * be posted and carried out later.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.magical.MagicalView;

public final class MagicalViewSizeRunnable implements Runnable {
    public final PhotoPreviewActivity host;
    public final int[] sizes;

    public MagicalViewSizeRunnable(PhotoPreviewActivity host, int[] sizes) {
        this.host = host;
        this.sizes = sizes;
    }

    @Override
    public final void run() {
        MagicalView magicalView = this.host.magicalView;
        // The sizes array needs at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException when run, not at construction.
        magicalView.setViewSize(this.sizes[0], this.sizes[1]);
    }
}
