/*
 * Collects the views of a button bar layout, either by inflating the layout through inflate() or
 * by taking views that were already found through one of two constructors. inflate() looks up five
 * children in a fixed order and builds variant 0 only when all of them are present; the second
 * constructor marks its result as variant 2. Several fields are typed View because the two
 * constructors pass different widget classes for them, so layoutVariant tells which cast is valid.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;

public final class ButtonBarBinding implements ViewBinding {
    // 布局变体，标记由哪个构造函数创建
    public final int layoutVariant;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds an ImageView after inflate() or the first constructor, and a LinearLayoutCompat after
     * the second constructor.
     */
    @NonNull
    public final View imageView;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * A FrameLayout from the first constructor and a TextView from the second.
     */
    @NonNull
    public final View frameView;

    @NonNull
    public final TextView labelText;

    public ButtonBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull LottieAnimationView animationView,
            @NonNull FrameLayout frameView,
            @NonNull TextView labelText,
            @NonNull View borderView,
            int variant) {
        this.layoutVariant = variant;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.frameView = frameView;
        this.labelText = labelText;
    }

    @NonNull
    public static ButtonBarBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // No parent is given and attachToRoot is false, so the inflated root is not attached
        // anywhere and its layout_ attributes are not turned into layout params.
        View root = inflater.inflate(
                2131558531,
                null,
                false
        );
        // id is rewritten before each lookup, so a null result leaves it naming the missing
        // resource; for example, if the image and animation views are found but the frame is not,
        // id still holds the frame's ID at the throw.
        int id;
        id = 2131362884;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(id, root);
        if (imageView != null) {
            id = 2131363232;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (animationView != null) {
                id = 2131363455;
                FrameLayout frameView = (FrameLayout) ViewFinder.findChildViewById(id, root);
                if (frameView != null) {
                    id = 2131364393;
                    TextView labelText = (TextView) ViewFinder.findChildViewById(id, root);
                    if (labelText != null) {
                        id = 2131364778;
                        View borderView = ViewFinder.findChildViewById(id, root);
                        if (borderView != null) {
                            // Reached only when all five lookups returned a view. The root is cast
                            // to ConstraintLayout, so a layout with another root class fails here
                            // with ClassCastException rather than with the exception below.
                            return new ButtonBarBinding(
                                    (ConstraintLayout) root,
                                    imageView, animationView, frameView, labelText, borderView, 0
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

    public ButtonBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayoutCompat imageView,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView labelText,
            @NonNull TextView frameView,
               TextView borderView) {
        // This constructor takes no variant argument and records 2 itself.
        this.layoutVariant = 2;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.labelText = labelText;
        this.frameView = frameView;
    }

}
