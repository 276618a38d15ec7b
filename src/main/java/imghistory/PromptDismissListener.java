/*
 * Runs when the prompt popup is dismissed: it builds a fresh animator on the activity's bottom
 * tools and plays a 200 ms translation-Y animation.
 */
package imghistory;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import razerdp.basepopup.BasePopupWindow;

/** When the prompt popup closes, the bottom tools slide back up into place. */
public final class PromptDismissListener extends BasePopupWindow.OnDismissListener {
    public final AiImgVideoPlayActivity activity;

    public PromptDismissListener(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ViewAnimatorHelper m = new ViewAnimatorHelper();
        m.init(activity);
        m.target = activity.bottomTools;
        // The height is read when the popup closes, so a view that has not been measured yet gives
        // 0.
        m.addTranslationYAnimator(0, activity.bottomTools.getMeasuredHeight(), 0.0f);
        m.startAnimation(200);
    }
}
