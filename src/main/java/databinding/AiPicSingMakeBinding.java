/*
 * Keeps direct references to every view of one inflated make screen, so screen code reaches the
 * mode tabs, upload area, picture preview, same-style list and points view without repeated
 * lookups. All references arrive through the single constructor and are final, so the binding
 * never points at a different view after construction. getRoot exposes the outer ConstraintLayout,
 * the same object as rootView.
 */
package databinding;

import android.view.View;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;

/** Views of activity_ai_pic_sing_make: mode tabs, picture upload, same-style list, born button. */
public final class AiPicSingMakeBinding implements ViewBinding {
    /**
     * Returned by getRoot. containerUpload and containerUploadModule share the ConstraintLayout
     * type but are separate fields and never the root.
     */
    public final ConstraintLayout rootView;
    public final CalnoVikModeUploadWidget aiModeUpload;
    public final QuateTorPointsView aiPoints;
    public final QuateTorTopBarView aiTopBar;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapseLayout;
    public final ConstraintLayout containerUpload;
    public final ConstraintLayout containerUploadModule;
    /**
     * A ConstraintLayout Group, so one visibility change applies to every view it references at
     * once rather than to a single view.
     */
    public final Group groupPicture;
    public final ImageView imgPicClose;
    public final ImageView imgPicture;
    public final LinearLayout linearAddPicture;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewSame;
    public final TabLayout tabLayout;
    public final TextView tvClickBorn;
    public final TextView tvIllegalRemind;
    public final View viewDisableClick;

    /**
     * Parameter order must match the field each value lands in. ImageViews and TextViews sit next
     * to each other, so a swapped pair compiles but binds the wrong view. Nothing is checked for
     * null.
     */
    public AiPicSingMakeBinding(ConstraintLayout rootView, CalnoVikModeUploadWidget aiModeUpload, QuateTorPointsView aiPoints, QuateTorTopBarView aiTopBar, AppBarLayout appBarLayout, CollapsingToolbarLayout collapseLayout, ConstraintLayout containerUpload, ConstraintLayout containerUploadModule, Group groupPicture, ImageView imgPicClose, ImageView imgPicture, LinearLayout linearAddPicture, NestedScrollView nestedScrollView, RecyclerView recyclerViewSame, TabLayout tabLayout, TextView tvClickBorn, TextView tvIllegalRemind, View viewDisableClick) {
        this.rootView = rootView;
        this.aiModeUpload = aiModeUpload;
        this.aiPoints = aiPoints;
        this.aiTopBar = aiTopBar;
        this.appBarLayout = appBarLayout;
        this.collapseLayout = collapseLayout;
        this.containerUpload = containerUpload;
        this.containerUploadModule = containerUploadModule;
        this.groupPicture = groupPicture;
        this.imgPicClose = imgPicClose;
        this.imgPicture = imgPicture;
        this.linearAddPicture = linearAddPicture;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewSame = recyclerViewSame;
        this.tabLayout = tabLayout;
        this.tvClickBorn = tvClickBorn;
        this.tvIllegalRemind = tvIllegalRemind;
        this.viewDisableClick = viewDisableClick;
    }

    /**
     * Required by ViewBinding. It is typed as View, so code needing ConstraintLayout methods uses
     * rootView directly.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
