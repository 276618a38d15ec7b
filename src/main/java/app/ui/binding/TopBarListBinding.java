/*
 * Maps two different layouts onto one field set and records which one in type: 1 for the list
 * layout, 0 for the picture upload layout. In the first, listContainer is a RecyclerView and the
 * text fields hold TextViews. In the second, listContainer is the upload widget, and textTwo,
 * titleText and divider hold the three EditTexts, so check type before using those fields.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final class TopBarListBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ViewGroup listContainer;
    public final TextView textOne;
    public final TextView textTwo;
    public final View divider;
    public final TextView titleText;
    public final int type;

    /**
     * The parameters shift by one: backButton goes to textOne, and the parameter named textOne
     * goes to textTwo.
     */
    public TopBarListBinding(ConstraintLayout root, RecyclerView recyclerView, RecyclerView secondaryRecycler, TextView backButton, TextView textOne, TextView titleText, View divider) {
        this.type = 1;
        this.root = root;
        this.listContainer = recyclerView;
        this.textOne = backButton;
        this.textTwo = textOne;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * labelText fills textOne, while divider holds an EditText here, so treating divider as a
     * plain separator only fits instances with type 1.
     */
    public TopBarListBinding(ConstraintLayout root, LorveBexPictureUploadWidget listContainer, QuateTorTopBarView topBarView, EditText stepOneEdit, EditText stepTwoEdit, EditText stepThreeEdit, TextView labelText) {
        this.type = 0;
        this.root = root;
        this.listContainer = listContainer;
        this.textTwo = stepOneEdit;
        this.titleText = stepTwoEdit;
        this.divider = stepThreeEdit;
        this.textOne = labelText;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
