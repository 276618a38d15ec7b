/*
 * Shows a paged list of point-usage history records, with a title bar, pull-to-refresh and a
 * load-more request when the list is scrolled to the bottom. inflateContentView builds the
 * ConsumptionBinding, createPresenter keeps the PointsRecordPresenter, initViews wires the
 * listeners and creates the adapter, and initData sends the first query. Results come back through
 * onPointsRecordResult and are handed to ConsumptionListUpdater on the UI thread. The listeners
 * read the binding, presenter and adapter fields, which stay null until those three setup methods
 * have assigned them.
 */
package com.belmevel.quatetor.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiPointsHistoryEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.PointsRecordPresenter;

import app.adapter.MultiTypeAdapter;
import app.ui.binding.ConsumptionBinding;
import app.ui.binding.TitleBarBinding;
import app.util.ListUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 点数明细
 */
public class AiConsumptionActivity extends BaseBindActivity<BasePresenter> implements Contact.PointDataView {

    /**
     * Page value sent for the first load and for every pull-to-refresh; it is converted to a
     * string before it reaches the presenter.
     */
    public static final int INITIAL_PAGE = 0;

    public ConsumptionBinding binding;

    public MultiTypeAdapter adapter;
    public ArrayList points;
    public PointsRecordPresenter presenter;

    /**
     * Gate for the scroll listener: a next-page request is sent only while this is false, and a
     * refresh sets it back to false.
     */
    public Boolean loading = false;

    @Override
    public final View inflateContentView() {

        // 加载布局并逐个查找必需的子视图
        View view = getLayoutInflater().inflate(2131558439, null, false);
        // resId always holds the ID currently being looked up, so if any lookup returns null the
        // exception below names exactly that view.
        int resId = 2131363079;
        ImageView imageView = (ImageView) ViewFinder.find(2131363079, view);
        if (imageView != null) {
            resId = 2131363584;
            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(2131363584, view);
            if (relativeLayout != null) {
                resId = 2131363631;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.find(2131363631, view);
                if (recyclerView != null) {
                    resId = 2131363790;
                    TextView textView = (TextView) ViewFinder.find(2131363790, view);
                    if (textView != null) {
                        resId = 2131363798;
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.find(2131363798, view);
                        if (refreshLayout != null) {
                            resId = 2131363912;
                            View titleView = ViewFinder.find(2131363912, view);
                            if (titleView != null) {
                                TitleBarBinding titleBar = TitleBarBinding.bind(titleView);
                                resId = 2131364786;
                                View lastView = ViewFinder.find(2131364786, view);
                                if (lastView != null) {
                                    // The inflated root itself is cast, so the layout's root
                                    // element must be a RelativeLayout or a ClassCastException is
                                    // thrown here.
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new ConsumptionBinding(root, imageView, relativeLayout, recyclerView,
                                            textView, refreshLayout, titleBar, lastView);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the recorded
        // resId into its readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(resId));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {

        // Kept in a field with its concrete type so initData and both listeners can call
        // queryPointsHistory; the same object is returned to the base class.
        presenter = new PointsRecordPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the title bar's back button is handled here; every other click goes only to the
        // superclass.
        if (view == binding.titleBar.backButton) {

            finish();
        }
    }

    @Override
    public final void initData() {

        points = new ArrayList();
        // The loading indicator is shown before the first request, which always asks for the
        // initial page.
        showLoading();
        presenter.queryPointsHistory("" + INITIAL_PAGE);
    }

    @Override
    public final void initViews() {

        binding.titleBar.backButton.setOnClickListener(this);
        binding.titleBar.rightButtonOne.setVisibility(View.GONE);
        binding.titleBar.rightButtonTwo.setVisibility(View.GONE);
        binding.titleBar.titleText.setText("点数明细");

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {

                loading = false;
                presenter.queryPointsHistory("" + INITIAL_PAGE);
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // canScrollVertically(1) is false once the list cannot move any further down, so
                // this fires on scroll events at the bottom while no load is flagged.
                if (!recyclerView.canScrollVertically(1) && !loading) {

                    // The next page value is taken from the id of the adapter item at index 1 and
                    // sent to the presenter as a string.
                    AiPointsHistoryEntity result = (AiPointsHistoryEntity) ListUtils.get(adapter.items, 1);
                    Integer page = result.getId();

                    presenter.queryPointsHistory("" + page);
                }
            }
        });

        // The decoration below adds dp_8 above the first row and dp_12 below every row.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(this, RecyclerView.VERTICAL);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_8),
                getResources().getDimensionPixelSize(R.dimen.dp_12)));
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void onPointsRecordResult(int results, List<AiPointsHistoryEntity> history, String msg, boolean prepend) {
        // runOnUiThread runs the update at once when called on the main thread and otherwise posts
        // it there, so ConsumptionListUpdater changes views only on the UI thread.
        runOnUiThread(new ConsumptionListUpdater(this, results, prepend, history));
    }

    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        public int topSpacing;
        public int bottomSpacing;

        public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
            this.topSpacing = topSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed,
            // so such a view gets only the bottom gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                // 条目为第一项时添加顶部间距
                outRect.top = topSpacing;
            }

            // 所有条目都添加底部间距
            outRect.bottom = bottomSpacing;
        }
    }

}
