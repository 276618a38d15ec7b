/*
 * Clears any earlier disallow-intercept request on the touched view's parent for each touch event,
 * and returns false so the event is not consumed and reaches the view's own handling.
 */
package com.belmevel.quatetor.ui.test;

import android.view.MotionEvent;
import android.view.View;

public final
class ParentDisallowTouchListenerA implements View.OnTouchListener {
    // Lets the parent intercept touch events again
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int thirdVideoFlag = FuncTestActivity.DEFAULT_INDEX;
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
