package app.dallavo;

import android.view.MotionEvent;
import android.view.View;

import com.belmevel.baselib.base.BaseBindActivity;
import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * mode 0 (kept in the LeftOut file until DallaVoMakeActivity compiles) expects a
 * DallaVoMakeActivity and any other mode an AiPPTShowActivity; a mismatch throws
 * ClassCastException.
 */
public final class TouchListener implements View.OnTouchListener {
	
	public final BaseBindActivity activity;
	
	public TouchListener(BaseBindActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (mode) {
		   case 0:
			   // The DallaVoMakeActivity branch waits in the LeftOut file; leave the touch to the view.
			   return false;
		   default:
			   AiPPTShowActivity pptActivity = (AiPPTShowActivity) activity;
	           String pptOssUrl = AiPPTShowActivity.pptOssUrl;
	           final AiPPTShowActivity activity = pptActivity;
	           switch (event.getAction()) {
	               case MotionEvent.ACTION_DOWN:
	                   activity.touchDownX = event.getX();
	                   activity.touchDownY = event.getY();
	                   break;
	               case MotionEvent.ACTION_UP:
	                   float bX = event.getX();
	                   float bY = event.getY();
	                   // A swipe farther than 100px closes the slideshow
	                   if (Math.abs(bX - activity.touchDownX) > 100
	                           || Math.abs(bY - activity.touchDownY) > 100) {
	                       // Pending handler callbacks are cleared before finish so none run on
	                       // the closed slideshow.
	                       if (activity.handler != null) {
	                           activity.handler.removeCallbacksAndMessages(null);
	                       }
	                       activity.finish();
	                   }
	                   break;
	           }
	           // Consuming every event, ACTION_DOWN included, is what keeps ACTION_UP arriving
	           // here, so the swipe can be measured.
	           return true;
		}
	}
	
	public final int mode;
}
