/*
 * Binds activity_ai_person_make by id lookup: bind wraps a root view and the private constructor
 * finds its 30 children. These run from the points view and prompt input to the mine,
 * prefabricated and timbre lists, the no-network panel with tvRetry, and the scroll hint views.
 * bind is the only way in, so the caller inflates the layout itself and passes the root; getRoot
 * then returns that same root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.privatro.libaiperson.R;

/** Views of activity_ai_person_make: figure and voice choice, prompt input, born button. */
public final class ActivityAiPersonMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorPointsView aiPoints;
    public final ConstraintLayout clOneselfVideo;
    public final ConstraintLayout clPrefabricated;
    public final ConstraintLayout containerBottom;
    public final ConstraintLayout containerCharacter;
    public final QuateTorPrinterEditText etInput;
    public final ImageView imgHistory;
    public final ImageView imgManageHistory;
    public final ImageView imgPageClose;
    public final LinearLayout llNoOneselfVideo;
    public final RecyclerView recyclerViewMine;
    public final RecyclerView recyclerViewPrefabricated;
    public final RecyclerView recyclerViewTimbre;
    public final RelativeLayout rlNoNetwork;
    public final RecyclerView rvAiPrompt;
    public final NestedScrollView scrollView;
    /**
     * scrollHint, scrollTip, viewBottomHolder, viewDisableClick and viewTopTab are typed only as
     * View, so only View methods reach them without a cast.
     */
    public final View scrollHint;
    public final View scrollTip;
    public final TextView tvAddFigureImage;
    public final TextView tvAiCreatea;
    public final TextView tvClear;
    public final TextView tvClickBorn;
    public final TextView tvInputLimit;
    public final TextView tvManageHistory;
    public final TextView tvPrefabricatedPortrayal;
    public final TextView tvRecordPortrayal;
    public final TextView tvRetry;
    public final View viewBottomHolder;
    public final View viewDisableClick;
    public final View viewTopTab;

    private ActivityAiPersonMakeBinding(View root) {
        // The cast runs first, so a root that is not a ConstraintLayout fails here before any
        // lookup runs.
        rootView = (ConstraintLayout) root;
        // Each lookup is cast to the type of the field it fills, so an id whose view has another
        // class throws ClassCastException at the assignment; an id not found leaves the field
        // null.
        aiPoints = root.findViewById(R.id.ai_points);
        clOneselfVideo = root.findViewById(R.id.cl_oneself_video);
        clPrefabricated = root.findViewById(R.id.cl_prefabricated);
        containerBottom = root.findViewById(R.id.container_bottom);
        containerCharacter = root.findViewById(R.id.container_character);
        etInput = root.findViewById(R.id.et_input);
        imgHistory = root.findViewById(R.id.img_history);
        imgManageHistory = root.findViewById(R.id.img_manage_history);
        imgPageClose = root.findViewById(R.id.img_page_close);
        llNoOneselfVideo = root.findViewById(R.id.ll_no_oneself_video);
        recyclerViewMine = root.findViewById(R.id.recycler_view_mine);
        recyclerViewPrefabricated = root.findViewById(R.id.recycler_view_prefabricated);
        recyclerViewTimbre = root.findViewById(R.id.recycler_view_timbre);
        rlNoNetwork = root.findViewById(R.id.rl_no_network);
        rvAiPrompt = root.findViewById(R.id.rv_ai_prompt);
        scrollView = root.findViewById(R.id.scroll_view);
        scrollHint = root.findViewById(R.id.scroll_hint);
        scrollTip = root.findViewById(R.id.scroll_tip);
        tvAddFigureImage = root.findViewById(R.id.tv_add_figure_image);
        tvAiCreatea = root.findViewById(R.id.tv_ai_createa);
        tvClear = root.findViewById(R.id.tv_clear);
        tvClickBorn = root.findViewById(R.id.tv_click_born);
        tvInputLimit = root.findViewById(R.id.tv_input_limit);
        tvManageHistory = root.findViewById(R.id.tv_manage_history);
        tvPrefabricatedPortrayal = root.findViewById(R.id.tv_prefabricated_portrayal);
        tvRecordPortrayal = root.findViewById(R.id.tv_record_portrayal);
        tvRetry = root.findViewById(R.id.tv_retry);
        viewBottomHolder = root.findViewById(R.id.view_bottom_holder);
        viewDisableClick = root.findViewById(R.id.view_disable_click);
        viewTopTab = root.findViewById(R.id.view_top_tab);
    }

    /**
     * Each call builds a new binding and repeats all 30 lookups, so keep the result instead of
     * calling bind again.
     */
    public static ActivityAiPersonMakeBinding bind(View root) {
        return new ActivityAiPersonMakeBinding(root);
    }

    @Override
    public View getRoot() {
        // Returns the root passed to bind, already cast in the constructor.
        return rootView;
    }
}
