/*
 * Exposes the views of the video history page as final fields that the constructor sets once. The
 * making-prefixed fields, together with the cover, loading animation, progress bar, detail text
 * and time/title texts, serve the card of the video in progress. The list sits in a RecyclerView
 * next to an empty view. editBar and the clear-cache text cover editing. getRoot returns the outer
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;

/**
 * Views of the video history page: the card of the video being made, the list and the edit bar.
 */
public final class VideoHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuateTorConvertProgressBar progressBar;
    /**
     * Typed as a plain View, so any view type can serve as the empty-list placeholder.
     */
    public final View emptyView;
    public final ConstraintLayout makingLayout;
    public final ImageView ivCover;
    public final ImageView ivMakingCheck;
    public final ImageView ivMakingMore;
    public final LottieAnimationView lottieLoading;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view
     * it references, so the edit bar shows or hides as one.
     */
    public final Group editBar;
    public final RecyclerView recyclerView;
    public final TextView tvClearCache;
    public final TextView tvMakingDetail;
    public final TextView tvTime;
    public final TextView tvTitle;
    public final View makingMask;

    /**
     * Fifteen positional parameters, with four TextViews and three ImageViews in a row. The call
     * site must keep this order, since a swap still compiles.
     */
    public VideoHistoryBinding(ConstraintLayout root, QuateTorConvertProgressBar progressBar, View emptyView, ConstraintLayout makingLayout, ImageView ivCover, ImageView ivMakingCheck, ImageView ivMakingMore, LottieAnimationView lottieLoading, Group editBar, RecyclerView recyclerView, TextView tvClearCache, TextView tvMakingDetail, TextView tvTime, TextView tvTitle, View makingMask) {
        this.root = root;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.makingLayout = makingLayout;
        this.ivCover = ivCover;
        this.ivMakingCheck = ivMakingCheck;
        this.ivMakingMore = ivMakingMore;
        this.lottieLoading = lottieLoading;
        this.editBar = editBar;
        this.recyclerView = recyclerView;
        this.tvClearCache = tvClearCache;
        this.tvMakingDetail = tvMakingDetail;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.makingMask = makingMask;
    }

    @Override
    public View getRoot() {
        // Returns the outer ConstraintLayout as a plain View, as ViewBinding declares.
        return root;
    }
}
