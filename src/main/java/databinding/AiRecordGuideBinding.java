/*
 * Keeps final references to the views of one guide layout, set once by the constructor, with
 * getRoot returning rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of ai_record_guide_view_layout: the picture and sound guide tabs. */
public final class AiRecordGuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * An inner layout of the same type as rootView, not the view getRoot returns.
     */
    public final ConstraintLayout container;
    public final ImageView imgImageTab;
    public final ImageView imgSoundTab;
    public final LinearLayout llImageLayout;
    public final TextView tvGuideImage;
    public final TextView tvGuideSound;

    /**
     * The two ImageViews and the two TextViews are told apart by position only, so image and sound
     * arguments must not be swapped.
     */
    public AiRecordGuideBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView imgImageTab, ImageView imgSoundTab, LinearLayout llImageLayout, TextView tvGuideImage, TextView tvGuideSound) {
        this.rootView = rootView;
        this.container = container;
        this.imgImageTab = imgImageTab;
        this.imgSoundTab = imgSoundTab;
        this.llImageLayout = llImageLayout;
        this.tvGuideImage = tvGuideImage;
        this.tvGuideSound = tvGuideSound;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
