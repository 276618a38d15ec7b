/*
 * Holds twenty-six views of a result screen: a second-level toolbar, two tab icons, two cards,
 * loading and result panels, and six constraint layouts, the root among them. There are also a
 * progress layout with its bar, ten text views and a play image. Every reference is public final
 * and fixed by the constructor. getRoot returns rootView typed as ConstraintLayout, so callers
 * need no cast.
 */
package app.ui.binding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.widget.ProgressBar;
import com.belmevel.quatetor.widgets.QuateTorSecondLevelToolbar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_mivo_via_make_result, looked up by MivoViaMakeResultActivity.inflateContentView.
 */
public final class MivoViaMakeResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorSecondLevelToolbar toolbar;
    public final ImageView tabIconOne;
    public final ImageView tabIconTwo;
    public final ConstraintLayout topLayout;
    public final CardView firstCard;
    public final CardView secondCard;
    public final LinearLayoutCompat loadingPanel;
    public final LinearLayoutCompat resultPanel;
    public final ConstraintLayout middleLayout;
    public final TextView titleText;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout actionLayout;
    public final LinearLayout progressLayout;
    public final ProgressBar progressBar;
    public final ConstraintLayout editLayout;
    public final TextView watchProgressText;
    public final TextView saveButton;
    public final TextView infoText;
    public final TextView statusText;
    public final TextView historyButton;
    public final TextView editButton;
    public final TextView changeBoardButton;
    public final TextView tipText;
    public final TextView descText;
    public final ImageView playButton;

    /**
     * With twenty-six arguments, six of them ConstraintLayout and ten TextView, position is the
     * only guard against wiring the wrong view: moving one TextView still compiles and shifts its
     * neighbour's field. The arguments are assigned in the same order as the parameter list.
     */
    public MivoViaMakeResultBinding(ConstraintLayout rootView, QuateTorSecondLevelToolbar toolbar, ImageView tabIconOne, ImageView tabIconTwo, ConstraintLayout topLayout, CardView firstCard, CardView secondCard, LinearLayoutCompat loadingPanel, LinearLayoutCompat resultPanel, ConstraintLayout middleLayout, TextView titleText, ConstraintLayout bottomLayout, ConstraintLayout actionLayout, LinearLayout progressLayout, ProgressBar progressBar, ConstraintLayout editLayout, TextView watchProgressText, TextView saveButton, TextView infoText, TextView statusText, TextView historyButton, TextView editButton, TextView changeBoardButton, TextView tipText, TextView descText, ImageView playButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabIconOne = tabIconOne;
        this.tabIconTwo = tabIconTwo;
        this.topLayout = topLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        // loadingPanel and resultPanel share a type, so the caller's argument order alone decides
        // which panel is which.
        this.loadingPanel = loadingPanel;
        this.resultPanel = resultPanel;
        this.middleLayout = middleLayout;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.editLayout = editLayout;
        this.watchProgressText = watchProgressText;
        this.saveButton = saveButton;
        this.infoText = infoText;
        this.statusText = statusText;
        this.historyButton = historyButton;
        this.editButton = editButton;
        this.changeBoardButton = changeBoardButton;
        this.tipText = tipText;
        this.descText = descText;
        this.playButton = playButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
