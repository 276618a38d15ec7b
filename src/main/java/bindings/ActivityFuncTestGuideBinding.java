/*
 * Holds the views of a test menu: one EditText, one ImageView and eight TextViews under a
 * ConstraintLayout root named layout, which getRoot returns as a View. Seven of the TextViews are
 * named as buttons but are plain TextViews. They act as buttons only through click listeners the
 * caller sets.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the debug test menu: a count input, the test buttons and the current-test tip.
 */
public final class ActivityFuncTestGuideBinding implements ViewBinding {
    public final ConstraintLayout layout;
    /**
     * EditText yields its text as an Editable. The binding does no parsing or range check, so
     * turning the entered count into a number, and handling empty or non-numeric input, is done by
     * whoever reads it.
     */
    public final EditText videoCountInput;
    public final ImageView returnButton;
    public final TextView deepseekTestButton;
    public final TextView imageToVideoTestButton;
    /**
     * startTestButtonTwo comes before startTestButton here and in the constructor, with other
     * buttons between them. The two start buttons are therefore not adjacent in the argument list,
     * which is easy to mix up when passing them.
     */
    public final TextView startTestButtonTwo;
    public final TextView mivoViaTestButton;
    public final TextView animVideoTestButton;
    public final TextView startTestButton;
    public final TextView inspirationTestButton;
    public final TextView currentTestTip;

    /**
     * Eleven arguments assigned by position. The eight TextViews share a type, so any two swapped
     * still compile.
     */
    public ActivityFuncTestGuideBinding(ConstraintLayout layout, EditText videoCountInput, ImageView returnButton, TextView deepseekTestButton, TextView imageToVideoTestButton, TextView startTestButtonTwo, TextView mivoViaTestButton, TextView animVideoTestButton, TextView startTestButton, TextView inspirationTestButton, TextView currentTestTip) {
        this.layout = layout;
        this.videoCountInput = videoCountInput;
        this.returnButton = returnButton;
        this.deepseekTestButton = deepseekTestButton;
        this.imageToVideoTestButton = imageToVideoTestButton;
        this.startTestButtonTwo = startTestButtonTwo;
        this.mivoViaTestButton = mivoViaTestButton;
        this.animVideoTestButton = animVideoTestButton;
        this.startTestButton = startTestButton;
        this.inspirationTestButton = inspirationTestButton;
        this.currentTestTip = currentTestTip;
    }

    @Override
    public View getRoot() {
        return layout;
    }
}
