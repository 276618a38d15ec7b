/*
 * Holds final references to the views of one three-slot picture-to-video screen. Each slot has its
 * own add layout, image layout, picture, delete button, tip text, crop button and crop Group.
 * There is no array or per-slot object, so handling all slots means touching three parallel fields
 * by name. References are set once in the constructor and never change, and getRoot is typed as
 * ConstraintLayout so callers get the root without a cast.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorPointsView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Views of activity_ai_vidu_img_video (three picture slots: left, middle, right), looked up by
 * AiViDuImgVideoActivity.inflateContentView.
 */
public final class AiViDuImgVideoBinding implements ViewBinding {
    /**
     * Returned by getRoot. The six slot layouts further down share this type but are never the
     * root.
     */
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final View btnGenerate;
    /**
     * Each Group sets the visibility of all views it references in one call, so one of these
     * covers a whole slot's referenced views.
     */
    public final Group groupCropLeft;
    public final Group groupCropMiddle;
    public final Group groupCropRight;
    public final ImageView ivPreview;
    public final ImageView ivBack;
    public final ImageView ivSound;
    public final ImageView ivDeleteLeft;
    public final ImageView ivDeleteMiddle;
    public final ImageView ivDeleteRight;
    public final ImageView ivLeft;
    public final ImageView ivMiddle;
    public final ImageView ivRight;
    /**
     * The player type comes from the xyz.doikki video player library, not from android.widget, so
     * its API is that library's.
     */
    public final VideoView videoView;
    public final ConstraintLayout layoutAddLeft;
    public final ConstraintLayout layoutAddMiddle;
    public final ConstraintLayout layoutAddRight;
    /**
     * A Space view takes room in layout but draws nothing.
     */
    public final Space statusBarSpace;
    public final ConstraintLayout layoutImageLeft;
    public final ConstraintLayout layoutImageMiddle;
    public final ConstraintLayout layoutImageRight;
    public final TextView tvTipLeft;
    public final TextView tvTipMiddle;
    public final TextView tvTipRight;
    public final View btnCropLeft;
    public final View btnCropMiddle;
    public final View btnCropRight;
    public final TextView tvTitle;

    /**
     * Thirty arguments in one list. The left, middle, right order repeats for each kind of slot
     * view, and same-typed neighbours mean a misplaced argument compiles but binds the wrong slot.
     * No argument is checked for null.
     */
    public AiViDuImgVideoBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, View btnGenerate, Group groupCropLeft, Group groupCropMiddle, Group groupCropRight, ImageView ivPreview, ImageView ivBack, ImageView ivSound, ImageView ivDeleteLeft, ImageView ivDeleteMiddle, ImageView ivDeleteRight, ImageView ivLeft, ImageView ivMiddle, ImageView ivRight, VideoView videoView, ConstraintLayout layoutAddLeft, ConstraintLayout layoutAddMiddle, ConstraintLayout layoutAddRight, Space statusBarSpace, ConstraintLayout layoutImageLeft, ConstraintLayout layoutImageMiddle, ConstraintLayout layoutImageRight, TextView tvTipLeft, TextView tvTipMiddle, TextView tvTipRight, View btnCropLeft, View btnCropMiddle, View btnCropRight, TextView tvTitle) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.btnGenerate = btnGenerate;
        this.groupCropLeft = groupCropLeft;
        this.groupCropMiddle = groupCropMiddle;
        this.groupCropRight = groupCropRight;
        this.ivPreview = ivPreview;
        this.ivBack = ivBack;
        this.ivSound = ivSound;
        this.ivDeleteLeft = ivDeleteLeft;
        this.ivDeleteMiddle = ivDeleteMiddle;
        this.ivDeleteRight = ivDeleteRight;
        this.ivLeft = ivLeft;
        this.ivMiddle = ivMiddle;
        this.ivRight = ivRight;
        this.videoView = videoView;
        this.layoutAddLeft = layoutAddLeft;
        this.layoutAddMiddle = layoutAddMiddle;
        this.layoutAddRight = layoutAddRight;
        this.statusBarSpace = statusBarSpace;
        this.layoutImageLeft = layoutImageLeft;
        this.layoutImageMiddle = layoutImageMiddle;
        this.layoutImageRight = layoutImageRight;
        this.tvTipLeft = tvTipLeft;
        this.tvTipMiddle = tvTipMiddle;
        this.tvTipRight = tvTipRight;
        this.btnCropLeft = btnCropLeft;
        this.btnCropMiddle = btnCropMiddle;
        this.btnCropRight = btnCropRight;
        this.tvTitle = tvTitle;
    }

    /**
     * Covariant return: narrowing View to ConstraintLayout still satisfies ViewBinding and spares
     * callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
