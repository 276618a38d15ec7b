/*
 * Holds fixed references to the views of one inflated talking-head layout, so callers read them as
 * fields instead of searching the view tree. The constructor is the only place the references are
 * set. Every field is final, so a binding stays tied to the same views for its whole life, and a
 * newly inflated layout needs a new binding. getRoot hands back the top ConstraintLayout, which is
 * the same object stored in rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.privatro.libaiperson.widgets.AiRecordGuideView;

/** Views of ai_person_portryal_layout: the own, preset and timbre lists of the talking-head page. */
public final class AiPersonPortrayalBinding implements ViewBinding {
    /**
     * Top of the tree and the value getRoot returns. It is distinct from the three inner
     * ConstraintLayouts below, even though they share its type.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clOneselfVideo;
    public final ConstraintLayout clPrefabricated;
    public final ConstraintLayout clRecord;
    public final ImageView imgManageHistory;
    public final LinearLayoutCompat llNoOneselfVideo;
    public final AiRecordGuideView meteorProgressBar;
    public final RecyclerView recyclerViewMine;
    public final RecyclerView recyclerViewPrefabricated;
    public final RecyclerView recyclerViewTimbre;
    public final TextView tvAddFigureImage;
    public final TextView tvManageHistory;
    public final TextView tvMyHistory;
    public final TextView tvPrefabricatedPortrayal;
    public final TextView tvPrefabricatedTimbre;
    public final TextView tvRecordPortrayal;
    public final View viewSmallView;
    public final View viewSmallView2;
    public final View viewTopTab;

    /**
     * Arguments are matched by position only. The three RecyclerViews and six TextViews share
     * types, so swapping two of them still compiles but wires the wrong view to a field. No
     * argument is checked for null; a null is stored as is.
     */
    public AiPersonPortrayalBinding(ConstraintLayout rootView, ConstraintLayout clOneselfVideo, ConstraintLayout clPrefabricated, ConstraintLayout clRecord, ImageView imgManageHistory, LinearLayoutCompat llNoOneselfVideo, AiRecordGuideView meteorProgressBar, RecyclerView recyclerViewMine, RecyclerView recyclerViewPrefabricated, RecyclerView recyclerViewTimbre, TextView tvAddFigureImage, TextView tvManageHistory, TextView tvMyHistory, TextView tvPrefabricatedPortrayal, TextView tvPrefabricatedTimbre, TextView tvRecordPortrayal, View viewSmallView, View viewSmallView2, View viewTopTab) {
        this.rootView = rootView;
        this.clOneselfVideo = clOneselfVideo;
        this.clPrefabricated = clPrefabricated;
        this.clRecord = clRecord;
        this.imgManageHistory = imgManageHistory;
        this.llNoOneselfVideo = llNoOneselfVideo;
        this.meteorProgressBar = meteorProgressBar;
        this.recyclerViewMine = recyclerViewMine;
        this.recyclerViewPrefabricated = recyclerViewPrefabricated;
        this.recyclerViewTimbre = recyclerViewTimbre;
        this.tvAddFigureImage = tvAddFigureImage;
        this.tvManageHistory = tvManageHistory;
        this.tvMyHistory = tvMyHistory;
        this.tvPrefabricatedPortrayal = tvPrefabricatedPortrayal;
        this.tvPrefabricatedTimbre = tvPrefabricatedTimbre;
        this.tvRecordPortrayal = tvRecordPortrayal;
        this.viewSmallView = viewSmallView;
        this.viewSmallView2 = viewSmallView2;
        this.viewTopTab = viewTopTab;
    }

    /**
     * Satisfies ViewBinding and is declared as View, so callers that need ConstraintLayout methods
     * read rootView or cast.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
