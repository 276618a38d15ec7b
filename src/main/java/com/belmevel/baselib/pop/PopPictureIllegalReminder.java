/*
 * Picture-violation reminder over a translucent black backdrop; the ok and close views both just
 * dismiss it.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPictureIllegalReminder extends BasePopupWindow implements View.OnClickListener {
   public ImageView closeView;
   public TextView okView;

   public PopPictureIllegalReminder(Activity activity) {
      super(activity);
      setContentView(R.layout.pop_picture_illegal_reminder);
      // The backdrop colour comes from the activity's color_trans_black_70 resource.
      this.setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
   }

   /**
    * Every registered click, ok or close, ends in the same dismiss.
    */
   @Override
   public final void onClick(View view) {
      this.dismiss();
   }

   @Override
   public final void onViewCreated(View view) {
      this.okView = (TextView)view.findViewById(R.id.tv_ok);
      this.closeView = (ImageView)view.findViewById(R.id.img_pop_close);
      this.okView.setOnClickListener(this);
      this.closeView.setOnClickListener(this);
   }
}
