package app.dallavo;

import android.view.MotionEvent;
import android.view.View;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.utils.NetworkUtils;
import com.lorvozo.libaippt.ui.AiPPTShowActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * mode 0 expects an DallaVoMakeActivity and any other mode an AiPPTShowActivity; a mismatch
 * throws ClassCastException.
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
			   DallaVoMakeActivity personMakeActivity = (DallaVoMakeActivity) activity;
			   int initialPosition = DallaVoMakeActivity.initialPosition;
			   final DallaVoMakeActivity makeActivity = personMakeActivity;
			   Intrinsics.checkNotNull(makeActivity, "this$0");
		       switch (event.getAction()) {
		           case MotionEvent.ACTION_UP:
		               // throwUninitialized reports the missing view; the throw null after it ends
		               // the branch even if that call returns.
		               View inputView = makeActivity.etInput;
		               if (inputView == null) {
		                   Intrinsics.throwUninitializedPropertyAccessException("etInput");
		                   throw null;
		               }
		               // On release, the input takes focus and the keyboard is hidden.
		               inputView.requestFocus();
		               QuateTorPrinterEditText editText = makeActivity.etInput;
		               if (editText == null) {
		                   Intrinsics.throwUninitializedPropertyAccessException("etInput");
		                   throw null;
		               }
		               NetworkUtils.hideKeyboard(editText);
		               break;
		       }
		       // Returning false leaves the touch to the view's own handling.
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
