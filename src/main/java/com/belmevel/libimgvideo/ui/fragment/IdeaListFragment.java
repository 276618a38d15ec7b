/*
 * Shows a two-column grid of inspiration items read from the fragment arguments, or an empty-state
 * view when there is nothing to show. Tapping an item opens a PopMaterialVideoV2 popup for it,
 * with this fragment set as its use callback. When onItemClick(InspirationListDTO) is called, the
 * item is posted to the activity-scoped InspirationListViewModel, where observers in sibling
 * fragments can pick it up. initViews builds the recycler and adapter and then calls showIdeas,
 * which needs both.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.viewmodel.InspirationListViewModel;

import java.util.List;

import imgvideo.adapter.InspirationAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.ui.binding.ContainerBinding;
import binding.EmptyViewBinding;
import app.lifecycle.ViewModelFactory;
import imgvideo.adapter.InspirationAdapter2;

public class IdeaListFragment extends BaseFragment<BasePresenter>
        implements ViewHolder.OnItemClickListener, InspirationAdapter2.InspirationCallback {
    public ContainerBinding binding;
    public RecyclerView recyclerView;
    public InspirationAdapter ideaAdapter;
    public PopMaterialVideoV2 materialPop;
    public MutableLiveData<InspirationListDTO> inspirationLiveData;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against container for layout params but not attached, the usual pattern for a
        // fragment view.
        View view = inflater.inflate(R.layout.fragment_ai_img_video_same_idea, container, false);
        int id = R.id.include_empty;
        View emptyView = ViewFinder.findChildViewById(id, view);
        if (emptyView != null) {
            // The root of the empty include serves as both the binding root and its container
            // view.
            LinearLayoutCompat compat = (LinearLayoutCompat) emptyView;
            EmptyViewBinding emptyBinding = new EmptyViewBinding(compat, compat);
            id = R.id.recycler_view_idea;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recycler != null) {
                FrameLayout root = (FrameLayout) view;
                binding = new ContainerBinding(root, emptyBinding, recycler, 5);
                return root;
            }
        }
        // id holds the ID of the lookup that failed, so the exception names either the empty
        // include or the recycler.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Runs from initViews, once the list and its adapter exist (BaseFragment runs initData first). */
    public final void showIdeas() {
        // Missing arguments and an unparseable payload both lead to the empty state. The list is
        // shown only when the decoded entity holds at least one inspiration.
        Bundle args = getArguments();
        if (args == null) {
            showEmptyState();
            return;
        }

        // The payload is a JSON string stored under KEY_BUNDLE_DATA and decoded into an
        // IdeaEntity.
        ImgToVideoConfigResultEntity.IdeaEntity ideaEntity =
                android.support.v4.media.AppHelper.fromJson(
                        ImgToVideoConfigResultEntity.IdeaEntity.class, args.getString("KEY_BUNDLE_DATA"));
        if (ideaEntity == null) {
            showEmptyState();
        } else {
            List<InspirationListDTO> inspirationList = ideaEntity.inspirationList;
            if (inspirationList != null && !inspirationList.isEmpty()) {
                ((LinearLayoutCompat) ((EmptyViewBinding) binding.emptyBinding).container).setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.ideaAdapter.setData(inspirationList);
                // inspirationLiveData is assigned only here, when the list is non-empty.
                // onItemClick(InspirationListDTO) relies on it. Being activity-scoped, the item reaches observers
                // in other fragments of the same activity.
                inspirationLiveData = new ViewModelProvider(activity, new ViewModelFactory())
                        .get(InspirationListViewModel.class).inspirationList;

            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public final void onItemClick(InspirationListDTO item) {
        // This depends on showIdeas having assigned inspirationLiveData, which happens only in its
        // non-empty branch, the same branch that fills the adapter whose items can be tapped.
        inspirationLiveData.setValue(item);
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        // data is the adapter's bound item, cast to InspirationListDTO. tabType 1 sets the prompt
        // to the spell label, and any other value sets the effect label.
        InspirationListDTO item = (InspirationListDTO) data;

        // A new popup is built on every tap and replaces the previous one in materialPop. Setting
        // this fragment as useCallback lets the popup call back into it.
        materialPop = new PopMaterialVideoV2(activity);
        if (item.tabType == 1) {
            materialPop.setPrompt("使用咒语");
        } else {
            materialPop.setPrompt("使用特效");
        }
        materialPop.bindInspiration(item);
        materialPop.useCallback = this;
        materialPop.showPopupWindow();
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initViews() {
        // The recycler comes from the binding built in createView, so createView must already have
        // run. The grid layout manager uses two columns.
        this.recyclerView = (RecyclerView) this.binding.contentView;
        InspirationAdapter adapter;
        this.ideaAdapter = adapter = new InspirationAdapter(activity);
        adapter.setOnItemClickListener(this);
        RecyclerView view = this.recyclerView;
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        view.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.ideaAdapter);
        showIdeas();
    }

    public final void showEmptyState() {
        ((LinearLayoutCompat) ((EmptyViewBinding) this.binding.emptyBinding).container).setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }
}
