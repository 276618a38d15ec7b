/*
 * Binds a layout on a ConstraintLayout and keeps the root and its CheckBox as fields. The check
 * box is the only child exposed, so its state is read from checkBox. The container, list, rolling
 * text and three text views passed in must be found under getRoot().
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class PayTypeCheckBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final CheckBox checkBox;

    public PayTypeCheckBinding(ConstraintLayout root, QuateTorPayTypeContainerV2 rootContainer, CheckBox checkBox, RecyclerView recyclerView, RollingTextView rollingText, TextView titleText, TextView subtitleText, TextView payButton) {
        this.rootView = root;
        this.checkBox = checkBox;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
