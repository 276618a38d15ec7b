/*
 * Clears the player activity's popMusic reference when that popup is dismissed, so the activity
 * stops holding the closed window.
 */
package app.imghistory;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import razerdp.basepopup.BasePopupWindow;

public final class PlayPopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;
    public PlayPopupDismissListener(final AiImgVideoPlayActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onDismiss() {
        this.activity.popMusic = null;
    }
}
