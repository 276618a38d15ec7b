/*
 * Forwards the first two values of a reported size array, plus the mode fixed at construction, to
 * PhotoPreviewActivity.applyScreenSize.
 */
package app.photoselect;

public final class ScreenSizeCallbackOne implements ef.ValueCallback2<int[]> {
    public final PhotoPreviewActivity host;
    public final int mode;

    public ScreenSizeCallbackOne(PhotoPreviewActivity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onValue(int[] sizes) {
        PhotoPreviewActivity.applyScreenSize(this.host, sizes[0], sizes[1], this.mode);
    }
}
