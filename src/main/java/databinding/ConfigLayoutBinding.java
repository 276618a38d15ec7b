/*
 * Keeps final references to the views of one PPT setup page: the topic input with its clear text,
 * the word, tab and template lists, and the action texts, all fixed by the constructor. getRoot
 * returns rootView as a plain View.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the PPT topic and template page (ai_power_point_config_layout). */
public final class ConfigLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clWatchAllTemplate;
    /**
     * An EditText rather than a TextView, so the typed topic can be read back through getText.
     */
    public final EditText etInputPptContent;
    public final RecyclerView rvCallWord;
    public final RecyclerView rvKindsOfTemplate;
    public final RecyclerView rvTab;
    public final RecyclerView rvTemplate;
    public final RecyclerView rvTemplateTitle;
    public final TextView tvClearInput;
    public final TextView tvFullScreenChange;
    public final TextView tvHorizontalNumber;
    public final TextView tvMakePowerPointBtn;
    public final TextView tvTemplateAll;

    /**
     * Five RecyclerViews are passed back to back. For example, swapping rvTab and rvTemplate
     * compiles because both are RecyclerView, yet each field would then hold the other list.
     * Nothing is null-checked.
     */
    public ConfigLayoutBinding(ConstraintLayout rootView, ConstraintLayout clWatchAllTemplate, EditText etInputPptContent,
            RecyclerView rvCallWord, RecyclerView rvKindsOfTemplate, RecyclerView rvTab, RecyclerView rvTemplate,
            RecyclerView rvTemplateTitle, TextView tvClearInput, TextView tvFullScreenChange, TextView tvHorizontalNumber,
            TextView tvMakePowerPointBtn, TextView tvTemplateAll) {
        this.rootView = rootView;
        this.clWatchAllTemplate = clWatchAllTemplate;
        this.etInputPptContent = etInputPptContent;
        this.rvCallWord = rvCallWord;
        this.rvKindsOfTemplate = rvKindsOfTemplate;
        this.rvTab = rvTab;
        this.rvTemplate = rvTemplate;
        this.rvTemplateTitle = rvTemplateTitle;
        this.tvClearInput = tvClearInput;
        this.tvFullScreenChange = tvFullScreenChange;
        this.tvHorizontalNumber = tvHorizontalNumber;
        this.tvMakePowerPointBtn = tvMakePowerPointBtn;
        this.tvTemplateAll = tvTemplateAll;
    }

    /**
     * Returns the same object as rootView; the inner clWatchAllTemplate is never returned here.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
