/*
 * Violation-words reminder popup; its correct and close views share one click handler, and that
 * handler only dismisses the popup.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopIllegalWordReminder extends BasePopupWindow implements View.OnClickListener {
   public ImageView closeView;
   public TextView correctView;


   /**
    * There is no view check, so any click routed here closes the popup.
    */
   @Override
   public final void onClick(View view) {
      this.dismiss();
   }

   @Override
   public final void onViewCreated(View view) {
      TextView wordsView = (TextView)view.findViewById(R.id.tv_illegal_words);
      this.correctView = (TextView)view.findViewById(R.id.tv_pop_correct);
      this.closeView = (ImageView)view.findViewById(R.id.img_pop_close);
      this.correctView.setOnClickListener(this);
      this.closeView.setOnClickListener(this);
   }

   protected PopIllegalWordReminder() {
      super((Context)null);
      setContentView(R.layout.pop_illegal_word_reminder);
   }
}
