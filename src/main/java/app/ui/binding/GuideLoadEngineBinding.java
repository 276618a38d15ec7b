/*
 * Binds a loading page of six numbered steps, each made of an ImageView and a TextView that share
 * the step's number. The fields are set once by the constructor, and getRoot returns the
 * constraint-layout root. Nothing groups the views into arrays, so code that walks the steps must
 * name icon1 to icon6 and statusText1 to statusText6 one by one, keeping the numbers matched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of guide_load_engine: six step icons and their six status lines, in step order.
 */
public final class GuideLoadEngineBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final TextView statusText1;
    public final TextView statusText2;
    public final TextView statusText3;
    public final TextView statusText4;
    public final TextView statusText5;
    public final TextView statusText6;

    /**
     * All six icons come first and then all six status texts, rather than icon and text in pairs;
     * because the icons share a type and the texts share a type, a shifted position compiles but
     * binds the wrong step.
     */
    public GuideLoadEngineBinding(ConstraintLayout root, ImageView icon1, ImageView icon2, ImageView icon3,
                                  ImageView icon4, ImageView icon5, ImageView icon6, TextView statusText1,
                                  TextView statusText2, TextView statusText3, TextView statusText4,
                                  TextView statusText5, TextView statusText6) {
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.statusText1 = statusText1;
        this.statusText2 = statusText2;
        this.statusText3 = statusText3;
        this.statusText4 = statusText4;
        this.statusText5 = statusText5;
        this.statusText6 = statusText6;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
