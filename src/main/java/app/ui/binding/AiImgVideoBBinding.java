/*
 * Collects the views of the video tab page as final fields set once by the constructor: the outer
 * TabLayout and ViewPager2, the points display and the make-video button. The binding does no
 * lookups, and connecting the tabs to the pager is left to the code that uses these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.google.android.material.tabs.TabLayout;

/** Views of fragment_ai_img_video_b: the outer tabs and pager of the video tab and its make button. */
public final class AiImgVideoBBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout makeVideoBtnView;
    public final TabLayout outerTabLayout;
    public final ViewPager2 outerViewPager;
    public final TextView makeVideoText;
    public final TextView secondText;
    public final View firstView;
    public final View secondView;

    /**
     * Arguments are kept exactly as passed. firstView and secondView are plain View references, so
     * only View methods apply to them without a cast.
     */
    public AiImgVideoBBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, ConstraintLayout mainLayout, ConstraintLayout makeVideoBtnView, TabLayout outerTabLayout, ViewPager2 outerViewPager, TextView makeVideoText, TextView secondText, View firstView, View secondView) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.mainLayout = mainLayout;
        this.makeVideoBtnView = makeVideoBtnView;
        this.outerTabLayout = outerTabLayout;
        this.outerViewPager = outerViewPager;
        this.makeVideoText = makeVideoText;
        this.secondText = secondText;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
