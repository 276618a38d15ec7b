/*
 * Sends entries 0 and 1 of a reported size array, with the mode given at construction, to
 * PhotoPreviewActivity.applyScreenSize.
 */
package app.photoselect;

public final class ScreenSizeCallbackTwo implements ef.ValueCallback2<int[]> {
    public final PhotoPreviewActivity host;

    public final int mode;

    public ScreenSizeCallbackTwo(PhotoPreviewActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onValue(int[] sizes) {
        PhotoPreviewActivity.applyScreenSize(this.host, sizes[0], sizes[1], this.mode);
    }
}
