/*
 * Holds the views of the picture dance make screen, found elsewhere and passed in. They are the
 * points view and top bar, and the upload area with the picture preview, the add layout and the
 * clear icon. A same-style list sits in a nested scroll view, alongside bornButton, bornContent,
 * illegalRemind and disableClickView. getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;

/** Views of activity_ai_pic_dance_make: picture upload, same-style list, born button. */
public final class ActivityAiPicDanceMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final QuateTorTopBarView topBar;
    public final TextView bornContent;
    public final ConstraintLayout containerBottom;
    public final ConstraintLayout containerUpload;
    public final FrameLayout frameData;
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references in the
     * layout, not one single view.
     */
    public final Group pictureGroup;
    public final ImageView clearPictureButton;
    public final ImageView picturePreview;
    public final LinearLayout pictureAddLayout;
    public final NestedScrollView nestScrollView;
    public final RecyclerView sameStyleRecycler;
    public final TextView bornButton;
    public final TextView illegalRemind;
    /**
     * Typed only as View.
     */
    public final View disableClickView;

    /**
     * Stores all 16 views in parameter order, without checks. Three ConstraintLayouts, two
     * ImageViews and three TextViews share types, so a swapped pair compiles and binds the wrong
     * view.
     */
    public ActivityAiPicDanceMakeBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, QuateTorTopBarView topBar, TextView bornContent, ConstraintLayout containerBottom, ConstraintLayout containerUpload, FrameLayout frameData, Group pictureGroup, ImageView clearPictureButton, ImageView picturePreview, LinearLayout pictureAddLayout, NestedScrollView nestScrollView, RecyclerView sameStyleRecycler, TextView bornButton, TextView illegalRemind, View disableClickView) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.topBar = topBar;
        this.bornContent = bornContent;
        this.containerBottom = containerBottom;
        this.containerUpload = containerUpload;
        this.frameData = frameData;
        this.pictureGroup = pictureGroup;
        this.clearPictureButton = clearPictureButton;
        this.picturePreview = picturePreview;
        this.pictureAddLayout = pictureAddLayout;
        this.nestScrollView = nestScrollView;
        this.sameStyleRecycler = sameStyleRecycler;
        this.bornButton = bornButton;
        this.illegalRemind = illegalRemind;
        this.disableClickView = disableClickView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
