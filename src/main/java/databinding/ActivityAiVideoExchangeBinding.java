/*
 * Holds the views of one screen layout so an activity can reach them as typed fields instead of
 * looking each up by id. The constructor fills every field once, and getRoot hands back the top
 * ConstraintLayout, which is what the activity sets as its content.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_video_exchange, looked up by MivoViaExchangeActivity.inflateContentView. */
public final class ActivityAiVideoExchangeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout flContainer;
    public final ImageView ivBack;
    public final ImageView ivEdit;
    public final TextView tvCancel;
    public final TextView tvSelectAll;
    public final TextView tvTitle;

    /**
     * lineTop and viewTopBar are taken as arguments but not kept, so no field of this binding
     * reaches them.
     */
    public ActivityAiVideoExchangeBinding(ConstraintLayout rootView, FrameLayout flContainer, ImageView ivBack,
                                          ImageView ivEdit, View lineTop, TextView tvCancel, TextView tvSelectAll,
                                          TextView tvTitle, View viewTopBar) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivBack = ivBack;
        this.ivEdit = ivEdit;
        this.tvCancel = tvCancel;
        this.tvSelectAll = tvSelectAll;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
