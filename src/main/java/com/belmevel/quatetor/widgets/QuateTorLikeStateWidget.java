/*
 * Like/dislike icon pair that only forwards clicks. A tap on either icon goes to the registered
 * listener as true for like or false for dislike, unless the state field already marks that
 * choice. The widget does not restyle its icons itself; state is a public field that this class
 * only reads, so callers keep it current.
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

import com.belmevel.quatetor.ui.ViewFinder;

import app.ui.adapter.LikeStateListener;

import app.ui.binding.GroupPairBinding;

public class QuateTorLikeStateWidget extends FrameLayout implements View.OnClickListener {
    /**
     * 1 blocks repeat like taps and 2 blocks repeat dislike taps; any other value lets both
     * through.
     */
    public int state;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public OnLikeStateChangeListener listener;
    public GroupPairBinding binding;

    public QuateTorLikeStateWidget(Context context) {
        this(context, null);
    }

    public QuateTorLikeStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorLikeStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from((Context) AiFuncUtils.weakContext(context)).inflate(2131558851, this, false);
        // missingId follows the pending lookup so the exception names the icon view that could not
        // be found.
        int missingId = 2131362790;
        ImageView dislikeView = (ImageView) ViewFinder.findChildViewById(2131362790, view);
        if (dislikeView != null) {
            missingId = 2131362843;
            ImageView likeView = (ImageView) ViewFinder.findChildViewById(2131362843, view);
            if (likeView != null) {
                LinearLayout layout = (LinearLayout) view;
                binding = new GroupPairBinding(layout, dislikeView, likeView, layout);
                likeIcon = likeView;
                dislikeIcon = dislikeView;
                likeIcon.setOnClickListener(this);
                dislikeIcon.setOnClickListener(this);
                addView((LinearLayout) binding.rootView);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        if (v == likeIcon) {
            if (state == 1) {
                return;
            }
            // With no listener the tap is dropped. The listener is cast to LikeStateListener, so a
            // listener that implements only OnLikeStateChangeListener would throw
            // ClassCastException on the first tap.
            if (listener != null) {
                ((LikeStateListener) listener).onLikeStateChanged(true);
            }
        } else if (v == dislikeIcon) {
            if (state == 2) {
                return;
            }
            if (listener != null) {
                ((LikeStateListener) listener).onLikeStateChanged(false);
            }
        }
    }

    public void setOnLikeStateChangeListener(OnLikeStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; the callback invoked on tap comes from LikeStateListener, the type the
     * listener is cast to in onClick.
     */
    public interface OnLikeStateChangeListener {}
}
