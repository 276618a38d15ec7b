/*
 * Gathers the views of an image-to-video test screen on a constraint-layout root: three upload
 * views, five size check boxes, an edit check box, an EditText, and submit and reset texts. The
 * fields are public and final, and getRoot returns the root as ConstraintLayout, which is narrower
 * than the View the interface declares. Code that reads the size choices must check the five boxes
 * one by one, because the class keeps no list or count of them.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

/** Views of the image-to-video inspiration test screen: three video slots, five size boxes, the edit switch, the text and two actions. */
public final class ImaToVideoTestBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorFuncTestVideoUploadView coverVideo1View;
    public final QuateTorFuncTestVideoUploadView coverVideo2View;
    public final QuateTorFuncTestVideoUploadView finalVideo3View;
    public final CheckBox sizeBox1;
    public final CheckBox sizeBox2;
    public final CheckBox sizeBox3;
    public final CheckBox sizeBox4;
    public final CheckBox sizeBox5;
    public final CheckBox canEditBox;
    public final EditText textInput;
    public final TextView submitButton;
    public final TextView resetButton;

    /** scrollView and firstText are checked by the caller but not kept. */
    public ImaToVideoTestBinding(ConstraintLayout root, QuateTorFuncTestVideoUploadView coverVideo1View,
                                 QuateTorFuncTestVideoUploadView coverVideo2View, QuateTorFuncTestVideoUploadView finalVideo3View,
                                 CheckBox sizeBox1, CheckBox sizeBox2, CheckBox sizeBox3, CheckBox sizeBox4, CheckBox sizeBox5,
                                 CheckBox canEditBox, EditText textInput, NestedScrollView scrollView, TextView firstText,
                                 TextView submitButton, TextView resetButton) {
        // The five size boxes and the edit box are all CheckBox, so each value lands in a field by
        // position alone; every kept argument is stored unchanged.
        this.root = root;
        this.coverVideo1View = coverVideo1View;
        this.coverVideo2View = coverVideo2View;
        this.finalVideo3View = finalVideo3View;
        this.sizeBox1 = sizeBox1;
        this.sizeBox2 = sizeBox2;
        this.sizeBox3 = sizeBox3;
        this.sizeBox4 = sizeBox4;
        this.sizeBox5 = sizeBox5;
        this.canEditBox = canEditBox;
        this.textInput = textInput;
        this.submitButton = submitButton;
        this.resetButton = resetButton;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
