/*
 * Decides how the title bar's back button leaves the preview. External previews use the exit
 * animation whenever previewAnimation is on and call onExternalBack otherwise. Other previews
 * animate only when skipExitAnimation is also false, and call handleBack otherwise.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.widget.TitleBarView;

public final class TitleBarBackListener extends TitleBarView.TitleBarListener {
    public final PhotoPreviewActivity fragment;

    public TitleBarBackListener(PhotoPreviewActivity photoPreviewActivity) {
        this.fragment = photoPreviewActivity;
    }

    @Override
    public final void onBackClick() {
        PhotoPreviewActivity fragment = this.fragment;
        if (fragment.externalPreview) {
            if (fragment.config.previewAnimation) {
                fragment.previewContainer.startExit();
            } else {
                fragment.onExternalBack();
            }
        } else if (!fragment.skipExitAnimation && fragment.config.previewAnimation) {
            fragment.previewContainer.startExit();
        } else {
            fragment.handleBack();
        }
    }
}
