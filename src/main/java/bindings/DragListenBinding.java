/*
 * Keeps the five views of the drag-to-listen strip as final fields, each set once by the
 * constructor. getRoot returns the outer ConstraintLayout. Nothing here inflates or finds views,
 * so whoever builds it must pass views taken from the same inflated layout.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.belmevel.quatetor.widgets.QuateTorNoFlingHorScrollView;
import com.belmevel.quatetor.widgets.QuateTorClipCornerImageView;

/** Views of the drag-to-listen audio strip. */
public final class DragListenBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final QuateTorClipCornerImageView audioTrackImg;
    public final LinearLayout dragWave;
    public final QuateTorNoFlingHorScrollView dragWaveScroll;
    public final TextView dragTime;

    /**
     * Arguments are stored as given, with no null checks, so a null passed here only shows up when
     * that field is used.
     */
    public DragListenBinding(ConstraintLayout root, QuateTorClipCornerImageView audioTrackImg, LinearLayout dragWave, QuateTorNoFlingHorScrollView dragWaveScroll, TextView dragTime) {
        this.root = root;
        this.audioTrackImg = audioTrackImg;
        this.dragWave = dragWave;
        this.dragWaveScroll = dragWaveScroll;
        this.dragTime = dragTime;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
