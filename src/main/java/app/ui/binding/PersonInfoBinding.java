/*
 * Groups the views of the personal information list into final fields that the constructor sets
 * once. getRoot returns the root layout, which is the view standing for the whole layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** activity_person_info: the personal information list. */
public final class PersonInfoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imgBack;
    public final RecyclerView recyclerView;
    public final TextView tvHint;
    public final View viewTopBg;

    public PersonInfoBinding(ConstraintLayout root, ImageView imgBack, RecyclerView recyclerView, TextView tvHint, View viewTopBg) {
        this.root = root;
        this.imgBack = imgBack;
        this.recyclerView = recyclerView;
        this.tvHint = tvHint;
        this.viewTopBg = viewTopBg;
    }

    @Override
    public View getRoot() {
        // Returns the root as a plain View. The root field still gives the ConstraintLayout type.
        return root;
    }
}
