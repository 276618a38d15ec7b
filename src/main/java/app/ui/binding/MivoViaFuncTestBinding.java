/*
 * Groups the views of a test screen that takes a picture and a video as input, all on a
 * constraint-layout root. They are a picture upload widget, a video upload view, a remove Button,
 * three EditText inputs, an add image, a LinearLayoutCompat frame container and a debug submit
 * text. All fields are public final and set once, and getRoot returns the root as
 * ConstraintLayout.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

/** Views of the one-click video test screen: picture and video inputs, text settings and the frame list. */
public final class MivoViaFuncTestBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LorveBexPictureUploadWidget pictureWidget;
    public final QuateTorFuncTestVideoUploadView videoUploadView;
    public final Button removeButton;
    public final EditText scriptInput;
    public final EditText frameTimeInput;
    public final EditText videoSizeInput;
    public final ImageView addButton;
    public final LinearLayoutCompat frameContainer;
    public final TextView debugSubmitButton;

    /**
     * The three EditText arguments are told apart only by position, in the order script, frame
     * time, video size; each argument is stored as given with no null check.
     */
    public MivoViaFuncTestBinding(ConstraintLayout root, LorveBexPictureUploadWidget pictureWidget, QuateTorFuncTestVideoUploadView videoUploadView,
                                  Button removeButton, EditText scriptInput, EditText frameTimeInput, EditText videoSizeInput,
                                  ImageView addButton, LinearLayoutCompat frameContainer, TextView debugSubmitButton) {
        this.root = root;
        this.pictureWidget = pictureWidget;
        this.videoUploadView = videoUploadView;
        this.removeButton = removeButton;
        this.scriptInput = scriptInput;
        this.frameTimeInput = frameTimeInput;
        this.videoSizeInput = videoSizeInput;
        this.addButton = addButton;
        this.frameContainer = frameContainer;
        this.debugSubmitButton = debugSubmitButton;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
