/*
 * Holds direct references to the views of a video page layout, in the ViewBinding pattern: getRoot
 * returns the root ConstraintLayout, and each other field is a named child. The two constructors
 * take different widget types for the same roles. For example, seekBar is a QuateTorVideoSeekBar
 * in one and a ConstraintLayout in the other, and videoView is a VideoView or a TextView. Fields
 * are therefore typed as shared supertypes such as View, ViewGroup and TextView, so code reading a
 * field must cast to the concrete type it expects.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

public final class VideoPageBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root of the layout, which getRoot returns as ViewBinding requires.
     */
    public final ConstraintLayout rootView;


    /**
     * Typed View because the first constructor passes a QuateTorVideoSeekBar and the second a
     * ConstraintLayout.
     */
    @NonNull
    public final View seekBar;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout makingLayout;

    @NonNull
    public final ConstraintLayout successLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView tagImage;

    @NonNull
    public final View closeView;

    /**
     * A QuateTorDownloadFailedPageViewV2 from the first constructor, a ConstraintLayout from the
     * second.
     */
    @NonNull
    public final ViewGroup failedPage;

    /**
     * A TextView from both constructors, so it can be used without a cast, as titleText can.
     */
    @NonNull
    public final TextView hintText;

    /**
     * A LinearLayout from the first constructor, a TextView from the second.
     */
    @NonNull
    public final View manageLayout;

    /**
     * A ProgressBar from the first constructor, a TextView from the second.
     */
    @NonNull
    public final View progressView;

    /**
     * A LinearLayout from the first constructor, a RelativeLayout from the second.
     */
    @NonNull
    public final ViewGroup previewLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Only the first constructor supplies a real VideoView; the second supplies a TextView, so
     * check the type before calling video methods.
     */
    @NonNull
    public final View videoView;

    /**
     * An ImageView from the first constructor, a WebView from the second.
     */
    @NonNull
    public final View contentView;

    /**
     * Stores each argument as given in its matching field. The argument order differs from the
     * second constructor, so a caller must match this one exactly.
     */
    public VideoPageBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull QuateTorVideoSeekBar seekBar,
            @NonNull QuateTorDownloadFailedPageViewV2 failedPage,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout makingLayout,
            @NonNull ConstraintLayout successLayout,
            @NonNull ImageView coverImage,
            @NonNull ImageView iconImage,
            @NonNull ImageView tagImage,
            @NonNull ImageView contentView,
            @NonNull LinearLayout previewLayout,
            @NonNull LinearLayout manageLayout,
            @NonNull ProgressBar progressView,
            @NonNull TextView titleText,
            @NonNull TextView hintText,
            @NonNull VideoView videoView,
            @NonNull View closeView,
            @NonNull View view) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.failedPage = failedPage;
        this.headerLayout = headerLayout;
        this.makingLayout = makingLayout;
        this.successLayout = successLayout;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.tagImage = tagImage;
        this.contentView = contentView;
        this.previewLayout = previewLayout;
        this.manageLayout = manageLayout;
        this.progressView = progressView;
        this.titleText = titleText;
        this.hintText = hintText;
        this.videoView = videoView;
        this.closeView = closeView;
        this.view = view;
    }

    /**
     * The last argument of each constructor: any View in the first and a ConstraintLayout in the
     * second.
     */
    @NonNull
    public final View view;

    /**
     * Fills the same roles as the first constructor with other widget types and a different order.
     * For example, seekBar is the fifth argument here but the second there.
     */
    public VideoPageBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout headerLayout,
                            @NonNull ConstraintLayout makingLayout,
                            @NonNull ConstraintLayout successLayout,
                            @NonNull ConstraintLayout seekBar,
                            @NonNull ImageView coverImage,
                            @NonNull ImageView iconImage,
                            @NonNull ImageView tagImage,
                            @NonNull ConstraintLayout failedPage,
                            @NonNull WebView contentView,
                            @NonNull RelativeLayout previewLayout,
                            @NonNull TextView titleText,
                            @NonNull TextView hintText,
                            @NonNull TextView manageLayout,
                            @NonNull TextView progressView,
                            @NonNull TextView videoView,
                            @NonNull TextView closeView,
                            @NonNull ConstraintLayout view) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.makingLayout = makingLayout;
        this.successLayout = successLayout;
        this.seekBar = seekBar;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.tagImage = tagImage;
        this.failedPage = failedPage;
        this.contentView = contentView;
        this.previewLayout = previewLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.manageLayout = manageLayout;
        this.progressView = progressView;
        this.videoView = videoView;
        this.closeView = closeView;
        this.view = view;
    }

    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
