/*
 * Holds the views of the muscle fragment layout: an upload widget, a strength widget, a points
 * view, two TextViews and a plain View, all set once by the constructor. getRoot returns the
 * ConstraintLayout root, typed as View, so callers needing ConstraintLayout methods read rootView.
 */
package binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;
import com.belmevel.libaimuscle.widgets.LorveBexStrengthWidget;

/** Views of fragment_ai_muscle: the picture upload, strength selector, points and the make button. */
public final class FragmentAiMuscleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LorveBexPictureUploadWidget pictureUploadWidget;
    public final LorveBexStrengthWidget strengthWidget;
    public final QuateTorPointsView pointsView;
    public final TextView bornTag;
    public final TextView submitButton;
    /**
     * Typed as a plain View, so callers can use only generic View operations on it, such as
     * visibility or click handling, unless they cast.
     */
    public final View disabledOverlay;

    /**
     * Arguments are assigned by position. bornTag and submitButton are both TextViews, so swapping
     * them still compiles but binds each to the other's view.
     */
    public FragmentAiMuscleBinding(ConstraintLayout rootView, LorveBexPictureUploadWidget pictureUploadWidget, LorveBexStrengthWidget strengthWidget, QuateTorPointsView pointsView, TextView bornTag, TextView submitButton, View disabledOverlay) {
        this.rootView = rootView;
        this.pictureUploadWidget = pictureUploadWidget;
        this.strengthWidget = strengthWidget;
        this.pointsView = pointsView;
        this.bornTag = bornTag;
        this.submitButton = submitButton;
        this.disabledOverlay = disabledOverlay;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
