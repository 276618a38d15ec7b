/*
 * Forwards any click to the preview activity's clickTarget through performClick, so that view's
 * own click handling runs.
 */
package app.photoselect;

import android.view.View;

public final class PreviewClickForwarder implements View.OnClickListener {
    public final PhotoPreviewActivity host;

    public PreviewClickForwarder(PhotoPreviewActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.clickTarget.performClick();
    }
}
