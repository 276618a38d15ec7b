/*
 * Network-error popup with close and retry views. Each tap first passes a fast-click guard; close
 * then dismisses and reports onClose, while retry only reports onRetry and leaves the popup open.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickGuard;

import com.belmevel.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Network-error popup. callback is optional; with none set, retry does nothing and close only
 * calls dismiss().
 */
public class PopNetworkRemind extends BasePopupWindow implements View.OnClickListener {
   public ImageView closeView;
   public TextView retryView;
   public PopNetworkRemind.Callback2 callback;

   public PopNetworkRemind(Context context) {
      super(context);
      setContentView(R.layout.network_error);
   }

   @Override
   public final void onClick(View view) {
      // Quick repeated taps are dropped by ClickGuard.isFastClick before anything runs.
      if (view == this.closeView) {
         if (ClickGuard.isFastClick(view)) {
            return;
         }

         // The popup is asked to close before the callback hears of the tap.
         this.dismiss();
         if (this.callback != null) {
            this.callback.onClose();
         }
      } else if (view == this.retryView) {
         if (ClickGuard.isFastClick(view)) {
            return;
         }

         // Retry never dismisses here, so the popup stays up unless something else closes it.
         if (this.callback != null) {
            this.callback.onRetry();
         }
      }

   }

   @Override
   public final void onViewCreated(View view) {
      this.closeView = (ImageView)view.findViewById(R.id.close_dialog);
      this.closeView.setOnClickListener(this);
      this.retryView = (TextView)view.findViewById(R.id.retry_network);
      this.retryView.setOnClickListener(this);
   }

   /**
    * Receiver for the two button taps; each method runs once per tap that passes the guard, and
    * only when a callback is set.
    */
   public interface Callback2 {
      void onClose();

      void onRetry();
   }
}
