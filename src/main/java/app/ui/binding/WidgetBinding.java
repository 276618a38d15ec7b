/*
 * Holds the views of the person and sequel select widget as final fields filled by the constructor
 * in parameter order. The person area has an icon, a list and a select button. The sequel area has
 * a name list, a horizontal video list and an indicator. Two tabs sit alongside, plus loading,
 * error and unavailable state layouts. getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.HorizontalRecyclerView;

/** Views of the person/sequel select widget. */
public final class WidgetBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout sequelContainer;
    public final ImageView personIcon;
    /**
     * Loading, error and unavailable are separate RelativeLayouts. Nothing here switches between
     * them; the owner sets which one is visible.
     */
    public final RelativeLayout loadingLayout;
    public final RelativeLayout errorLayout;
    public final RelativeLayout unavailableLayout;
    public final RelativeLayout selectPersonButton;
    public final ConstraintLayout personContainer;
    public final RecyclerView personList;
    public final RecyclerView sequelNameList;
    /**
     * HorizontalRecyclerView is a base-library list type, kept apart from the two plain
     * RecyclerViews.
     */
    public final HorizontalRecyclerView sequelVideoList;
    public final TextView specifyTab;
    public final TextView defaultTab;
    public final TextView sequelIndicator;

    /**
     * Four RelativeLayouts and three TextViews are adjacent in this list. A swapped pair still
     * compiles, so keep the order in step with the call site.
     */
    public WidgetBinding(ConstraintLayout root, ConstraintLayout sequelContainer, ImageView personIcon, RelativeLayout loadingLayout, RelativeLayout errorLayout, RelativeLayout unavailableLayout, RelativeLayout selectPersonButton, ConstraintLayout personContainer, RecyclerView personList, RecyclerView sequelNameList, HorizontalRecyclerView sequelVideoList, TextView specifyTab, TextView defaultTab, TextView sequelIndicator) {
        this.root = root;
        this.sequelContainer = sequelContainer;
        this.personIcon = personIcon;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.unavailableLayout = unavailableLayout;
        this.selectPersonButton = selectPersonButton;
        this.personContainer = personContainer;
        this.personList = personList;
        this.sequelNameList = sequelNameList;
        this.sequelVideoList = sequelVideoList;
        this.specifyTab = specifyTab;
        this.defaultTab = defaultTab;
        this.sequelIndicator = sequelIndicator;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
