/*
 * Inflates a failed-download item, checks that each required child exists and wraps them in an
 * ItemFailedBinding. It then offers a retry tap and a choice between two alternative layouts. The
 * constructor fills binding, layout169, layout916 and retryButton, which updateLayoutVisibility
 * and onClick rely on. A retry tap goes to the DownloadRetryListener given through
 * setOnDownloadRetryClickListener.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;

import bindings.ItemFailedBinding;

import app.download.DownloadRetryListener;

public class QuateTorDownloadFailedItemView extends FrameLayout implements View.OnClickListener {

    public ItemFailedBinding binding;

    public LinearLayoutCompat layout169;

    public LinearLayoutCompat layout916;

    public TextView retryButton;

    public DownloadRetryListener retryListener;

    public QuateTorDownloadFailedItemView(Context context) {
        this(context, null);
    }

    /**
     * Shows the retry button and exactly one of the two layouts: layout169 when is16Ratio is true,
     * otherwise layout916.
     */
    public final void updateLayoutVisibility(boolean is16Ratio) {

        retryButton.setVisibility(View.VISIBLE);
        if (is16Ratio) {

            layout169.setVisibility(View.VISIBLE);
            layout916.setVisibility(View.GONE);
        } else {

            layout169.setVisibility(View.GONE);
            layout916.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {

        // Only the retry button is wired to this listener; with no retry listener set, the tap is
        // ignored.
        if (view == retryButton) {

            if (retryListener == null) {

                return;
            }
            retryListener.onRetry();
        }
    }

    public void setOnDownloadRetryClickListener(DownloadRetryListener listener) {
        retryListener = listener;
    }

    public QuateTorDownloadFailedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDownloadFailedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Context lActivity = (Context) AiFuncUtils.weakContext(context);

        // Inflated without attaching, so the root can be cast and added as this frame's child at
        // the end.
        View rootView = LayoutInflater.from(lActivity).inflate(R.layout.layout_ai_box_download_failed_item_view, this, false);

        // Holds the id of the view being looked up, for the error message
        int missingId = R.id.frame_failed;
        // Each child is looked up in turn. The first null result ends the chain, and missingId
        // then names that child.
        FrameLayout frameFailed = (FrameLayout) ViewFinder.findChildViewById(missingId, rootView);
        if (frameFailed != null) {
            missingId = R.id.linear_failed_169;
            LinearLayoutCompat linearFailed169 = (LinearLayoutCompat) ViewFinder.findChildViewById(missingId, rootView);
            if (linearFailed169 != null) {
                missingId = R.id.linear_failed_916_11;
                LinearLayoutCompat linearFailed916 = (LinearLayoutCompat) ViewFinder.findChildViewById(missingId, rootView);
                if (linearFailed916 != null) {
                    missingId = R.id.tv_failed_msg;
                    TextView failedMsg = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                    if (failedMsg != null) {
                        missingId = R.id.tv_retry;
                        TextView retry = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                        if (retry != null) {

                            // The inflated root must be a ConstraintLayout for this cast to
                            // succeed.
                            binding = new ItemFailedBinding((ConstraintLayout) rootView, frameFailed, linearFailed169, linearFailed916, failedMsg, retry, 0);

                            layout169 = linearFailed169;
                            layout916 = linearFailed916;

                            retryButton = retry;

                            retryButton.setOnClickListener(this);

                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup fails; the message carries the full resource name of that id.
        String idName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + idName);
    }

}
