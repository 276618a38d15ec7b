/*
 * Keeps the PhotoSelectActivity for PhotoSelectFinishCallback, which reads it through holder.host.
 */
package app.photoselect;

public final class PhotoPickerHostHolder implements ef.SelectCallback {
    public final PhotoSelectActivity host;

    public PhotoPickerHostHolder(PhotoSelectActivity host) {
        this.host = host;
    }
}
