package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the task history fragments (person, sing, PPT, mosaic, dance): list, empty hint, bottom gap. */
public final class FragmentAiMuscleHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View bottomIntervalV;
    public final LinearLayout emptyDataHintView;
    public final RecyclerView historyRv;
    public final int variant; // which history layout it was made from

    public FragmentAiMuscleHistoryBinding(ConstraintLayout rootView, View bottomIntervalV, LinearLayout emptyDataHintView, RecyclerView historyRv, int variant) {
        this.rootView = rootView;
        this.bottomIntervalV = bottomIntervalV;
        this.emptyDataHintView = emptyDataHintView;
        this.historyRv = historyRv;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
