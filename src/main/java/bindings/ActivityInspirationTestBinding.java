/*
 * Holds the views of an inspiration test screen: three Buttons, four EditTexts, an ImageView, a
 * submit TextView and two video views. The video views come from the xyz.doikki player library,
 * not the platform. getRoot returns the ConstraintLayout root with its concrete type.
 */
package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import xyz.doikki.videoplayer.player.VideoView;

/** Views of the inspiration test screen: three pickers, four text inputs, the results and a submit text. */
public final class ActivityInspirationTestBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final Button pickFirstVideoButton;
    public final Button pickImageButton;
    public final Button pickSecondVideoButton;
    /**
     * The four EditTexts give raw text only. The binding does no validation, so empty input
     * reaches whoever reads these fields.
     */
    public final EditText funNameInput;
    public final EditText firstLevelNameInput;
    public final EditText gameplayNameInput;
    public final EditText promptInput;
    public final ImageView resultImage;
    public final TextView submitButton;
    /**
     * This VideoView is the doikki player library's class, not android.widget.VideoView, so calls
     * on it follow that library's API; resultVideo is the same type.
     */
    public final VideoView gameplayVideo;
    public final VideoView resultVideo;

    /** firstText is checked by the caller but not kept. */
    public ActivityInspirationTestBinding(ConstraintLayout root, Button pickFirstVideoButton, Button pickImageButton,
                                          Button pickSecondVideoButton, EditText funNameInput, EditText firstLevelNameInput,
                                          EditText gameplayNameInput, EditText promptInput, ImageView resultImage,
                                          TextView firstText, TextView submitButton, VideoView gameplayVideo, VideoView resultVideo) {
        // Arguments are matched by position. firstText sits between resultImage and submitButton,
        // so a caller must still pass a TextView there even though no field receives it.
        this.root = root;
        this.pickFirstVideoButton = pickFirstVideoButton;
        this.pickImageButton = pickImageButton;
        this.pickSecondVideoButton = pickSecondVideoButton;
        this.funNameInput = funNameInput;
        this.firstLevelNameInput = firstLevelNameInput;
        this.gameplayNameInput = gameplayNameInput;
        this.promptInput = promptInput;
        this.resultImage = resultImage;
        this.submitButton = submitButton;
        this.gameplayVideo = gameplayVideo;
        this.resultVideo = resultVideo;
    }

    /**
     * Returns the concrete ConstraintLayout while still satisfying ViewBinding, so callers can use
     * layout-specific methods on the root without a cast.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
