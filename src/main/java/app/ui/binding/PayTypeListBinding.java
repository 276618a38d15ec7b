/*
 * Keeps only the ConstraintLayout root of a layout that also holds a container widget, a
 * RecyclerView and two text views. Those children have no fields, so callers look them up under
 * the view that getRoot() returns.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;

public final class PayTypeListBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public PayTypeListBinding(ConstraintLayout root, QuateTorPayTypeContainerV2 rootContainer, RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
        this.rootView = root;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
