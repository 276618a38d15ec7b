/*
 * Holds the PhotoSelectActivity so it can act as an album-popup result listener.
 */
package app.photoselect;

public final class ActivityRefHolder implements af.AlbumListPopup.ResultListener {
    public final PhotoSelectActivity host;

    public ActivityRefHolder(PhotoSelectActivity host) {
        this.host = host;
    }
}
