/*
 * Holds the views of the picture detail screen, passed in ready: a ViewPager2, a prompt edit area
 * with its send layout, and a title group with back and more icons. It also holds the regenerate,
 * download, prompt and save rows and a points view. Unlike the other view bindings here, getRoot
 * is declared to return ConstraintLayout, so callers get the root without a cast.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belmevel.baselib.widgets.QuateTorPointsView;

/**
 * Views of activity_ai_pic_detail, looked up by AiPicDetailActivity.inflateContentView.
 */
public final class ActivityAiPicDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView pointsView;
    public final ConstraintLayout editLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout sendLayout;
    public final EditText promptEdit;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references in the
     * layout at once.
     */
    public final Group titleGroup;
    public final ImageView moreButton;
    public final ImageView backButton;
    public final LinearLayout regenerateLayout;
    public final LinearLayout downloadLayout;
    public final LinearLayout promptLayout;
    public final LinearLayout saveLayout;
    public final ConstraintLayout editEntryLayout;
    public final ViewPager2 viewPager;

    /**
     * Stores the 15 views in parameter order, unchecked. Four ConstraintLayouts, five
     * LinearLayouts and two ImageViews share types, so a swapped pair still compiles.
     */
    public ActivityAiPicDetailBinding(ConstraintLayout rootView, QuateTorPointsView pointsView, ConstraintLayout editLayout,
                                      ConstraintLayout contentLayout, LinearLayout sendLayout, EditText promptEdit,
                                      Group titleGroup, ImageView moreButton, ImageView backButton,
                                      LinearLayout regenerateLayout, LinearLayout downloadLayout, LinearLayout promptLayout,
                                      LinearLayout saveLayout, ConstraintLayout editEntryLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.pointsView = pointsView;
        this.editLayout = editLayout;
        this.contentLayout = contentLayout;
        this.sendLayout = sendLayout;
        this.promptEdit = promptEdit;
        this.titleGroup = titleGroup;
        this.moreButton = moreButton;
        this.backButton = backButton;
        this.regenerateLayout = regenerateLayout;
        this.downloadLayout = downloadLayout;
        this.promptLayout = promptLayout;
        this.saveLayout = saveLayout;
        this.editEntryLayout = editEntryLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
