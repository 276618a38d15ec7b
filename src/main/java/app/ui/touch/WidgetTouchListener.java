package app.ui.touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;

/**
 * Scroll box of the music input inside the scrolling page: while a finger is down the page does
 * not take the gesture, so the box itself scrolls.
 */
public final class WidgetTouchListener implements View.OnTouchListener {
    public final BeltaRaEditWidget widget;

    public WidgetTouchListener(BeltaRaEditWidget widget) {
        this.widget = widget;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return false;
    }
}
