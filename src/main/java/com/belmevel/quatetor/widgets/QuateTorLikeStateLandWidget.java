/*
 * Shows a like icon and a dislike icon for one piece of content and tracks three states: neutral,
 * liked or disliked. setState records the content id and state and switches icon visibility and
 * images. A click on an icon that is not already active goes through changeLikeState. A like posts
 * feedback for the stored content id and moves to the liked state at once, while a dislike opens a
 * feedback-options dialog and leaves the state unchanged here.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.TextPrintCallback;

import callbacks.DefaultView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.DialogHelper;

import app.ui.binding.ThreeViewGroupBinding;

public class QuateTorLikeStateLandWidget extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Together with DEFAULT_STATE these are the three values setState distinguishes; any other
     * value is drawn like the default.
     */
    private static final int STATE_LIKE = 1, STATE_DISLIKE = 2;
    public int state;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public final BasePresenter presenter;
    public String contentId;
    public ThreeViewGroupBinding binding;

    public QuateTorLikeStateLandWidget(Context context) {
        this(context, null);
    }

    public QuateTorLikeStateLandWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorLikeStateLandWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from((Context) AiFuncUtils.weakContext(context)).inflate(2131558850, this, false);
        // missingId follows the pending lookup so the exception names whichever icon view is
        // missing.
        int missingId = 2131362790;
        ImageView dislikeView = (ImageView) ViewFinder.findChildViewById(2131362790, view);
        if (dislikeView != null) {
            missingId = 2131362843;
            ImageView likeView = (ImageView) ViewFinder.findChildViewById(2131362843, view);
            if (likeView != null) {
                LinearLayout layout = (LinearLayout) view;
                binding = new ThreeViewGroupBinding(layout, dislikeView, likeView, layout, 2);
                likeIcon = likeView;
                dislikeIcon = dislikeView;
                likeIcon.setOnClickListener(this);
                dislikeIcon.setOnClickListener(this);
                addView((LinearLayout) binding.root);
                presenter = new BasePresenter(new DefaultView());
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Must be called before the icons are clicked, because changeLikeState posts the stored
     * contentId. In the liked or disliked state the opposite icon is hidden, so only the chosen
     * icon remains visible.
     */
    public final void setState(int state, String encryptContentID) {
        this.contentId = encryptContentID;
        this.state = state;
        if (state == STATE_DISLIKE) {
            this.likeIcon.setVisibility(View.GONE);
            this.dislikeIcon.setVisibility(View.VISIBLE);
            this.dislikeIcon.setImageResource(R.drawable.dislike_selected_icon);
        } else if (state == STATE_LIKE) {
            this.likeIcon.setVisibility(View.VISIBLE);
            this.likeIcon.setImageResource(R.drawable.like_selected_icon);
            this.dislikeIcon.setVisibility(View.GONE);
        } else {
            this.likeIcon.setVisibility(View.VISIBLE);
            this.likeIcon.setImageResource(R.drawable.favorite_icon);
            this.dislikeIcon.setVisibility(View.VISIBLE);
            this.dislikeIcon.setImageResource(R.drawable.black_list_icon);
        }
    }

    public final void changeLikeState(boolean isLike) {
        if (isLike) {
            // Feedback is posted before the icons switch; setState receives contentId back
            // unchanged, so only the state and icons change.
            BasePresenter.postVideoFeedback("", "1", "2", contentId);
            setState(STATE_LIKE, contentId);
        } else {
            // The state is not set here, so the dislike icon keeps its current look when this
            // method returns.
            DialogHelper.showFeedbackOptions(5, new TextPrintCallback(10, this));
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == likeIcon) {
            // A tap on the icon that is already active is ignored, so feedback is not posted twice
            // for the same choice.
            if (state == STATE_LIKE) {
                return;
            }
            changeLikeState(true);
        } else if (v == dislikeIcon) {
            if (state == STATE_DISLIKE) {
                return;
            }
            changeLikeState(false);
        }
    }
}
