/*
 * Shows the inspiration screen: a horizontal strip of function categories above a vertical feed of
 * inspiration items that is paged locally. initData wires both lists, reports show and funnel
 * events, and observes PlayListViewModel.playList with InspirationObserver. That observer stores
 * the full server list in items, fills the category strip and calls loadMore for the first page.
 * loadMore then copies the next pageSize items after the feed's last entry into feedAdapter.items,
 * and hasMore goes false once nothing is left. Hiding and pausing pause feed playback, showing
 * resumes it, and onResume reloads everything when UserManage.needRefreshInspiration is set for a
 * logged-in user.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.PlayListViewModel;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationListEntity;
import com.belmevel.baselib.entities.InspirationListBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.IconMenuAdapter;
import app.ui.adapter.InspirationAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.ui.binding.FourViewBinding;
import app.lifecycle.ViewModelFactory;
import app.callback.ExposureListener;

public class InspirationFragment extends BaseFragment<BasePresenter> implements ViewHolder.ItemClickListener, IconMenuAdapter.MenuItemListener, InspirationAdapter.InspirationListener, ExposureListener {
    /**
     * Page size for loadMore; with 70 loaded items the feed grows to 30, then 60, then 70 entries.
     */
    public int pageSize = 30; // 每次加载的数量
    /**
     * Complete list received from the server; the feed adapter only holds the pages copied from it
     * so far. The observer and onResume replace this list rather than clear it.
     */
    public List<InspirationListBean> items = new ArrayList<>();
    /**
     * Cleared when a page comes back empty or the server list is empty; loadMore does nothing
     * while it is false.
     */
    public boolean hasMore = true;
    public PlayListViewModel viewModel;
    public IconMenuAdapter categoryAdapter;
    public InspirationAdapter feedAdapter;
    public FourViewBinding binding;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent; the returned root becomes the fragment's view.
        View view = inflater.inflate(R.layout.fragment_inspiration_lib, null, false);
        // i holds the id being looked up, so the exception below names whichever required view is
        // absent.
        int i = R.id.loading_anim;
        LottieAnimationView loadingAnim = (LottieAnimationView) ViewFinder.findView(R.id.loading_anim, view);
        if (loadingAnim != null) {
            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.recycler_view, view);
            if (recyclerView != null) {
                i = R.id.recycler_view_two;
                RecyclerView recyclerViewTwo = (RecyclerView) ViewFinder.findView(R.id.recycler_view_two, view);
                if (recyclerViewTwo != null) {
                    binding = new FourViewBinding((ConstraintLayout) view, loadingAnim, recyclerView, recyclerViewTwo, 0);
                    return binding.root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void initViews() {
        // viewModel is assigned in initData, so this call relies on initData having run first; the
        // response arrives through InspirationObserver.
        viewModel.fetchPlayList();
    }

    public FunnelEventReporter statsManager;

    @Override
    public void initData() {
        statsManager = FunnelEventReporter.getInstance();
        // The show event is reported every time the views are set up. The funnel events are
        // reported only when UserManage.isSubOnOff() is true.
        statsManager.reportEvent(1, FunnelEventReporter.inspirationShowEvent);
        if (UserManage.isSubOnOff()) {
            statsManager.reportEvent(1, FunnelEventReporter.funnelFirstEvent);
            statsManager.reportEvent(1, FunnelEventReporter.funnelSecondEvent);
            statsManager.reportEvent(1, FunnelEventReporter.funnelThirdEvent);
        }
        // The category strip (viewThree) scrolls horizontally; the feed (viewTwo) uses a vertical
        // layout manager, which the scroll listener also receives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false); // 设置为水平滚动
        ((RecyclerView) binding.viewThree).setLayoutManager(layoutManager);
        categoryAdapter = new IconMenuAdapter(fragmentActivity, this);
        ((RecyclerView) binding.viewThree).setAdapter(categoryAdapter);
        LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(fragmentActivity);
        ((RecyclerView) binding.viewTwo).setLayoutManager(layoutManagerTwo);
        feedAdapter = new InspirationAdapter(fragmentActivity, this, this);
        ((RecyclerView) binding.viewTwo).setAdapter(feedAdapter);
        ((RecyclerView) binding.viewTwo).addOnScrollListener(new ScrollLoadListener(this, layoutManagerTwo));
        // Observing with this fragment as lifecycle owner ties the updates to the fragment's
        // lifecycle.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(PlayListViewModel.class);
        viewModel.playList.observe(this, new InspirationObserver(this));
    }

    public void loadMore() {
        // Nothing to page when the end was reached or no server list has been stored yet.
        if (!hasMore) return;
        if (items.size() == 0) return;
        List<InspirationListBean> mAdapterList = feedAdapter.items;
        List<InspirationListBean> pageList = new ArrayList<>();
        // The next page starts after the adapter's last item; an empty adapter starts from the top
        // of items.
        if (mAdapterList.size() > 0) {
            pageList = getItemsAfter(mAdapterList.get(mAdapterList.size() - 1));
        } else {
            pageList = getItemsAfter(null);
        }
        if (pageList.size() > 0) {
            List<InspirationListBean> finalPageList = pageList;
            ((RecyclerView) binding.viewTwo).post(new Runnable() {
                @Override
                public void run() {
                    feedAdapter.items.addAll(finalPageList);
                    feedAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // 没有更多数据
            hasMore = false;
        }
    }

    /**
     * Returns up to pageSize items that follow lastInspiration in items, or the first page when it
     * is null. Example with 70 items and pageSize 30: last at index 29 gives 30..59 because 29 <
     * 40; last at 59 gives 60..69 because 59 is not < 40; last at 69 gives an empty list. The
     * non-empty results are subList views backed by items.
     */
    public List<InspirationListBean> getItemsAfter(InspirationListBean lastInspiration) {
        if (lastInspiration == null) {
            if (items.size() > pageSize) {
                return items.subList(0, pageSize);
            } else {
                return items;
            }
        }
        // indexOf compares with equals; an item not found gives -1, which yields a page starting
        // at index 0.
        int lastIndex = items.indexOf(lastInspiration);
        if (lastIndex >= items.size() - 1) {
            return new ArrayList<>();
        }
        if (lastIndex < items.size() - pageSize) {
            return items.subList(lastIndex + 1, lastIndex + pageSize + 1);
        } else {
            return items.subList(lastIndex + 1, items.size());
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, View view, Object data, int position) {
        AiInspirationListEntity.ResultBean bean = (AiInspirationListEntity.ResultBean) data;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible, the playback update is posted to run after pending
        // work on the feed view; when it is hidden, playback pauses at once.
        if (!hidden) {
            ((RecyclerView) binding.viewTwo).post(new Runnable() {
                @Override
                public void run() {
                    feedAdapter.updatePlayback((RecyclerView) binding.viewTwo);
                }
            });
        } else {
            feedAdapter.pausePlayback((RecyclerView) binding.viewTwo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // feedAdapter is null until initData runs, hence the check.
        if (feedAdapter != null) {
            feedAdapter.pausePlayback((RecyclerView) binding.viewTwo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the hidden state, so playback resumes only if the fragment is currently
        // visible.
        onHiddenChanged(isHidden());
        // A refresh request for a logged-in user clears the flag first, resets paging and empties
        // both lists before refetching; InspirationObserver then refills them and loads the first
        // page.
        if (UserManage.isLogin() && UserManage.needRefreshInspiration) {
            UserManage.needRefreshInspiration = false;
            this.hasMore = true;
            items = new ArrayList<>();
            feedAdapter.items = new ArrayList<>();
            feedAdapter.notifyDataSetChanged();
            viewModel.fetchPlayList();
        }
    }

    @Override
    public void refreshData() {
    }
}
