/*
 * Shows an image preview popup over a translucent black backdrop that closes when the image is
 * tapped. The constructor inflates the layout through onCreateContentView and passes it to
 * setContentView. previewImage is looked up and given its click listener in onViewCreated, and the
 * two animator hooks fade the popup in and out.
 */
package com.belmevel.libaimuscle.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belmevel.libaimuscle.R;

import razerdp.basepopup.BasePopupWindow;


public class PopPicturePreview extends BasePopupWindow implements View.OnClickListener {

    /**
     * Assigned only in onViewCreated, so it stays null until the library invokes that hook with
     * the content view.
     */
    public ImageView previewImage;

    public PopPicturePreview(Context context) {
        super(context);
        setBackgroundColor(context.getColor(com.belmevel.baselib.R.color.color_trans_black_80));
        setContentView(onCreateContentView());
    }

    @Override
    public void onViewCreated(View contentView) {
        // The layout must hold an ImageView with this id, or the cast fails or the next line
        // dereferences null.
        previewImage = (ImageView) contentView.findViewById(R.id.img_preview);
        previewImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Tapping the preview image closes the popup
        if (v == previewImage) {
            dismiss();
        }
    }

    /**
     * Not final and called from the constructor, so an override runs before the subclass's own
     * fields are initialised.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_picture_preview);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss();
    }
}
