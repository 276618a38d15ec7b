/*
 * Inflates a failed-download page, checks its required children and wraps them in a PanelBinding2,
 * then routes two kinds of taps to one DownloadRetryListener. The retry button calls onRetry, and
 * the binding's contentView calls onAlternateRetry. Both do nothing until
 * setOnDownloadRetryClickListener has supplied a listener. The constructor throws, naming the
 * first missing id, if any lookup fails.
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

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;

import app.download.DownloadRetryListener;

import app.ui.binding.PanelBinding2;

public class QuateTorDownloadFailedPageView extends FrameLayout implements View.OnClickListener {

    public PanelBinding2 binding;

    public TextView retryButton;

    public DownloadRetryListener retryListener;

    public QuateTorDownloadFailedPageView(Context context) {
        this(context, null);
    }

    @Override
    public final void onClick(View view) {

        // The retry button triggers onRetry and the binding's contentView triggers
        // onAlternateRetry; taps on any other view are ignored.
        if (view == retryButton) {

            if (retryListener == null) {

                return;
            }
            retryListener.onRetry();
        } else if (view == (TextView) binding.contentView) {

            if (retryListener == null) {

                return;
            }
            retryListener.onAlternateRetry();
        }
    }

    public void setOnDownloadRetryClickListener(DownloadRetryListener listener) {
        retryListener = listener;
    }

    public QuateTorDownloadFailedPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDownloadFailedPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Context lActivity = (Context) AiFuncUtils.weakContext(context);

        // Inflated without attaching, so the root is added to this frame only after every check
        // passes.
        View rootView = LayoutInflater.from(lActivity).inflate(R.layout.layout_ai_box_download_failed_page_view, this, false);

        // Holds the id of the view being looked up, for the error message
        int missingId = R.id.linear_failed;
        // Each child is looked up in turn, and missingId follows the lookup so the error names the
        // first one that is null.
        LinearLayoutCompat linearFailed = (LinearLayoutCompat) ViewFinder.findChildViewById(missingId, rootView);
        if (linearFailed != null) {
            missingId = R.id.lottie_error;
            // The animation and title views are only checked for presence; the binding does not
            // receive them.
            if ((LottieAnimationView) ViewFinder.findChildViewById(missingId, rootView) != null) {
                missingId = R.id.tv_download_failed;
                if ((TextView) ViewFinder.findChildViewById(missingId, rootView) != null) {
                    missingId = R.id.tv_failed_msg;
                    TextView failedMsg = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                    if (failedMsg != null) {
                        missingId = R.id.tv_open_phone_video;
                        TextView openPhoneVideo = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                        if (openPhoneVideo != null) {
                            missingId = R.id.tv_retry;
                            TextView retry = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                            if (retry != null) {

                                // The inflated root must be a ConstraintLayout for this cast to
                                // succeed.
                                binding = new PanelBinding2((ConstraintLayout) rootView, linearFailed, failedMsg, openPhoneVideo, retry);

                                retryButton = retry;

                                // Both the retry button and the binding's contentView send their
                                // taps to onClick.
                                retryButton.setOnClickListener(this);
                                ((TextView) binding.contentView).setOnClickListener(this);

                                ConstraintLayout root;
                                // Both branches take binding.root, so the variant does not change
                                // what is added.
                                switch (binding.variant) {
                                    case 0:
                                        root = binding.root;
                                        break;
                                    default:
                                        root = binding.root;
                                        break;
                                }
                                addView(root);
                                return;
                            }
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
