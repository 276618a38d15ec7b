/*
 * Reminder popup shown over a translucent black backdrop; the ok and close views both dismiss it,
 * while the title and content views are only looked up and not filled here.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopInputIllegalReminder extends BasePopupWindow implements View.OnClickListener {
   public ImageView closeView;
   public TextView okView;
   public TextView contentView;
   public TextView titleView;

   public PopInputIllegalReminder(Activity activity) {
      super(activity);
      setContentView(R.layout.pop_input_illegal_reminder);
      // The backdrop colour comes from the activity's color_trans_black_70 resource.
      this.setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
   }

   /**
    * Every registered click, ok or close, takes the same dismiss path.
    */
   @Override
   public final void onClick(View view) {
      this.dismiss();
   }

   @Override
   public final void onViewCreated(View view) {
      this.contentView = (TextView)view.findViewById(R.id.tv_illegal_content);
      this.okView = (TextView)view.findViewById(R.id.tv_ok);
      this.closeView = (ImageView)view.findViewById(R.id.img_pop_close);
      this.titleView = (TextView)view.findViewById(R.id.tv_title);
      this.okView.setOnClickListener(this);
      this.closeView.setOnClickListener(this);
   }
}
