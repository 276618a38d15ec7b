/*
 * Picture-detail popup over a translucent black backdrop that closes on a back press, an outside
 * tap or its close view. Before showing, it sizes the image view's width from the aspect ratio in
 * imageUrl and posts a task to the image view. imageUrl must therefore be set before
 * showPopupWindow.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.AspectRatioChecks;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.NetworkUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopPictureDetails extends BasePopupWindow implements View.OnClickListener {
   public static final int DEFAULT_INDEX = 0;
   public String imageUrl;
   public ImageView imageView;
   public ImageView closeView;

   public PopPictureDetails(Activity activity) {
      super(activity);
      setContentView(R.layout.pop_picture_detail);
      // Back and outside taps both dismiss the popup.
      this.setBackPressEnable(true);
      this.setOutSideDismiss(true);
      this.setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
   }

   /**
    * Only the close view is registered, so only it reaches this dismiss.
    */
   @Override
   public final void onClick(View view) {
      this.dismiss();
   }

   @Override
   public final void onViewCreated(View view) {
      this.closeView = (ImageView)view.findViewById(R.id.img_pop_close);
      ConstraintLayout container = (ConstraintLayout)view.findViewById(R.id.pop_container);
      this.imageView = (ImageView)view.findViewById(R.id.img_show);
      this.closeView.setOnClickListener(this);
   }

   @Override
   public final void showPopupWindow() {
      // A null or empty imageUrl skips both the sizing and the posted task; the base showPopupWindow() still
      // runs.
      if (!TextUtils.isEmpty(this.imageUrl)) {
         Context context = getContext();
         ImageView imageView = this.imageView;
         String url = this.imageUrl;
         // URLs without an aspect ratio keep the layout's own width.
         if (AspectRatioChecks.hasAspectRatio(url)) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            String ratio = NetworkUtils.getAspectRatio(url);
            // Only "9:16" gets dp_250; "4:3", "3:4", "16:9" and any other ratio string get dp_300.
            // Only the width changes, so a "4:3" URL ends with a dp_300 width and the layout's
            // height.
            if (ratio.equals("9:16")) {
               layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_250);
            } else if (ratio.equals("4:3")) {
               layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
            } else if (ratio.equals("3:4")) {
               layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
            } else if (ratio.equals("16:9")) {
               layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
            } else {
               layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_300);
            }

            // Reassigning the params makes the view take the new width on its next layout pass.
            imageView.setLayoutParams(layoutParams);
         }

         // Posted to the image view, so it runs later on the UI thread rather than inside showPopupWindow().
         this.imageView.post(new TaskDispatchRunnable(13, this));
      }

      super.showPopupWindow();
   }
}
