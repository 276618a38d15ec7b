/*
 * Shows the AI tools catalogue as a vertical list. initListener puts a LinearLayoutManager and a
 * ToolsDirAdapter on the bound RecyclerView. initData shows a loading state and asks the presenter
 * to load. onAiToolsResult hides loading and then fills the adapter, shows a toast, or shows a
 * reused retry popup whose retry button calls initData again. The adapter exists only after
 * initListener has run, and both onHiddenChanged and onAiToolsResult read it.
 */
package com.belmevel.quatetor.ui.fragments;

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
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AiToolsCatalogPresenter;
import com.belmevel.baselib.utils.NetworkUtils;

import app.ui.adapter.ToolsDirAdapter;
import app.base.BaseFragment;
import app.ui.binding.ContainerBinding2;

import java.util.List;

public class AiToolsFragment extends BaseFragment<BasePresenter> implements Contact.AiToolsCatalogueView {

    public PopNetworkRemind networkRemindPopup;
    public ToolsDirAdapter adapter;
    public ContainerBinding2 binding;
    public AiToolsCatalogPresenter presenter;

    @Override
    public final BasePresenter createPresenter() {
        // Kept in a typed field as well as returned, so initData can call loadAiToolsCatalogue
        // without a cast.
        presenter = new AiToolsCatalogPresenter(this);
        return presenter;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the root is cast to RelativeLayout below, so the
        // layout's root must be one.
        View contentView = inflater.inflate(2131558657, container, false);
        // id follows each lookup, so the exception at the end names the first required view that
        // is missing.
        int id = 2131363657;
        RecyclerView listView = (RecyclerView) ViewFinder.findChildView(2131363657, contentView);
        if (listView != null) {
            id = R.id.tv_empty;
            TextView emptyText = (TextView) ViewFinder.findChildView(R.id.tv_empty, contentView);
            if (emptyText != null) {
                RelativeLayout layout = (RelativeLayout) contentView;
                // The list view is stored as the binding's boundObject; initListener casts it back
                // to RecyclerView.
                binding = new ContainerBinding2(layout, listView, emptyText,1);
                return layout;
            }
        }
        String name = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void initData() {
        // hideLoading is the first step of onAiToolsResult, which pairs with this call.
        showLoading();
        presenter.loadAiToolsCatalogue();
    }

    @Override
    public final void initListener() {
        ((RecyclerView) binding.boundObject).setLayoutManager(new LinearLayoutManager(fragmentActivity));
        adapter = new ToolsDirAdapter(fragmentActivity);
        ((RecyclerView) binding.boundObject).setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Android passes false here when the fragment becomes shown. An adapter with no items then
        // triggers a reload, and that also happens when an earlier load returned an empty
        // catalogue.
        if (!visible && adapter.items.size() == 0) {
            initData();
        }
    }

    public final void onFirstShow() {
    }

    @Override
    public final void onAiToolsResult(int code, String msg, List<AiToolsDirEntity> list) {
        hideLoading();
        // Any non-null list, even an empty one, replaces the adapter data. When the list is null,
        // msg is compared below, so it must not be null.
        if (list != null) {
            adapter.setData(list);
        } else {
            // A read timeout or a missing connection leads to the retry popup. Any other failure
            // while connected shows only a short server-error toast.
            if (!msg.equals("Read timed out") && NetworkUtils.isNetworkConnected(fragmentActivity)) {
                Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            } else {
                // One popup instance is created lazily and reused; if it is already showing,
                // nothing more happens, so repeated failures do not stack popups.
                if (networkRemindPopup == null || !networkRemindPopup.isShowing()) {
                    if (networkRemindPopup == null) {
                        networkRemindPopup = new PopNetworkRemind(fragmentActivity);
                    }
                    // The retry callback is set again before each show and always points at this
                    // fragment.
                    networkRemindPopup.callback = new AiToolsRetryListener(this);
                    networkRemindPopup.showPopupWindow();
                }
            }
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void refreshData() {
    }
}
