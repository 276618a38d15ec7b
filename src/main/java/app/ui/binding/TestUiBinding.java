/*
 * Holds the views of the caption and effect test screen: an effect progress bar, two seek bars for
 * caption position and size, a caption config view and a play button. The constructor only stores
 * them, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.widgets.QuateTorCaptionConfigView;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;

/** Views of the caption and effect test screen. */
public final class TestUiBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorEffectProgressBar effectProgressBar;
    public final QuateTorContentSeekBar captionPositionSeekBar;
    public final QuateTorContentSeekBar captionSizeSeekBar;
    public final QuateTorCaptionConfigView captionConfigView;
    public final Button playButton;

    /**
     * Both seek bars share one type, so position must come before size. Swapping them compiles but
     * wires each control to the other field.
     */
    public TestUiBinding(ConstraintLayout root, QuateTorEffectProgressBar effectProgressBar, QuateTorContentSeekBar captionPositionSeekBar,
                         QuateTorContentSeekBar captionSizeSeekBar, QuateTorCaptionConfigView captionConfigView, Button playButton) {
        this.root = root;
        this.effectProgressBar = effectProgressBar;
        this.captionPositionSeekBar = captionPositionSeekBar;
        this.captionSizeSeekBar = captionSizeSeekBar;
        this.captionConfigView = captionConfigView;
        this.playButton = playButton;
    }

    /**
     * Narrows the ViewBinding return to ConstraintLayout, so no cast is needed.
     */
    public final ConstraintLayout getRoot() {
        return root;
    }
}
