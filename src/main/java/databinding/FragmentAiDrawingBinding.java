/*
 * Holds final references to the views of one drawing tab: prompt input, send and random buttons,
 * picture add, remove and preview, the two style widgets, and the history and example lists.
 * Unlike the other bindings here, its root is a RelativeLayout, and getRoot returns it as a View.
 * All references come through the single constructor and never change afterwards.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.quatetor.widgets.QuateTorPicStyleConfigWidget;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;

/**
 * Views of the drawing tab: prompt input, style widgets, preview, history and example lists.
 */
public final class FragmentAiDrawingBinding implements ViewBinding {
    /**
     * A RelativeLayout, not a ConstraintLayout, so code that casts the getRoot result must use
     * this type.
     */
    public final RelativeLayout root;
    public final QuateTorPicStyleConfigWidget styleConfigWidget;
    public final QuateTorPicStyleSelectWidget styleSelectWidget;
    public final QuateTorPointsView pointsView;
    public final ImageView btnRandom;
    public final View continueToggleArea;
    /**
     * A CheckBox, so its state is read and set through isChecked and setChecked.
     */
    public final CheckBox continueCheckBox;
    public final ConstraintLayout optionLayout;
    public final ConstraintLayout picPreviewLayout;
    public final LinearLayout btnSend;
    /**
     * An EditText holding the prompt; its current text is read with getText.
     */
    public final EditText etPrompt;
    public final ImageView btnAddPicture;
    public final ImageView btnRemovePicture;
    public final ImageView ivPreview;
    public final LinearLayout sceneRoot;
    public final LinearLayout inputLayout;
    public final RelativeLayout exampleLayout;
    public final RecyclerView rvHistory;
    public final RecyclerView rvExample;
    public final TextView tvDelete;
    public final View keyboardSpace;
    public final View touchMask;
    public final ConstraintLayout normalBar;
    public final ImageView selectIcon;

    /**
     * Twenty-four arguments matched by position. Neighbours such as btnAddPicture,
     * btnRemovePicture and ivPreview share the ImageView type, so a swap compiles yet binds the
     * wrong view. No null checks are made.
     */
    public FragmentAiDrawingBinding(RelativeLayout root, QuateTorPicStyleConfigWidget styleConfigWidget, QuateTorPicStyleSelectWidget styleSelectWidget, QuateTorPointsView pointsView, ImageView btnRandom, View continueToggleArea, CheckBox continueCheckBox, ConstraintLayout optionLayout, ConstraintLayout picPreviewLayout, LinearLayout btnSend, EditText etPrompt, ImageView btnAddPicture, ImageView btnRemovePicture, ImageView ivPreview, LinearLayout sceneRoot, LinearLayout inputLayout, RelativeLayout exampleLayout, RecyclerView rvHistory, RecyclerView rvExample, TextView tvDelete, View keyboardSpace, View touchMask, ConstraintLayout normalBar, ImageView selectIcon) {
        this.root = root;
        this.styleConfigWidget = styleConfigWidget;
        this.styleSelectWidget = styleSelectWidget;
        this.pointsView = pointsView;
        this.btnRandom = btnRandom;
        this.continueToggleArea = continueToggleArea;
        this.continueCheckBox = continueCheckBox;
        this.optionLayout = optionLayout;
        this.picPreviewLayout = picPreviewLayout;
        this.btnSend = btnSend;
        this.etPrompt = etPrompt;
        this.btnAddPicture = btnAddPicture;
        this.btnRemovePicture = btnRemovePicture;
        this.ivPreview = ivPreview;
        this.sceneRoot = sceneRoot;
        this.inputLayout = inputLayout;
        this.exampleLayout = exampleLayout;
        this.rvHistory = rvHistory;
        this.rvExample = rvExample;
        this.tvDelete = tvDelete;
        this.keyboardSpace = keyboardSpace;
        this.touchMask = touchMask;
        this.normalBar = normalBar;
        this.selectIcon = selectIcon;
    }

    /**
     * Returns root typed as View; read root directly for RelativeLayout methods.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
