/*
 * Shows the detail of one inspiration item passed in the intent extra "message". initViews reads
 * the item, wires three clickable views, and creates a SameDetailViewModel whose resultLiveData is
 * observed by CaseDispatchObserver. initData then shows loading and asks the view model to load
 * the item's same id in the background. initData uses both the item and the view model set in
 * initViews, so it must run after it. Clicking the title hides the header view and calls initData
 * again as a retry.
 */
package com.belmevel.quatetor.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.quatetor.widgets.ZoomImageInspirationView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.AiInspirationListEntity;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.ui.binding.DetailBinding;
import app.click.ClickGuard;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;

/**
 * Detail screen for one inspiration item passed in the intent. The detail is loaded through
 * SameDetailViewModel.
 */
public class AiPicInspirationActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INT = 0;
    public DetailBinding binding;
    public Handler handler = new Handler(Looper.getMainLooper());
    public AiInspirationListEntity.ResultBean item;
    public SameDetailViewModel viewModel;
    /**
     * While this is null, the actionTwo click does nothing.
     */
    public AiInspirationDetailEntity detail;
    public FunnelEventReporter helper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // missingId moves to each id just before that id is looked up; if, say, the fourth lookup
        // returns null, the exception below names that fourth id.
        View root = getLayoutInflater().inflate(2131558470, null, false);
        // Id of the child view being looked up, reported if it is missing
        int missingId = 2131362256;
        LinearLayoutCompat compat = (LinearLayoutCompat) ViewFinder.findChildViewById(2131362256, root);
        if (compat != null) {
            missingId = 2131362788;
            ZoomImageInspirationView zoomImage = (ZoomImageInspirationView) ViewFinder.findChildViewById(2131362788, root);
            if (zoomImage != null) {
                missingId = 2131362885;
                ImageView image = (ImageView) ViewFinder.findChildViewById(2131362885, root);
                if (image != null) {
                    missingId = 2131363534;
                    TextView firstText = (TextView) ViewFinder.findChildViewById(2131363534, root);
                    if (firstText != null) {
                        missingId = 2131363552;
                        RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(2131363552, root);
                        if (layout != null) {
                            missingId = 2131363789;
                            TextView secondText = (TextView) ViewFinder.findChildViewById(2131363789, root);
                            if (secondText != null) {
                                missingId = 2131364106;
                                TextView thirdText = (TextView) ViewFinder.findChildViewById(2131364106, root);
                                if (thirdText != null) {
                                    missingId = 2131364332;
                                    TextView fourthText = (TextView) ViewFinder.findChildViewById(2131364332, root);
                                    if (fourthText != null) {
                                        missingId = 2131364568;
                                        TextView fifthText = (TextView) ViewFinder.findChildViewById(2131364568, root);
                                        if (fifthText != null) {
                                            missingId = 2131364585;
                                            TextView sixthText = (TextView) ViewFinder.findChildViewById(2131364585, root);
                                            if (sixthText != null) {
                                                // Reached only when all ten child lookups returned a
                                                // view.
                                                binding = new DetailBinding((ConstraintLayout) root, compat, zoomImage,
                                                        image, firstText, layout, secondText, thirdText, fourthText,
                                                        fifthText, sixthText);
                                                return binding.getRoot();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so inflation fails with that view's resource
        // name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Shows loading and then starts the background request keyed by the item's same id; item
        // must be non-null here.
        showLoading();
        viewModel.requestInBackground(item.getSameId());
    }

    @Override
    public final void initViews() {
        // A missing extra gives null, so a toast is shown and finish is called; finish does not
        // return, so the rest of this method still runs.
        item = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (item == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
        }
        helper = FunnelEventReporter.getInstance();
        binding.imageView.setOnClickListener(this);
        ((TextView) binding.actionTwo).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        ViewModelFactory dispatcher = new ViewModelFactory();
        // Obtained through ViewModelProvider, so the view model is scoped to this activity and
        // kept across configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this, dispatcher);
        viewModel = provider.get(SameDetailViewModel.class);
        viewModel.resultLiveData.observe(this, new CaseDispatchObserver(0, this));
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickGuard.isFastClick(v)) return;

        // The image view closes the screen, actionTwo reports funnel steps only once detail is
        // set, and the title retries the load.
        if (v == binding.imageView) {
            finish();
        } else if (v == binding.actionTwo) {
            if (detail == null) return;
            // Step 3 is reported on two funnels, 1881 first and then 1883.
            helper.reportFunnelStep(3, FunnelEventReporter.funnelId1881);
            helper.reportFunnelStep(3, FunnelEventReporter.funnelId1883);
        } else if (v == binding.titleText) {
            ((LinearLayoutCompat) binding.headerView).setVisibility(View.GONE);
            // The header is hidden before the request is sent again.
            initData();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
