/*
 * Collects the views of a screen built on a ConstraintLayout: an audio upload widget, eleven video
 * upload views, four video players, twelve picture upload widgets, eight text inputs, nine images,
 * three nested scroll views, a list layout and two text views. The constructor receives them in
 * layout order and stores each one in a final public field. A screen can then read or wire any
 * widget straight from the binding, while getRoot() supplies the view to attach. Nothing is looked
 * up or checked here, so a null argument stays null in its field.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevel.quatetor.widgets.QuateTorFuncTestAudioUpload;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final class FuncTestBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Declared as View, but the constructor only accepts a ConstraintLayout, so at run time the
     * root is always a ConstraintLayout. Callers must cast it to use layout-specific methods.
     */
    public final android.view.View rootView;

    /**
     * In the constructor, scrollViewA follows textInputD, scrollViewB follows textInputE and
     * scrollViewC follows textInputH. Anyone building this by hand must keep that interleaving.
     */
    public final NestedScrollView scrollViewA;
    public final NestedScrollView scrollViewB;
    public final NestedScrollView scrollViewC;
    /**
     * titleText and subtitleText are declared first among the texts but are the last two
     * constructor parameters, so field order is no guide to argument order.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * The audio upload widget is the first parameter after the root.
     */
    public final QuateTorFuncTestAudioUpload audioUpload;
    public final QuateTorFuncTestVideoUploadView videoUploadA;
    /**
     * videoViewA sits between videoUploadA and videoUploadB in parameter order, while videoViewB
     * to videoViewD come together right after pictureUploadL.
     */
    public final QuateTorVideoView videoViewA;
    public final QuateTorFuncTestVideoUploadView videoUploadB;
    /**
     * Picture upload letters A to L also follow constructor order. Counting from the first
     * parameter after the root, pictureUploadA is fifth and pictureUploadL is twenty-fifth.
     */
    public final LorveBexPictureUploadWidget pictureUploadA;
    public final LorveBexPictureUploadWidget pictureUploadB;
    public final LorveBexPictureUploadWidget pictureUploadC;
    public final QuateTorFuncTestVideoUploadView videoUploadC;
    public final QuateTorFuncTestVideoUploadView videoUploadD;
    public final QuateTorFuncTestVideoUploadView videoUploadE;
    public final QuateTorFuncTestVideoUploadView videoUploadF;
    public final LorveBexPictureUploadWidget pictureUploadD;
    public final LorveBexPictureUploadWidget pictureUploadE;
    public final QuateTorFuncTestVideoUploadView videoUploadG;
    public final QuateTorFuncTestVideoUploadView videoUploadH;
    public final LorveBexPictureUploadWidget pictureUploadF;
    public final QuateTorFuncTestVideoUploadView videoUploadI;
    public final LorveBexPictureUploadWidget pictureUploadG;
    public final LorveBexPictureUploadWidget pictureUploadH;
    public final LorveBexPictureUploadWidget pictureUploadI;
    public final LorveBexPictureUploadWidget pictureUploadJ;
    public final QuateTorFuncTestVideoUploadView videoUploadJ;
    public final QuateTorFuncTestVideoUploadView videoUploadK;
    public final LorveBexPictureUploadWidget pictureUploadK;
    public final LorveBexPictureUploadWidget pictureUploadL;
    public final QuateTorVideoView videoViewB;
    public final QuateTorVideoView videoViewC;
    public final QuateTorVideoView videoViewD;
    /**
     * Text inputs A to H fill parameter positions 29 to 38 after the root, skipping 33 and 35,
     * where scroll views sit. Position 39 is the last scroll view.
     */
    public final EditText textInputA;
    public final EditText textInputB;
    public final EditText textInputC;
    public final EditText textInputD;
    public final EditText textInputE;
    public final EditText textInputF;
    public final EditText textInputG;
    public final EditText textInputH;
    /**
     * The nine images are passed as one contiguous run, positions 40 to 48 after the root,
     * followed by listLayout at 49.
     */
    public final ImageView imageA;
    public final ImageView imageB;
    public final ImageView imageC;
    public final ImageView imageD;
    public final ImageView imageE;
    public final ImageView imageF;
    public final ImageView imageG;
    public final ImageView imageH;
    public final ImageView imageI;
    public final LinearLayout listLayout;

    /**
     * Takes 52 arguments, the root and 51 child views. Since many share a type, swapping two of
     * the same type compiles silently but binds the wrong widget, so every call must follow the
     * listed order exactly.
     */
    public FuncTestBinding(ConstraintLayout root, QuateTorFuncTestAudioUpload audioUpload, QuateTorFuncTestVideoUploadView videoUploadA, QuateTorVideoView videoViewA, QuateTorFuncTestVideoUploadView videoUploadB, LorveBexPictureUploadWidget pictureUploadA, LorveBexPictureUploadWidget pictureUploadB, LorveBexPictureUploadWidget pictureUploadC, QuateTorFuncTestVideoUploadView videoUploadC, QuateTorFuncTestVideoUploadView videoUploadD, QuateTorFuncTestVideoUploadView videoUploadE, QuateTorFuncTestVideoUploadView videoUploadF, LorveBexPictureUploadWidget pictureUploadD, LorveBexPictureUploadWidget pictureUploadE, QuateTorFuncTestVideoUploadView videoUploadG, QuateTorFuncTestVideoUploadView videoUploadH, LorveBexPictureUploadWidget pictureUploadF, QuateTorFuncTestVideoUploadView videoUploadI, LorveBexPictureUploadWidget pictureUploadG, LorveBexPictureUploadWidget pictureUploadH, LorveBexPictureUploadWidget pictureUploadI, LorveBexPictureUploadWidget pictureUploadJ, QuateTorFuncTestVideoUploadView videoUploadJ, QuateTorFuncTestVideoUploadView videoUploadK, LorveBexPictureUploadWidget pictureUploadK, LorveBexPictureUploadWidget pictureUploadL, QuateTorVideoView videoViewB, QuateTorVideoView videoViewC, QuateTorVideoView videoViewD, EditText textInputA, EditText textInputB, EditText textInputC, EditText textInputD, NestedScrollView scrollViewA, EditText textInputE, NestedScrollView scrollViewB, EditText textInputF, EditText textInputG, EditText textInputH, NestedScrollView scrollViewC, ImageView imageA, ImageView imageB, ImageView imageC, ImageView imageD, ImageView imageE, ImageView imageF, ImageView imageG, ImageView imageH, ImageView imageI, LinearLayout listLayout, TextView titleText, TextView subtitleText) {
        this.rootView = root;
        this.scrollViewA = scrollViewA;
        this.scrollViewB = scrollViewB;
        this.scrollViewC = scrollViewC;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.audioUpload = audioUpload;
        this.videoUploadA = videoUploadA;
        this.videoViewA = videoViewA;
        this.videoUploadB = videoUploadB;
        this.pictureUploadA = pictureUploadA;
        this.pictureUploadB = pictureUploadB;
        this.pictureUploadC = pictureUploadC;
        this.videoUploadC = videoUploadC;
        this.videoUploadD = videoUploadD;
        this.videoUploadE = videoUploadE;
        this.videoUploadF = videoUploadF;
        this.pictureUploadD = pictureUploadD;
        this.pictureUploadE = pictureUploadE;
        this.videoUploadG = videoUploadG;
        this.videoUploadH = videoUploadH;
        this.pictureUploadF = pictureUploadF;
        this.videoUploadI = videoUploadI;
        this.pictureUploadG = pictureUploadG;
        this.pictureUploadH = pictureUploadH;
        this.pictureUploadI = pictureUploadI;
        this.pictureUploadJ = pictureUploadJ;
        this.videoUploadJ = videoUploadJ;
        this.videoUploadK = videoUploadK;
        this.pictureUploadK = pictureUploadK;
        this.pictureUploadL = pictureUploadL;
        this.videoViewB = videoViewB;
        this.videoViewC = videoViewC;
        this.videoViewD = videoViewD;
        this.textInputA = textInputA;
        this.textInputB = textInputB;
        this.textInputC = textInputC;
        this.textInputD = textInputD;
        this.textInputE = textInputE;
        this.textInputF = textInputF;
        this.textInputG = textInputG;
        this.textInputH = textInputH;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.imageD = imageD;
        this.imageE = imageE;
        this.imageF = imageF;
        this.imageG = imageG;
        this.imageH = imageH;
        this.imageI = imageI;
        this.listLayout = listLayout;
    }

    /**
     * Returns the ConstraintLayout passed as root, typed as View to match the ViewBinding
     * contract.
     */
    public final android.view.View getRoot() {
        return rootView;
    }
}
