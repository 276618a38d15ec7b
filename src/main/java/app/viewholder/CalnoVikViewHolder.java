/*
 * Holds the root and eight child views of any of four layouts, with one constructor per layout,
 * and each constructor stores a variant number. Several fields are typed View or ViewGroup so that
 * each constructor can store different widgets. The same field therefore holds different kinds of
 * view across variants, and callers cast according to the variant. getRoot returns the root as
 * given, while getRootLayout casts it to ConstraintLayout in every branch.
 */
package app.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;

public final class CalnoVikViewHolder implements ViewBinding {
    public final View actionView;
    public final View containerView;
    /**
     * This field is typed ImageView, so every widget stored here is an ImageView subclass,
     * including the loading widget of variant 0.
     */
    public final ImageView coverView;
    public final View extraView;
    public final View listView;
    public final View playView;
    /**
     * This is a ConstraintLayout in variants 0, 1 and 3 and a LinearLayout in variant 2.
     * getRootLayout may therefore be called only for variants 0, 1 and 3, because for variant 2
     * its cast throws ClassCastException.
     */
    public final ViewGroup rootLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final int variant;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public final ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.rootLayout;
            case 1:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * Variant 0: coverView holds the loading widget, playView holds the play widget, and listView
     * and extraView hold Groups.
     */
    public CalnoVikViewHolder(ConstraintLayout root, QuateTorCircleBallLoadWidget loading, CalnoVikModePlayWidget playWidget, ConstraintLayout container, Group list, Group extra, TextView title, TextView subtitle, View action) {
        this.variant = 0;
        this.rootLayout = root;
        this.coverView = loading;
        this.playView = playWidget;
        this.containerView = container;
        this.listView = list;
        this.extraView = extra;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.actionView = action;
    }

    /**
     * Variant 1: listView and extraView hold TextViews.
     */
    public CalnoVikViewHolder(ConstraintLayout root, FrameLayout container, ImageView cover, ImageView play, TextView title, TextView subtitle, TextView list, TextView extra, View action) {
        this.variant = 1;
        this.rootLayout = root;
        this.containerView = container;
        this.coverView = cover;
        this.playView = play;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.listView = list;
        this.extraView = extra;
        this.actionView = action;
    }

    /**
     * Variant 3: playView holds the RecyclerView.
     */
    public CalnoVikViewHolder(ConstraintLayout root, LinearLayoutCompat container, ImageView cover, RecyclerView recycler, TextView title, TextView subtitle, View action, View list, View extra) {
        this.variant = 3;
        this.rootLayout = root;
        this.containerView = container;
        this.coverView = cover;
        this.playView = recycler;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.actionView = action;
        this.listView = list;
        this.extraView = extra;
    }

    /**
     * Variant 2: coverView holds the Lottie view, playView holds a RelativeLayout and listView
     * holds the RecyclerView.
     */
    public CalnoVikViewHolder(LinearLayout root, ImageView container, LottieAnimationView animation, RelativeLayout relative, RecyclerView list, TextView title, TextView subtitle, TextView extra, TextView action) {
        this.variant = 2;
        this.rootLayout = root;
        this.containerView = container;
        this.coverView = animation;
        this.playView = relative;
        this.listView = list;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.extraView = extra;
        this.actionView = action;
    }
}
