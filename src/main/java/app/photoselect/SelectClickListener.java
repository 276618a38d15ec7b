/*
 * Handles the select control in PhotoPreviewActivity. In an external preview the click returns
 * without changing the selection. Otherwise the media at the ViewPager's current index goes to
 * applySelection along with the select view's current selected state, and a return of 0 plays
 * ps_anim_modal_in on that view.
 */
package app.photoselect;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.belmevel.quatetor.R;

public final class SelectClickListener implements View.OnClickListener {
    public final PhotoPreviewActivity fragment;

    public SelectClickListener(PhotoPreviewActivity photoPreviewActivity) {
        fragment = photoPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        PhotoPreviewActivity fragment = this.fragment;
        if (fragment.externalPreview) {
            if (fragment.editable) {
                fragment.config.getClass();
            }
            return;
        }
        // For example, with page 2 showing, mediaList.get(2) is passed; any nonzero return code
        // skips the animation.
        if (fragment.applySelection(fragment.mediaList.get(fragment.viewPager.getCurrentItem()), fragment.selectView.isSelected()) == 0) {
            this.fragment.config.getClass();
            PhotoPreviewActivity fragment2 = this.fragment;
            fragment2.selectView.startAnimation(AnimationUtils.loadAnimation(fragment2.requireContext(), R.anim.ps_anim_modal_in));
        }
    }
}
