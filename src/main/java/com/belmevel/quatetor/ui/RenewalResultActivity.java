/*
 * Renewal result screen driven by a presenter. initData shows the renewing layout and calls
 * RenewalPresenter.renew, and the presenter answers through onRenewalResult. That method either
 * finishes the activity on failure or switches to the result layout, sometimes with a popup on
 * top. updateViewState is the single switch between the two layouts: 0 means renewing and any
 * other value means result.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ActivityRenewalResultBinding;
import app.order.RenewalPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.pop.PopAlreadyForeverVip;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.AiBaseToolBar;

/**
 * 续费结果页，包含续费请求中的过渡态和续费结果态。
 */
public class RenewalResultActivity extends BaseBindActivity implements Contact.RenewalResultDataView {

    // 0 表示请求中的过渡态，1 表示结果态
    public static final int MODE_RESULT = 0;

    /**
     * Assigned in inflateContentView and read by every later method, so it is null until the
     * content view has been inflated.
     */
    public ActivityRenewalResultBinding binding;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558525, null, false);
        // missingId always holds the ID about to be checked, so when a lookup returns null the
        // exception below names exactly that view.
        int missingId = 2131362318;
        ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildView(2131362318, view);
        if (firstLayout != null) {
            missingId = 2131362341;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildView(2131362341, view);
            if (secondLayout != null) {
                missingId = 2131362772;
                ImageView statusImage = (ImageView) ViewFinder.findChildView(2131362772, view);
                if (statusImage != null) {
                    missingId = 2131363055;
                    if ((AiBaseToolBar) ViewFinder.findChildView(2131363055, view) != null) {
                        missingId = 2131363226;
                        if ((LottieAnimationView) ViewFinder.findChildView(2131363226, view) != null) {
                            missingId = 2131364153;
                            TextView firstText = (TextView) ViewFinder.findChildView(2131364153, view);
                            if (firstText != null) {
                                missingId = 2131364270;
                                TextView secondText = (TextView) ViewFinder.findChildView(2131364270, view);
                                if (secondText != null) {
                                    missingId = 2131364286;
                                    TextView thirdText = (TextView) ViewFinder.findChildView(2131364286, view);
                                    if (thirdText != null) {
                                        // The toolbar and the Lottie view must exist, but they are
                                        // not kept in the binding.
                                        binding = new ActivityRenewalResultBinding((ConstraintLayout) view, firstLayout,
                                                secondLayout, statusImage, firstText, secondText, thirdText);
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {
        // State 0 both shows the renewing layout and starts the renewal request, so no separate
        // request call is needed.
        updateViewState(MODE_RESULT);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Within this class, tvBack gets this listener only in the result state, so this branch
        // cannot fire while renewing.
        if (v == binding.tvBack) {
            finish();
        }
    }

    @Override
    public final void onRenewalResult(final String message, final int type, final boolean success) {
        // type 0 is the failure path: the failure is reported, the message is toasted through
        // runOnUiThread, and the screen closes without ever showing the result layout.
        if (type == 0) {
            UserManage.reportRequestFailure("renewal",message);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(RenewalResultActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
            finish();
            return;
        }
        // The is_renewal flag is stored before the layout changes, for every non-failure type.
        SpConfig.getPrefs().edit().putBoolean("is_renewal", true).apply();
        // MODE_RESULT + 1 is 1, which takes the result branch of updateViewState.
        updateViewState(RenewalResultActivity.this.MODE_RESULT + 1);
        // 无需提示时直接停留在结果态
        if(success){
            return;
        }
        // When success is false, the popup opens on top of the already visible result layout. Its
        // text is set before showPopupWindow.
        PopAlreadyForeverVip popv = new PopAlreadyForeverVip(RenewalResultActivity.this);
        String proTxt = RenewalResultActivity.this.getString(2131952114);
        popv.titleView.setText(proTxt);
        popv.showPopupWindow();
    }

    public final void updateViewState(final int type) {
        // isAll comes from the intent extra, defaults to false, and is used only in the renewing
        // branch.
        final boolean isAll = getIntent().getBooleanExtra("KEY_IS_RENEWAL_ALL", false);
        if (type == MODE_RESULT) {

            binding.layoutRenewing.setVisibility(View.VISIBLE);
            binding.layoutResult.setVisibility(View.GONE);

            // 进入页面后直接发起续费请求
            ((RenewalPresenter) getPresenter()).renew(isAll);
            return;
        }

        // 结果态只保留返回操作
        binding.layoutRenewing.setVisibility(View.GONE);
        binding.layoutResult.setVisibility(View.VISIBLE);
        binding.tvBack.setOnClickListener(this);

    }

    @Override
    public final BasePresenter createPresenter() {
        return new RenewalPresenter(this);
    }
}
