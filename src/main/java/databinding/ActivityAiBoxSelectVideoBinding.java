/*
 * Keeps the views of the video-picking screen, found once, so the screen reaches its grid, its
 * confirm text and its back view by field; getRoot returns the ConstraintLayout used as content.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of activity_ai_box_select_video: the video grid, the confirm button and the back area. */
public final class ActivityAiBoxSelectVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView rvVideos;
    public final TextView tvConfirm;
    public final View viewBack;

    /**
     * Takes each view as already found; nothing is checked or looked up here.
     */
    public ActivityAiBoxSelectVideoBinding(ConstraintLayout rootView, RecyclerView rvVideos, TextView tvConfirm, View viewBack) {
        this.rootView = rootView;
        this.rvVideos = rvVideos;
        this.tvConfirm = tvConfirm;
        this.viewBack = viewBack;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
