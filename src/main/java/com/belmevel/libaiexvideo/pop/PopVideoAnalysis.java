/*
 * Shows a popup with a translucent black backdrop over the given activity, its content inflated
 * from the video analysis layout. The constructor sets the backdrop colour and then the content
 * view, and the library calls the two animator hooks to fade the popup in when shown and out when
 * dismissed.
 */
package com.belmevel.libaiexvideo.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.libaiexvideo.R;

import razerdp.basepopup.BasePopupWindow;


public class PopVideoAnalysis extends BasePopupWindow {

    public PopVideoAnalysis(FragmentActivity context) {
        super(context);
        setBackgroundColor(context.getColor(com.belmevel.baselib.R.color.color_trans_black_80));
        setContentView(createContentView());
    }

    /**
     * Called from the constructor, so it runs before any subclass fields are initialised; being
     * final, subclasses cannot swap the layout.
     */
    public final View createContentView() {
        return createPopupById(R.layout.pop_video_analysis);
    }

    @Override
    protected final Animator onCreateShowAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.IN);
        return builder.toShow();
    }

    @Override
    protected final Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.OUT);
        return builder.toDismiss();
    }
}
