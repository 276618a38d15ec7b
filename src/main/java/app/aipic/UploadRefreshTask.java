/*
 * When run with type 1, animates the upload widget's container shrinking to wrap its content;
 * other types return at once.
 */
package app.aipic;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;

import android.transition.TransitionManager;

/** Upload-widget step; case 1: the song is loaded, so the widget shrinks to its player (animated). */
public final class UploadRefreshTask implements Runnable {
    public final CalnoVikModeUploadWidget widget;
    public final int type;

    public UploadRefreshTask(CalnoVikModeUploadWidget widget, int type) {
        this.widget = widget;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 1) return;
        ConstraintLayout layout = (ConstraintLayout) widget.binding.containerView;
        // A null transition uses the default AutoTransition; both the container and the play
        // widget are watched so their changes animate together.
        TransitionManager.beginDelayedTransition(layout, null);
        TransitionManager.beginDelayedTransition(widget.playWidget, null);
        layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changing the layout params alone does not relayout the view, so this request applies the
        // new height.
        layout.requestLayout();
    }
}
