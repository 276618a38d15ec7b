package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Two layouts under one name: the photos-to-life guide (back button, loader, page frame and
 * page label) and the single-picture test screen. Fields of the other layout are null.
 */
public final class SinglePicBornBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup root;
    public final ImageView backButton;
    public final LottieAnimationView animationView;
    public final FrameLayout frameContainer;
    public final TextView labelText;
    public final ImageView picImage;
    public final Button bornButton;
    public final EditText promptInput;
    public final EditText secondaryInput;
    public final EditText tertiaryInput;

    /** The guide; dividerView is checked by the caller but not kept. */
    public SinglePicBornBinding(ConstraintLayout root, ImageView backButton, LottieAnimationView animationView,
                                FrameLayout frameContainer, TextView labelText, View dividerView) {
        this.root = root;
        this.backButton = backButton;
        this.animationView = animationView;
        this.frameContainer = frameContainer;
        this.labelText = labelText;
        this.picImage = null;
        this.bornButton = null;
        this.promptInput = null;
        this.secondaryInput = null;
        this.tertiaryInput = null;
    }

    /** The test screen: its born button, three prompt boxes and the picture. */
    public SinglePicBornBinding(LinearLayoutCompat root, Button button, EditText firstEdit, EditText secondEdit,
                                EditText thirdEdit, ImageView picImage) {
        this.root = root;
        this.backButton = null;
        this.animationView = null;
        this.frameContainer = null;
        this.labelText = null;
        this.picImage = picImage;
        this.bornButton = button;
        this.promptInput = firstEdit;
        this.secondaryInput = secondEdit;
        this.tertiaryInput = thirdEdit;
    }

    public final ViewGroup getRoot() {
        return root;
    }
}
