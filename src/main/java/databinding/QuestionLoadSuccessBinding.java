/*
 * Carries the two texts of one question_load_success tree, passed in by the caller; getRoot
 * returns its ConstraintLayout.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of question_load_success. */
public final class QuestionLoadSuccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView continueButton;
    public final TextView descriptionText;

    /**
     * The two TextView arguments are positional; swapping them compiles but binds the wrong views.
     */
    public QuestionLoadSuccessBinding(ConstraintLayout rootView, TextView continueButton, TextView descriptionText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.descriptionText = descriptionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
