/*
 * Holds the views of a picture-showing screen, built from the caller's own lookups. Unlike the
 * other bindings here it does not implement ViewBinding, so it cannot be passed where a
 * ViewBinding is expected, though getRoot still returns the root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views bound from the screen's layout (the screen inflates it and finds each view). */
public final class PowerPointPlayBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout cShowPic;
    public final ConstraintLayout containerTopBar;
    public final ImageView imgPageClose;
    public final ImageView imgToolMore;
    public final RecyclerView rvPic;
    public final View vZw;
    public final View viewStatusBar;

    /**
     * root, cShowPic and containerTopBar are all ConstraintLayouts, and vZw and viewStatusBar are
     * both Views, so swapping either set compiles but binds the wrong views.
     */
    public PowerPointPlayBinding(ConstraintLayout root, ConstraintLayout cShowPic, ConstraintLayout containerTopBar, ImageView imgPageClose, ImageView imgToolMore, RecyclerView rvPic, View vZw, View viewStatusBar) {
        this.root = root;
        this.cShowPic = cShowPic;
        this.containerTopBar = containerTopBar;
        this.imgPageClose = imgPageClose;
        this.imgToolMore = imgToolMore;
        this.rvPic = rvPic;
        this.vZw = vZw;
        this.viewStatusBar = viewStatusBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
