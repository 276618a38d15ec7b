/*
 * Inflates the second failed-download page, checks five required children and wraps them, with the
 * root, in a ButtonBarBinding. Only the retry button is clickable here, and it calls onRetry on
 * the listener given by setOnDownloadRetryClickListener. A missing child stops construction with a
 * NullPointerException that names its id.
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

import app.ui.binding.ButtonBarBinding;

public class QuateTorDownloadFailedPageViewV2 extends FrameLayout implements View.OnClickListener {

    public ButtonBarBinding binding;

    public TextView retryButton;

    public DownloadRetryListener retryListener;

    public QuateTorDownloadFailedPageViewV2(Context context) {
        this(context, null);
    }

    @Override
    public final void onClick(View view) {

        // With no retry listener set, the tap is ignored.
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

    public QuateTorDownloadFailedPageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDownloadFailedPageViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Context lActivity = (Context) AiFuncUtils.weakContext(context);

        // Inflated without attaching, so the root is added to this frame only after every check
        // passes.
        View rootView = LayoutInflater.from(lActivity).inflate(R.layout.layout_ai_box_download_failed_page_view_v2, this, false);

        // Holds the id of the view being looked up, for the error message
        int missingId = R.id.linear_failed;
        // Each child is looked up in turn. The first null result ends the chain, and missingId
        // then names that child.
        LinearLayoutCompat linearFailed = (LinearLayoutCompat) ViewFinder.findChildViewById(missingId, rootView);
        if (linearFailed != null) {
            missingId = R.id.lottie_error;
            LottieAnimationView lottieError = (LottieAnimationView) ViewFinder.findChildViewById(missingId, rootView);
            if (lottieError != null) {
                missingId = R.id.tv_download_failed;
                TextView downloadFailed = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                if (downloadFailed != null) {
                    missingId = R.id.tv_failed_msg;
                    TextView failedMsg = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                    if (failedMsg != null) {
                        missingId = R.id.tv_retry;
                        TextView retry = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                        if (retry != null) {

                            // All five children are kept in the binding. The inflated root must be
                            // a ConstraintLayout for the cast to succeed.
                            binding = new ButtonBarBinding((ConstraintLayout) rootView, linearFailed, lottieError, downloadFailed, failedMsg, retry);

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
