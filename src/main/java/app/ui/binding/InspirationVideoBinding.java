/*
 * Serves two layouts with one class. One constructor takes the views of an inspiration video
 * player: a retry layout, a loading icon, back, play, retry and save controls, a scalable video
 * view and an aspect hint. The other takes six load icons, six load texts, a planets view and a
 * top space. Only the root is final and set by both constructors, while the other fields are
 * public, non-final and filled by whichever constructor ran, so callers must know which one built
 * the instance before reading a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.soulView.view.SoulPlanetsView;
import com.belmevel.baselib.widgets.MaxHeightScrollView;
import com.belmevel.quatetor.widgets.ScalableVideoView;

/**
 * Views of two screens under one name: the image-video inspiration player (first constructor)
 * and the guide's "soul" load-engine page (second constructor). Fields of the other screen stay null.
 */
public final class InspirationVideoBinding implements ViewBinding {
    public final ConstraintLayout root;
    // Inspiration player.
    public LinearLayoutCompat retryLayout;
    public ImageView loadingIcon;
    public ImageView backButton;
    public ImageView playButton;
    public TextView retryButton;
    public TextView saveButton;
    public ScalableVideoView videoView;
    public View aspectHint;
    // Load-engine page.
    public ImageView loadIcon1, loadIcon2, loadIcon3, loadIcon4, loadIcon5, loadIcon6;
    public View planetsView;
    public View topSpace;
    public TextView loadText1, loadText2, loadText3, loadText4, loadText5, loadText6;

    public InspirationVideoBinding(ConstraintLayout root, LinearLayoutCompat errorLayout, MaxHeightScrollView scrollView,
                                   ImageView rotateIcon, ImageView pageBack, ImageView play, TextView retryNetwork,
                                   TextView networkHint, TextView content, TextView make, TextView textFive,
                                   TextView pageName, TextView title, ScalableVideoView videoView, View aspectHint) {
        // Field names differ from parameter names here: retryLayout takes errorLayout, loadingIcon
        // takes rotateIcon, backButton takes pageBack, playButton takes play, retryButton takes
        // retryNetwork and saveButton takes make.
        this.root = root;
        this.retryLayout = errorLayout;
        this.loadingIcon = rotateIcon;
        this.backButton = pageBack;
        this.playButton = play;
        this.retryButton = retryNetwork;
        this.saveButton = make;
        this.videoView = videoView;
        this.aspectHint = aspectHint;
    }

    public InspirationVideoBinding(ConstraintLayout root, ImageView loadIcon1, ImageView loadIcon2, ImageView loadIcon3,
                                   ImageView loadIcon4, ImageView loadIcon5, ImageView loadIcon6, SoulPlanetsView planetsView,
                                   Space topSpace, TextView loadText1, TextView loadText2, TextView loadText3,
                                   TextView loadText4, TextView loadText5, TextView loadText6) {
        this.root = root;
        this.loadIcon1 = loadIcon1;
        this.loadIcon2 = loadIcon2;
        this.loadIcon3 = loadIcon3;
        this.loadIcon4 = loadIcon4;
        this.loadIcon5 = loadIcon5;
        this.loadIcon6 = loadIcon6;
        // The planets view and the top space are kept as plain View, so a caller that needs
        // SoulPlanetsView or Space methods must cast them back.
        this.planetsView = planetsView;
        this.topSpace = topSpace;
        this.loadText1 = loadText1;
        this.loadText2 = loadText2;
        this.loadText3 = loadText3;
        this.loadText4 = loadText4;
        this.loadText5 = loadText5;
        this.loadText6 = loadText6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
