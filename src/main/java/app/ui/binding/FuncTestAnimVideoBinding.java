/*
 * Holds the views of a test screen for animation videos: a LinearLayoutCompat root, three text
 * actions and seven upload views of one custom type. The fields are public and final and are set
 * once by the constructor. getRoot is declared with the LinearLayoutCompat type instead of View.
 * This still satisfies the ViewBinding interface, because Java allows a narrower return type on an
 * override, and it lets callers use the root as a LinearLayoutCompat without a cast.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

/** Views of the animation-video test screen: three action texts and seven video slots. */
public final class FuncTestAnimVideoBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayoutCompat root;
    public final TextView resetButton;
    public final TextView clearButton;
    public final TextView debugButton;
    public final QuateTorFuncTestVideoUploadView firstUploadView;
    public final QuateTorFuncTestVideoUploadView secondUploadView;
    public final QuateTorFuncTestVideoUploadView thirdUploadView;
    public final QuateTorFuncTestVideoUploadView fourthUploadView;
    public final QuateTorFuncTestVideoUploadView fifthUploadView;
    public final QuateTorFuncTestVideoUploadView sixthUploadView;
    public final QuateTorFuncTestVideoUploadView seventhUploadView;

    /**
     * The seven upload views share one type, so only their position in the call decides which
     * field each one lands in; every argument is kept as passed.
     */
    public FuncTestAnimVideoBinding(LinearLayoutCompat root, TextView resetButton, TextView clearButton, TextView debugButton,
                                    QuateTorFuncTestVideoUploadView firstUploadView, QuateTorFuncTestVideoUploadView secondUploadView,
                                    QuateTorFuncTestVideoUploadView thirdUploadView, QuateTorFuncTestVideoUploadView fourthUploadView,
                                    QuateTorFuncTestVideoUploadView fifthUploadView, QuateTorFuncTestVideoUploadView sixthUploadView,
                                    QuateTorFuncTestVideoUploadView seventhUploadView) {
        this.root = root;
        this.resetButton = resetButton;
        this.clearButton = clearButton;
        this.debugButton = debugButton;
        this.firstUploadView = firstUploadView;
        this.secondUploadView = secondUploadView;
        this.thirdUploadView = thirdUploadView;
        this.fourthUploadView = fourthUploadView;
        this.fifthUploadView = fifthUploadView;
        this.sixthUploadView = sixthUploadView;
        this.seventhUploadView = seventhUploadView;
    }

    public final LinearLayoutCompat getRoot() {
        return root;
    }
}
