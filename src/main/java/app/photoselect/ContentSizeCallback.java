/*
 * Receives an int array of sizes and hands it unchanged, with the preview activity, to
 * PhotoPreviewActivity.updateContentSize.
 */
package app.photoselect;

public final class ContentSizeCallback implements ef.ValueCallback2<int[]> {
    public final PhotoPreviewActivity host;

    public ContentSizeCallback(PhotoPreviewActivity host) {
        this.host = host;
    }

    @Override
    public final void onValue(int[] sizes) {
        PhotoPreviewActivity.updateContentSize(this.host, sizes);
    }
}
