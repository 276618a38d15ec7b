/*
 * Builds the explore screen from three recycler lists: a tab list, a two-column grid of feature
 * entries and a bottom list of further functions, each with its own spacing decoration. createView
 * inflates the layout and wraps the three lists in a binding. initData copies the lists into
 * fields, reports funnel events and subscribes to the view model. initViews then attaches adapters
 * and starts a background load whose result returns through that subscription. Clicks on entries
 * open a screen chosen by the entry's funcId. Whenever the fragment is shown or resumed, the
 * entries are rebuilt if the blessing entry's presence no longer agrees with the user's VIP
 * status.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.pop.PopDallaVoGuide;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.AiAssistantActivity;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.baselib.entities.AiExploreFunctionEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.libaibless.LorbeVikActivity;
import com.belmevel.libaimuscle.LorveBexActivity;
import com.belmevel.libaimusic.QuateTorMusicActivity;
import com.belmevel.libaipicenhance.AiSelreRenActivity;
import com.belmevel.libaipicmosaic.PelviNorActivity;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import com.lorvozo.libaippt.AiPowerPointActivity;
import com.belmevel.quatetor.viewmodel.SimpleResultViewModel;
import app.ui.adapter.AiExploreAdapter;
import app.ui.adapter.ExploreAdapter;
import app.ui.adapter.FunctionTabAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.core.AppContext;
import dispatch.ActionDispatcher;
import app.dispatch.ResultDispatcher;
import app.lifecycle.ViewModelFactory;
import app.guide.AiFuncUtils;
import app.lorrotor.HomeTab;
import app.dallavo.AppUtils;
import app.ui.binding.GroupPairBinding;

import java.util.List;
import java.util.concurrent.Executors;

public class QuateTorExploreFragment extends BaseFragment<BasePresenter> implements ViewHolder.OnItemClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set only by createView. initData reads the three lists back out of it, so createView has to
     * run before initData.
     */
    public GroupPairBinding binding;
    public ExploreAdapter exploreAdapter;
    public AiExploreAdapter functionListAdapter;
    public FunctionTabAdapter functionAdapter;
    public FunnelEventReporter eventTracker;
    public SimpleResultViewModel quateTorViewModel;
    /**
     * These three lists are copied from binding in initData and used throughout initViews, which
     * throws a NullPointerException if initData has not run first.
     */
    public RecyclerView exploreRecycler;
    public RecyclerView functionRecycler;
    public RecyclerView bottomRecycler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.ai_fragment_explore, container, false);
        // id always holds the resource being looked up. When a lookup returns null, control falls
        // out of the nested ifs and the exception below names that view. For example, a missing
        // sa_special_list ends the message with that resource's name.
        int id = R.id.sa_function_list;
        RecyclerView exploreRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
        if (exploreRecycler != null) {
            id = R.id.sa_special_list;
            RecyclerView functionRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (functionRecycler != null) {
                id = R.id.sa_video_list;
                RecyclerView bottomRecycler = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                if (bottomRecycler != null) {
                    // All three children were found, so the inflated root is returned as the
                    // fragment view, cast to the ConstraintLayout that the binding expects.
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    binding = new GroupPairBinding(layout, exploreRecycler, functionRecycler, bottomRecycler);
                    return layout;
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // The tab list gets its adapter and a decoration that adds a dp_16 left margin to the
        // first tab only.
        functionAdapter = new FunctionTabAdapter(fragmentActivity);
        AiFuncUtils.setLinearLayout(0, functionRecycler);
        functionRecycler.setAdapter(functionAdapter);
        functionRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Leading margin before the first tab only
                if (parent.getChildAdapterPosition(view) == 0) {
                    rect.left = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
            }
        });

        // Tab clicks are routed through an ActionDispatcher that holds this fragment.
        functionAdapter.listener = new ActionDispatcher(18, this);
        exploreAdapter = new ExploreAdapter(this.fragmentActivity);
        // The grid entries are built before the adapter is attached, so the first layout already
        // has items.
        exploreAdapter.buildItems();
        exploreAdapter.setOnItemClickListener(this);
        exploreRecycler.setLayoutManager(new GridLayoutManager(fragmentActivity, 2));
        exploreRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // RecyclerView.NO_POSITION is returned for views with no adapter position, such as
                // ones being removed, so they keep the default zero offsets.
                if (position == -1) {
                    return;
                }
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // Left-column items get dp_16 outside and dp_6 inside, and right-column items get
                // the mirror image. With 2 spans, position 4 has 4 % 2 == 0 and lands in the left
                // column.
                if (position % spanCount == 0) {
                    rect.left = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_16);
                    rect.right = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_6);
                } else {
                    rect.left = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_6);
                    rect.right = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_16);
                }
                // The last row gets extra bottom space
                int rowCount = (parent.getAdapter().getItemCount() + spanCount - 1) / spanCount;
                // Worked example: with 5 items and 2 spans, rowCount = (5 + 1) / 2 = 3. Position 4
                // is in row 4 / 2 + 1 = 3, the last row, so it gets dp_66. Positions 0 to 3 get
                // dp_12.
                if (position / spanCount + 1 == rowCount) {
                    rect.bottom = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_66);
                } else {
                    rect.bottom = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });

        exploreRecycler.setAdapter(exploreAdapter);
        functionListAdapter = new AiExploreAdapter(this.fragmentActivity);
        // The bottom list shares this fragment as click listener, so its items also go through
        // onItemClick.
        functionListAdapter.setOnItemClickListener(this);
        AiFuncUtils.setLinearLayout(1, bottomRecycler);
        bottomRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == -1) {
                    return;
                }
                // Only the final item gets the larger dp_66 bottom space, which matches the grid's
                // last-row spacing. Every other item gets dp_12.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    rect.bottom = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_66);
                } else {
                    rect.bottom = QuateTorExploreFragment.this.getResources().getDimensionPixelSize(R.dimen.dp_12);
                }
            }
        });

        bottomRecycler.setAdapter(functionListAdapter);
        // The load runs off the main thread on a newly created cached pool. Its outcome is
        // delivered through quateTorViewModel.resultLiveData, which initData already subscribed
        // to.
        showLoading();
        Executors.newCachedThreadPool().execute(new SwitchActionRunnable(10, quateTorViewModel));
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object item, int index) {
        // The item is cast to QuateTorExploreEntity, so any other item type throws a
        // ClassCastException here.
        int funcId = ((QuateTorExploreEntity) item).funcId;
        Activity activity = this.fragmentActivity;
        // funcId is tested against the HomeTab ids in turn. An id that matches none of them does
        // nothing.
        if (funcId == HomeTab.AI_MUSIC.id) {
            activity.startActivity(new Intent(activity, QuateTorMusicActivity.class));
        } else {
            if (funcId == HomeTab.AI_MUSCLE.id) {
                // Some screens are launched from AppContext's current activity, while others are
                // launched from this fragment's activity.
                AppUtils.startActivity(AppContext.getCurrentActivity(), LorveBexActivity.class);
            } else {
                if (funcId == HomeTab.AI_PPT_FILE.id) {
                    activity.startActivity(new Intent(activity, AiPowerPointActivity.class));
                } else {
                    if (funcId == HomeTab.AI_ASSISTANT.id) {
                        activity.startActivity(new Intent(activity, AiAssistantActivity.class));
                    } else {
                        if (funcId == HomeTab.AI_PIC_DANCE.id) {
                            AppUtils.startActivity(AppContext.getCurrentActivity(), AiZaltaRelMakeActivity.class);
                        } else {
                            if (funcId == HomeTab.AI_PERSON.id) {
                                // AI_PERSON opens the make screen only when the user already has a
                                // character. Otherwise a guide popup is shown instead.
                                if (UserManage.getUserBean().isHadDallaVoCharacter) {
                                    AppUtils.startActivity(AppContext.getCurrentActivity(), DallaVoMakeActivity.class);
                                } else {
                                    PopDallaVoGuide popup = new PopDallaVoGuide(this.fragmentActivity);
                                    popup.showPopupWindow();
                                }
                            } else {
                                if (funcId == HomeTab.AI_PIC_SING.id) {
                                    AppUtils.startActivity(AppContext.getCurrentActivity(), CalnoVikMakeActivity.class);
                                } else {
                                    if (funcId == HomeTab.AI_PIC_MOSAIC.id) {
                                        AppUtils.startActivity(AppContext.getCurrentActivity(), PelviNorActivity.class);
                                    } else {
                                        if (funcId == HomeTab.AI_PIC_ENHANCE.id) {
                                            AppUtils.startActivity(AppContext.getCurrentActivity(), AiSelreRenActivity.class);
                                        } else {
                                            if (funcId == HomeTab.AI_BLESSING.id) {
                                                AppUtils.startActivity(AppContext.getCurrentActivity(), LorbeVikActivity.class);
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
    }

    @Override
    public final void initData() {
        // The binding's fields are mapped onto the grid, tab and bottom lists that initViews
        // configures.
        exploreRecycler = (RecyclerView) binding.secondView;
        functionRecycler = (RecyclerView) binding.secondGroup;
        bottomRecycler = (RecyclerView) binding.firstView;
        eventTracker = FunnelEventReporter.getInstance();
        // Fourteen reportEvent calls and one reportFunnelStep call are made, each with 1 as the
        // first argument, every time initData runs.
        eventTracker.reportEvent(1, FunnelEventReporter.beltaRaFunnelId);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1652);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1655);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1656);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1657);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1658);
        eventTracker.reportFunnelStep(1, FunnelEventReporter.funnelId1668);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1669);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1702);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1745);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1746);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1770);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1771);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1773);
        eventTracker.reportEvent(1, FunnelEventReporter.funnelId1774);
        // The view model is scoped to this fragment. observe(this, ...) ties the ResultDispatcher
        // to the fragment's lifecycle, so results stop arriving once it is destroyed.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelFactory());
        quateTorViewModel = viewModelProvider.get(SimpleResultViewModel.class);
        quateTorViewModel.resultLiveData.observe(this, new ResultDispatcher(3, this));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The null check skips the whole refresh when called before initViews has created the
        // adapter.
        if (!hidden && this.exploreAdapter != null) {
            boolean found = false;
            List<QuateTorExploreEntity> exploreList = this.exploreAdapter.items;
            int i = 0;
            // Linear scan for an entry whose funcId is AI_BLESSING. The scan stops at the first
            // match, and an empty list leaves found false.
            while (true) {
                int size = exploreList.size();
                if (i >= size) break;
                if (exploreList.get(i).funcId == HomeTab.AI_BLESSING.id) {
                    found = true;
                    break;
                }
                i += 1;
            }

            // Rebuild the lists when the blessing entry no longer matches the user's state
            if (found) {
                // A rebuild happens only when found differs from isVip(). For example, a present
                // entry for a non-VIP user triggers a rebuild, and an absent entry for a VIP user
                // also triggers one. A present entry for a VIP user leaves both lists untouched.
                if (UserManage.isVip()) return;
                this.exploreAdapter.buildItems();
                AiExploreAdapter adapter = this.functionListAdapter;
                AiExploreFunctionEntity.ResultBean result = adapter.exploreResult;
                // The function list is reloaded only from a result the adapter already stored.
                // Before the first load there is nothing to reload.
                if (result == null) return;
                adapter.loadFunctions(result);
            } else {
                found = UserManage.isVip();
                if (found) {
                    this.exploreAdapter.buildItems();
                    AiExploreAdapter adapter = this.functionListAdapter;
                    AiExploreFunctionEntity.ResultBean result = adapter.exploreResult;
                    if (result == null) return;
                    adapter.loadFunctions(result);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility check also runs on every resume, so a change in VIP status made on
        // another screen is picked up when the user returns.
        onHiddenChanged(false);
    }

    @Override
    public final void refreshData() {
    }
}
