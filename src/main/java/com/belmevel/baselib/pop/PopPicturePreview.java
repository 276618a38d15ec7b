/*
 * Image preview popup drawn over the color_trans_black_80 backdrop. Nothing in the class loads an
 * image into previewView, and the click handler ignores every view but that one.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belmevel.baselib.R;


import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen preview. There is no close button; only a tap on the image itself reaches dismiss(). The
 * show and hide animators fade in and out.
 */
public class PopPicturePreview extends BasePopupWindow implements View.OnClickListener {

   /**
    * Bound in onViewCreated; it is the only view given the click listener.
    */
   public ImageView previewView;

   public PopPicturePreview(Context context) {
      super(context);
      setContentView(R.layout.pop_picture_preview);
      // The backdrop colour is resolved from the Context passed in.
      this.setBackgroundColor(context.getColor(R.color.color_trans_black_80));
   }

   /**
    * Alpha-only builders mean the popup only changes opacity, with no movement or scaling.
    */
   @Override
   public final Animator onCreateShowAnimator() {
      AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
      builder.withAlpha(AlphaConfig.IN);
      return builder.toShow();
   }

   @Override
   public final Animator onCreateDismissAnimator() {
      AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
      builder.withAlpha(AlphaConfig.OUT);
      return builder.toDismiss();
   }

   @Override
   public final void onClick(View view) {
      if (view == this.previewView) {
         this.dismiss();
      }

   }

   @Override
   public final void onViewCreated(View view) {
      this.previewView = (ImageView)view.findViewById(R.id.img_preview);
      this.previewView.setOnClickListener(this);
   }
}
