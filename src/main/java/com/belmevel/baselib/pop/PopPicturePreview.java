package com.belmevel.baselib.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belmevel.baselib.R;

import anim.AnimationStyle;
import anim.AnimatorBuilder;

import razerdp.basepopup.BasePopupWindow;

/**
 * Full-screen preview. There is no close button; only a tap on the image itself reaches e(). The
 * show and hide animators come from AnimationStyle SHOW and HIDE.
 */
public class PopPicturePreview extends BasePopupWindow implements View.OnClickListener {

   public ImageView previewView;

   public PopPicturePreview(Context context) {
      super(context);
      // context must be non-null, because getColor is called on it to pass color_trans_black_80 to
      // u.
      this.u(context.getColor(R.color.color_trans_black_80));
   }

   @Override
   public final View k() {
      return this.d(R.layout.pop_picture_preview);
   }

   @Override
   public final Animator m() {
      AnimatorBuilder builder = new AnimatorBuilder();
      builder.withStyle(AnimationStyle.SHOW);
      return builder.buildShow();
   }

   @Override
   public final Animator o() {
      AnimatorBuilder builder = new AnimatorBuilder();
      builder.withStyle(AnimationStyle.HIDE);
      return builder.buildHide();
   }

   @Override
   public final void onClick(View view) {
      if (view == this.previewView) {
         this.e();
      }

   }

   @Override
   public final void r(View view) {
      this.previewView = (ImageView)view.findViewById(R.id.img_preview);
      this.previewView.setOnClickListener(this);
   }
}
