/*
 * Permission tip popup that shows the given text; clicks are ignored and keyboard adaptation is
 * turned off.
 */
package com.belmevel.baselib.pop;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPermissionTipWindow extends BasePopupWindow implements View.OnClickListener {
   public TextView contentView;

   public PopPermissionTipWindow(Activity activity, String content) {
      super(activity);
      setContentView(R.layout.permission_layout);
      activity = (Activity)AiFuncUtils.weakActivity(activity);
      // Relies on onViewCreated having run during setContentView, since contentView is only
      // assigned there.
      this.contentView.setText(content);
   }

   /**
    * Empty handler: no view registers this listener, and a click would have no effect.
    */
   @Override
   public final void onClick(View view) {
   }

   @Override
   public final void onViewCreated(View view) {
      this.setKeyboardAdaptive(false);
      this.contentView = (TextView)view.findViewById(R.id.permission_content);
   }
}
