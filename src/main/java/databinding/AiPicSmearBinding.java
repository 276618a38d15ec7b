/*
 * Bundles the views of one smear-editing screen into final fields set once in the constructor,
 * letting screen code reach the canvas, size bar, born button and close and toggle images without
 * lookups. getRoot returns the same ConstraintLayout held in rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorBornClickView;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;

/** Views of activity_ai_pic_smear: smear canvas, brush size bar, born button and top bar. */
public final class AiPicSmearBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorBornClickView quateTorBornClick;
    public final QuateTorContentSeekBar quateTorSeekBar;
    public final QuateTorSmearImageView quateTorSmear;
    /**
     * Shares its ConstraintLayout type with rootView but is a separate view that getRoot never
     * returns.
     */
    public final ConstraintLayout quateTorTopBar;
    public final CardView cardData;
    public final ImageView imgChangeNormal;
    public final ImageView imgNormalPic;
    public final ImageView imgPageClose;
    public final ImageView imgRemind;
    public final TextView tvEraser;
    public final View viewControlBg;

    /**
     * Four ImageViews are passed in a row, so their order must match the fields exactly; a swap
     * compiles yet binds the wrong image. No null checks are made.
     */
    public AiPicSmearBinding(ConstraintLayout rootView, QuateTorBornClickView quateTorBornClick, QuateTorContentSeekBar quateTorSeekBar, QuateTorSmearImageView quateTorSmear, ConstraintLayout quateTorTopBar, CardView cardData, ImageView imgChangeNormal, ImageView imgNormalPic, ImageView imgPageClose, ImageView imgRemind, TextView tvEraser, View viewControlBg) {
        this.rootView = rootView;
        this.quateTorBornClick = quateTorBornClick;
        this.quateTorSeekBar = quateTorSeekBar;
        this.quateTorSmear = quateTorSmear;
        this.quateTorTopBar = quateTorTopBar;
        this.cardData = cardData;
        this.imgChangeNormal = imgChangeNormal;
        this.imgNormalPic = imgNormalPic;
        this.imgPageClose = imgPageClose;
        this.imgRemind = imgRemind;
        this.tvEraser = tvEraser;
        this.viewControlBg = viewControlBg;
    }

    /**
     * Declared as View to meet ViewBinding; rootView gives the typed layout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
