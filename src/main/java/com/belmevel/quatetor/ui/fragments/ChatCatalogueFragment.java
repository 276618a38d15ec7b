/*
 * Shows the chat catalogue as a spaced vertical list backed by a MultiTypeAdapter. createView
 * binds a head view, the list and an empty text. initListener sets up the list, a fixed bottom gap
 * under each item and a click listener. initData shows loading and has the presenter subscribe to
 * the catalogue request built here. onCatalogueResult then fills the list, or shows a toast or a
 * reused retry popup that reloads through ChatCatalogueRetryListener. initListener must have run
 * before onHiddenChanged or a result arrives, because both read the adapter it creates.
 */
package com.belmevel.quatetor.ui.fragments;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.ChatCatalogueCallback;
import com.belmevel.baselib.presenters.ChatCataloguePresenter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseFragment;
import app.ui.binding.ListBinding;
import app.adapter.MultiTypeAdapter;

import java.util.List;

public class ChatCatalogueFragment extends BaseFragment<BasePresenter> implements Contact.ChatCatalogueView {

    public ListBinding binding;
    public PopNetworkRemind networkRemindPopup;
    public MultiTypeAdapter adapter;
    public ChatCataloguePresenter presenter;

    @Override
    public final BasePresenter createPresenter() {
        // Kept in a typed field so initData can reach view8 and subscribeObservable directly.
        presenter = new ChatCataloguePresenter(this);
        return presenter;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(2131558634, container, false);
        // id follows each lookup in the order head, list, empty text, so the exception names the
        // first required view that is missing.
        int id = R.id.head;
        View headView = ViewFinder.findChildView(R.id.head, contentView);
        if (headView != null) {
            id = R.id.list_view;
            RecyclerView listView = (RecyclerView) ViewFinder.findChildView(R.id.list_view, contentView);
            if (listView != null) {
                id = R.id.tv_empty;
                TextView emptyText = (TextView) ViewFinder.findChildView(R.id.tv_empty, contentView);
                if (emptyText != null) {
                    // The inflated root must be a RelativeLayout for this cast to succeed.
                    RelativeLayout layout = (RelativeLayout) contentView;
                    binding = new ListBinding(layout, headView, listView, emptyText);
                    return layout;
                }
            }
        }
        String name = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void initData() {
        showLoading();
        ChatCataloguePresenter presenter = this.presenter;
        // The attribution comes from the presenter's view context and is sent with "quatetor".
        String attribution = AttributionHelper.getAcsParam(presenter.view8.getViewContext());
        // The request is built here and handed to the presenter to subscribe. Its
        // ChatCatalogueCallback gets the presenter and view8, the same view that supplied the
        // context for the attribution.
        presenter.subscribeObservable(DataService.getInstance().getChatCatalogue("quatetor", attribution), new ChatCatalogueCallback(presenter, presenter.view8));
    }

    @Override
    public final void initListener() {
        binding.listView.setLayoutManager(new LinearLayoutManager(fragmentActivity));

        adapter = new MultiTypeAdapter(fragmentActivity, 2);
        binding.listView.setAdapter(adapter);

        // The gap size comes from the dp_12 dimension converted to pixels, so it scales with
        // screen density.
        binding.listView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12)));

        // Item clicks go to CatalogueItemClickListener, which holds this fragment.
        adapter.setOnItemClickListener(new CatalogueItemClickListener(this));
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes false here when the fragment becomes shown. An adapter with no items then
        // means nothing was loaded yet, or the catalogue came back empty, and either case reloads.
        if (!visible && adapter.items.size() == 0) {
            initData();
        }
    }

    public final void onFirstShow() {
    }

    @Override
    public final void onCatalogueResult(int code, String msg, List<ChatCatalogueEntity> list) {
        hideLoading();
        // A non-null list, even an empty one, replaces the adapter data. When the list is null,
        // msg must not be null, because it is compared next.
        if (list != null) {
            adapter.setData(list);
        } else if (!msg.equals("Read timed out") && NetworkUtils.isNetworkConnected(fragmentActivity)) {
            Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
        } else {
            // A timeout or a missing connection leads here. The popup is created once and reused,
            // and nothing happens if it is already showing.
            if (networkRemindPopup == null || !networkRemindPopup.isShowing()) {
                if (networkRemindPopup == null) {
                    networkRemindPopup = new PopNetworkRemind(fragmentActivity);
                }
                // The callback is set again before each show and refers to this fragment.
                networkRemindPopup.callback = new ChatCatalogueRetryListener(this);
                networkRemindPopup.showPopupWindow();
            }
        }
    }

    /**
     * Adds the same bottom offset under every item, including the last one; the other sides keep
     * whatever the default implementation set.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only bottom is changed: with spacing 36 px, each row's bottom edge sits 36 px above
            // the next row.
            outRect.bottom = this.spacing;
        }
    }

    public static final int DEFAULT_STATE = 0;

    @Override
    public final void initViews() {
    }

    @Override
    public final void refreshData() {
    }
}
