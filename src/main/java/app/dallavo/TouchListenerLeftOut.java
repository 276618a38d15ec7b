/*
 * Handles touch mode 0 for a make activity: when a finger lifts, the activity's input field takes
 * focus and then NetworkUtils.hideKeyboard is called on it. False is returned for every action and
 * mode, so the touch is never consumed and the view still runs its own handling.
 */
package app.dallavo;

import android.view.MotionEvent;
import android.view.View;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 of TouchListener, moved here while DallaVoMakeActivity does not compile. Nothing calls
 * this.
 */
final class TouchListenerLeftOut {
	public BaseBindActivity activity;

	public boolean onTouch(View v, MotionEvent event, int mode) {
		switch (mode) {
		   case 0:
			   DallaVoMakeActivity personMakeActivity = (DallaVoMakeActivity) activity;
			   int initialPosition = DallaVoMakeActivity.initialPosition;
			   final DallaVoMakeActivity makeActivity = personMakeActivity;
			   // A null activity throws here, naming this$0, before any event is read.
			   Intrinsics.checkNotNull(makeActivity, "this$0");
		       switch (event.getAction()) {
		           case MotionEvent.ACTION_UP:
		               View inputView = makeActivity.etInput;
		               // etInput is checked before each use; an unset field throws the
		               // uninitialized-property error, so the throw null after it is never
		               // reached.
		               if (inputView == null) {
		                   Intrinsics.throwUninitializedPropertyAccessException("etInput");
		                   throw null;
		               }
		               inputView.requestFocus();
		               QuateTorPrinterEditText editText = makeActivity.etInput;
		               if (editText == null) {
		                   Intrinsics.throwUninitializedPropertyAccessException("etInput");
		                   throw null;
		               }
		               NetworkUtils.hideKeyboard(editText);
		               break;
		       }
		       return false;
		}
		return false;
	}
}
