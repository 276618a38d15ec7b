/*
 * Holds a title bar's back button, title and three right-hand buttons, either found inside an
 * existing view by bind() or passed in through one of four constructors that accept different root
 * and child classes. bind() looks up five IDs from the base library's R class in a fixed order and
 * builds the RelativeLayout-rooted shape only when every lookup succeeds. The four non-title
 * fields are typed View so that each constructor's widget classes fit, which means callers cast
 * them according to the root class they expect.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;

/**
 * 标题栏绑定
 */
public final class TitleBarBinding implements ViewBinding {
    // 根视图，供 getRoot() 返回
    @NonNull
    private final View root;
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View rightButtonThree;
    @NonNull
    public final View rightButtonOne;
    @NonNull
    public final View rightButtonTwo;

    /**
     * The shape bind() produces: a RelativeLayout root with four ImageView buttons.
     */
    public TitleBarBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView backButton,
            @NonNull ImageView rightButtonOne,
            @NonNull ImageView rightButtonTwo,
            @NonNull ImageView rightButtonThree,
            @NonNull TextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.rightButtonOne = rightButtonOne;
        this.rightButtonTwo = rightButtonTwo;
        this.rightButtonThree = rightButtonThree;
        this.titleText = titleText;
    }

    /**
     * root must already contain the five views, because bind() does not inflate anything. It casts
     * root to RelativeLayout only after all five are found, so a root of another class fails with
     * ClassCastException at that point.
     */
    public static TitleBarBinding bind(@NonNull View root) {
        // id tracks the lookup in progress, so if tv_page_title is the first view missing, the
        // thrown message names that resource.
        int id;
        id = R.id.page_back_btn;
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(id, root);
        if (backButton != null) {
            id = R.id.page_right_btn1;
            ImageView rightButtonOne = (ImageView) ViewFinder.findChildViewById(id, root);
            if (rightButtonOne != null) {
                id = R.id.page_right_btn2;
                ImageView rightButtonTwo = (ImageView) ViewFinder.findChildViewById(id, root);
                if (rightButtonTwo != null) {
                    id = R.id.page_right_btn3;
                    ImageView rightButtonThree = (ImageView) ViewFinder.findChildViewById(id, root);
                    if (rightButtonThree != null) {
                        id = R.id.tv_page_title;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(id, root);
                        if (titleText != null) {
                            return new TitleBarBinding(
                                    (RelativeLayout) root,
                                    backButton,
                                    rightButtonOne,
                                    rightButtonTwo,
                                    rightButtonThree,
                                    titleText
                            );
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup; IDs after that one are not looked up.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * A ConstraintLayout root whose rightButtonTwo slot is a WebView; rightButtonOne and
     * rightButtonThree accept any View.
     */
    public TitleBarBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView backButton,
            @NonNull TextView titleText,
            @NonNull View rightButtonThree,
            @NonNull View rightButtonOne,
            @NonNull WebView rightButtonTwo) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.rightButtonThree = rightButtonThree;
        this.rightButtonOne = rightButtonOne;
        this.rightButtonTwo = rightButtonTwo;
    }

    /**
     * A LinearLayoutCompat root; backButton and rightButtonOne are Buttons, and the other two
     * slots are LinearLayouts.
     */
    public TitleBarBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull Button rightButtonOne,
            @NonNull Button backButton,
            @NonNull LinearLayout rightButtonTwo,
            @NonNull LinearLayout rightButtonThree,
            @NonNull TextView titleText) {
        this.root = root;
        this.rightButtonOne = rightButtonOne;
        this.backButton = backButton;
        this.rightButtonTwo = rightButtonTwo;
        this.rightButtonThree = rightButtonThree;
        this.titleText = titleText;
    }

    /**
     * A ConstraintLayout root with a ConstraintLayout in rightButtonOne and a RecyclerView in
     * rightButtonTwo. This constructor and the WebView one both take a ConstraintLayout root, and
     * Java tells them apart by the types of the remaining parameters.
     */
    public TitleBarBinding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout rightButtonOne,
            @NonNull ImageView backButton,
            @NonNull RecyclerView rightButtonTwo,
            @NonNull TextView titleText,
            @NonNull View rightButtonThree) {
        this.root = root;
        this.rightButtonOne = rightButtonOne;
        this.backButton = backButton;
        this.rightButtonTwo = rightButtonTwo;
        this.titleText = titleText;
        this.rightButtonThree = rightButtonThree;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root as View, since the constructors store a RelativeLayout, a
        // LinearLayoutCompat or a ConstraintLayout.
        return root;
    }

}
