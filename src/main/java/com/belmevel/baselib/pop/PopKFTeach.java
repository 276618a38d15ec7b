/*
 * Teach popup that dismisses on an outside tap or a back press; when a listener exists, its button
 * records the teach as shown while the listener's teach helper is paused.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.personalcenter.handlers.FuncContainerTeachListener;

import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.AppSharedPrefs;

import razerdp.basepopup.BasePopupWindow;

/**
 * Teach popup. The button records that the teach was shown; the close button only calls the base
 * dismiss().
 */
public class PopKFTeach extends BasePopupWindow implements View.OnClickListener {
   public ImageView closeView;
   public TextView btnView;
   /**
    * Typed as Listener but filled with a FuncContainerTeachListener, which onClick casts back to,
    * so any other Listener placed here would throw ClassCastException on the button tap.
    */
   public PopKFTeach.Listener listener;

   public PopKFTeach(Context context, FuncContainerTeachListener listener) {
      super(context);
      setContentView(R.layout.pop_kf_teach);
      this.listener = listener;
      this.setOutSideDismiss(true);
      this.setBackPressEnable(true);
   }

   @Override
   public final void dismiss() {
      super.dismiss();
   }

   @Override
   public final void onClick(View view) {
      if (view == this.btnView) {
         // The popup is dismissed before the listener work; a null listener leaves only the
         // dismiss.
         super.dismiss();
         if (this.listener != null) {
            FuncContainerTeachListener teachListener = (FuncContainerTeachListener)this.listener;
            // The teach is marked shown between the pause and the resume of the container's teach
            // helper.
            teachListener.container.teachHelper.pause();
            AppSharedPrefs.getInstance().markTeachShown();
            teachListener.container.teachHelper.resume();
         }
      } else if (view == this.closeView) {
         super.dismiss();
      }

   }

   @Override
   public final void onViewCreated(View view) {
      this.closeView = (ImageView)view.findViewById(R.id.img_close);
      this.btnView = (TextView)view.findViewById(R.id.tv_btn);
      this.btnView.setOnClickListener(this);
      this.closeView.setOnClickListener(this);
   }

   public interface Listener {
   }
}
