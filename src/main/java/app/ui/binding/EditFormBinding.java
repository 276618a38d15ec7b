/*
 * Holds a form's root layout, its two EditText inputs and five TextView labels, all passed to a
 * constructor that receives every view of the layout in one call. Only those eight references
 * become fields; code that needs the buttons, the seventeen rows or the footer text must look them
 * up under getRoot().
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EditFormBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final EditText inputOne;
    public final EditText inputTwo;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Arguments are positional, and inputOne and inputTwo sit between rowTwo and rowThree. A
     * caller must pass views in exactly this order; many parameters share a type, so a swap still
     * compiles but binds the wrong widget.
     */
    public EditFormBinding(LinearLayoutCompat root, Button buttonPrimary, Button buttonSecondary, ConstraintLayout rowOne, ConstraintLayout rowTwo, EditText inputOne, EditText inputTwo, ConstraintLayout rowThree, ConstraintLayout rowFour, ConstraintLayout rowFive, ConstraintLayout rowSix, ConstraintLayout rowSeven, ConstraintLayout rowEight, ConstraintLayout rowNine, ConstraintLayout rowTen, ConstraintLayout rowEleven, ConstraintLayout rowTwelve, ConstraintLayout rowThirteen, ConstraintLayout rowFourteen, ConstraintLayout rowFifteen, ConstraintLayout rowSixteen, ConstraintLayout rowSeventeen, TextView footerText, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        this.rootView = root;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
