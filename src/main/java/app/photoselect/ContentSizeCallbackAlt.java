/*
 * Forwards a reported int size array, untouched, together with the preview activity, to
 * PhotoPreviewActivity.updateContentSize.
 */
package app.photoselect;

public final class ContentSizeCallbackAlt implements ef.ValueCallback2<int[]> {
    public final PhotoPreviewActivity host;

    public ContentSizeCallbackAlt(PhotoPreviewActivity host) {
        this.host = host;
    }

    @Override
    public final void onValue(int[] sizes) {
        PhotoPreviewActivity.updateContentSize(this.host, sizes);
    }
}
