/*
 * Holds typed references to one layout's views: a BeltaRaControlWidget, a QuateTorBlurImageView
 * and two image views, a ViewPager2, a LinearLayout of controls and three divider views. The
 * constructor fills all of them once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.baselib.widgets.QuateTorBlurImageView;
import com.belmevel.libaimusic.widgets.BeltaRaControlWidget;

import app.viewbind.LayoutBinding;

public final class MusicPlayerBinding implements LayoutBinding {
    public final LinearLayout controlsLayout;
    public final ImageView coverImage;
    public final View dividerBottom;
    public final View dividerMiddle;
    public final View dividerTop;
    public final ImageView mContentView;
    public final QuateTorBlurImageView mCoverView;
    public final ViewPager2 mCoverViewPager;
    public final BeltaRaControlWidget mMusicPlayerControl;
    public final ConstraintLayout rootView;

    /**
     * The parameter order differs from the field order: the root ConstraintLayout comes first,
     * then the control widget, then the blur view, so arguments must follow this list.
     */
    public MusicPlayerBinding(
        ConstraintLayout constraintLayout,
        BeltaRaControlWidget musicPlayerControl,
        QuateTorBlurImageView coverView,
        ImageView contentView,
        ImageView coverImage,
        LinearLayout controlsLayout,
        ViewPager2 coverViewPager,
        View dividerTop,
        View dividerMiddle,
        View dividerBottom
    ) {
        // The constraintLayout parameter is stored as rootView; each field with the m prefix takes
        // the parameter of the same name without that prefix.
        this.rootView = constraintLayout;
        this.mMusicPlayerControl = musicPlayerControl;
        this.mCoverView = coverView;
        this.mContentView = contentView;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.mCoverViewPager = coverViewPager;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }
}
