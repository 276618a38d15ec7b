/*
 * Keeps a PhotoPreviewActivity reference as a view callback, adding no behavior itself.
 */
package app.photoselect;

public final class PreviewHostHolder implements gf.ViewCallback {
    public final PhotoPreviewActivity host;

    public PreviewHostHolder(PhotoPreviewActivity host) {
        this.host = host;
    }
}
