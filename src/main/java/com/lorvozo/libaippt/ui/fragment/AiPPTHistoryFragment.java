/*
 * Shows the PPT task history as a two-column, paged grid and handles selecting and deleting items
 * in edit mode. initData creates the adapter, scroll pager and shared view model and attaches the
 * observers. initViews then loads the first page with an empty cursor, or in the debug channel
 * shows one sample task. Server replies arrive through AiTaskViewModel LiveData in the observer
 * classes, which write back into adapter, hasMore and loading. Edit commands arrive as EditAction
 * values and are run by handleEvent.
 */
package com.lorvozo.libaippt.ui.fragment;

import app.ppt.PptHistoryAdapter;
import app.base.BaseFragment;
import app.core.AppContext;
import androidx.activity.result.contract.ActivityResultContracts;
import databinding.FragmentAiMuscleHistoryBinding;
import app.lorrotor.EditAction;
import app.guide.DelayedTaskRunnable;
import app.lifecycle.AiTaskViewModel;
import viewmodel.ModifyCallback;
import app.lifecycle.ViewModelFactory;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.pop.PopPPTMakingRemind;

import java.util.ArrayList;
import java.util.List;

public class AiPPTHistoryFragment extends BaseFragment<BasePresenter> implements PptHistoryAdapter.PptHistoryCallback {
	/**
	 * Created in initViews, so it is null before that runs.
	 */
	public androidx.activity.result.ActivityResultLauncher<android.content.Intent> pptLauncher;
	public PptHistoryAdapter adapter;
	public FragmentAiMuscleHistoryBinding binding;
	/**
	 * Set by HistoryListObserver from the reply's next flag. It gates paging in ScrollLoadListener
	 * and, after a full delete, decides whether the empty hint is shown.
	 */
	public boolean hasMore = false;
	/**
	 * Set by ScrollLoadListener before a page request and cleared by HistoryListObserver on every
	 * reply, so scrolling starts no second page request until the reply arrives.
	 */
	public boolean loading = false;
	public PopPPTMakingRemind makingRemindPop;
	/**
	 * Obtained from the activity's ViewModelProvider, so it is the same instance any other caller
	 * gets for AiTaskViewModel from that activity.
	 */
	public AiTaskViewModel viewModel;
	
	@Override
	public final BasePresenter createPresenter() {
		return new BasePresenter(this);
	}
	
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = getLayoutInflater().inflate(
				R.layout.fragment_ai_p_p_t_history, null, false);
		
		// Each required child is looked up in turn and i keeps the ID of the last one tried, so
		// the exception names the first missing view; for example, a missing RecyclerView gives
		// the resource name of ppt_history_rv.
		int i = R.id.bottom_interval_v;
		View bottomIntervalV = ViewFinder.findChildView(i, rootView);
		if (bottomIntervalV != null) {
			i = R.id.empty_data_hint_view;
			LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildView(i, rootView);
			if (emptyDataHintView != null) {
				i = R.id.ppt_history_rv;
				RecyclerView pptHistoryRv = (RecyclerView) ViewFinder.findChildView(i, rootView);
				if (pptHistoryRv != null) {
					binding = new FragmentAiMuscleHistoryBinding(
							(ConstraintLayout) rootView,
							bottomIntervalV, emptyDataHintView,
							pptHistoryRv,
							3
					);
					return binding.getRoot();
				}
			}
		}
		String p = rootView.getResources().getResourceName(i);
		throw new NullPointerException(
				"Missing required view with ID: ".concat(p));
	}
	
	@Override
	public final void initViews() {
		if (UserManage.isDebugChannel()) {
			ArrayList<AiPPTTaskEntity> debugList =
					new ArrayList<>();
			AiPPTTaskEntity task = new AiPPTTaskEntity();
			task.coverUrl = UserManage.getUserBean().aiPptFuncTestImgPath;
			task.title = "我的 PPT";
			task.preDoneTime = 5;
			task.setBorn();
			debugList.add(task);
			adapter.setData(debugList);
			// Posts a DelayedTaskRunnable holding this fragment after 3000 ms; no server list is
			// requested on this path.
			binding.historyRv.postDelayed(
					new DelayedTaskRunnable(24, this),
					3000L);
		} else {
			// The empty cursor asks for the first page; ScrollLoadListener passes a lastTime value
			// for later pages.
			viewModel.loadPptList("");
		}
		ActivityResultContracts.StartActivityForResult request =
				new ActivityResultContracts.StartActivityForResult();
		pptLauncher = registerForActivityResult(request,
				new ActivityResultCallback<ActivityResult>() {
					@Override
					public final void onActivityResult(ActivityResult obj) {
						// Work is posted through runOnUiThread so the adapter is changed on the
						// main thread.
						if (obj.getResultCode() == -1) {
							// 结果为 OK 时清空列表并重新加载
							AiPPTHistoryFragment.this.activity
									.runOnUiThread(
											new ClearHistoryRunnable(AiPPTHistoryFragment.this)
									);
						}
					}
				});
	}
	
	@Override
	public final void initListener() {
	
	}
	
	// BaseFragment runs initData before initViews: the list and view model are made first, then loaded
	@Override
	public final void initData() {
		// The scroll listener gets this same layout manager so it can count the items left below
		// the visible ones.
		adapter = new PptHistoryAdapter(activity, this);
		GridLayoutManager layoutManager =
				new GridLayoutManager(activity, 2);
		binding.historyRv.setAdapter(adapter);
		binding.historyRv.setLayoutManager(layoutManager);
		binding.historyRv.addOnScrollListener(new ScrollLoadListener(this, layoutManager));
		viewModel = new ViewModelProvider(activity,
				new ViewModelFactory()).get(AiTaskViewModel.class);
		// These observers are bound to the fragment view's lifecycle.
		viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingObserver(this));
		viewModel.pptResult.observe(getViewLifecycleOwner(),
				new HistoryListObserver(this));
		viewModel.deleteResult.observe(getViewLifecycleOwner(),
				new DeleteResultObserver(this));
		viewModel.pptListData.observe(getViewLifecycleOwner(),
				new ClearResultObserver(this));
		viewModel.greetList.observe(getViewLifecycleOwner(),
				new EventObserver(this));
	}
	
	public final void handleEvent(EditAction type) {
		// Events are dropped once the fragment is no longer added, since the branches below use
		// binding and the activity.
		if (!isAdded()) {
			return;
		}
		// onKeyDown is handled by a recursive call with CancelEdit; none of the later checks in
		// this call match onKeyDown.
		if (type == EditAction.onKeyDown) {
			handleEvent(EditAction.CancelEdit);
		}
		if (type == EditAction.Eidt) {
			// 编辑状态清空选择数据
			adapter.allSelected = false;
			for (AiPPTTaskEntity aiEntity :
					(List<AiPPTTaskEntity>) adapter.items) {
				aiEntity.checked = false;
			}
			// notifyDataSetChanged runs only when editMode actually flips, so repeated Eidt events
			// don't redraw the grid.
			if (!adapter.editMode) {
				adapter.editMode = true;
				adapter.notifyDataSetChanged();
			}
			binding.bottomIntervalV.setVisibility(View.VISIBLE);
		}
		if (type == EditAction.CancelEdit) {
			// 编辑状态清空选择数据
			adapter.allSelected = false;
			for (AiPPTTaskEntity aiEntity :
					(List<AiPPTTaskEntity>) adapter.items) {
				aiEntity.checked = false;
			}
			if (adapter.editMode) {
				adapter.editMode = false;
				adapter.notifyDataSetChanged();
			}
			binding.bottomIntervalV.setVisibility(View.GONE);
		}
		// Only ChooseAll re-evaluates the delete button; CancelChooseAll leaves it as it was.
		if (type == EditAction.ChooseAll) {
			adapter.selectAll(true);
			updateDelButton();
		}
		if (type == EditAction.CancelChooseAll) {
			adapter.selectAll(false);
		}
		// Empties the list, redraws it and requests the first page again with the empty cursor.
		if (type == EditAction.Refresh) {
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			viewModel.loadPptList("");
		}
		// Ids of items that are both checked and editable are joined with commas and the last
		// comma is dropped; for example, ids 7 and 9 give "7,9". If no item qualifies, the method
		// returns before any request, so checked items that are not editable are never sent.
		if (type == EditAction.ClickDelBtn) {
			if (adapter != null) {
				List<AiPPTTaskEntity> all = adapter.items;
				StringBuilder sb = new StringBuilder();
				for (Object obj : all) {
					AiPPTTaskEntity task = (AiPPTTaskEntity) obj;
					if (task.checked && task.getIsEditable()) {
						sb.append(task.id);
						sb.append(",");
					}
				}
				String taskIdStr;
				if (!TextUtils.isEmpty(sb)) {
					taskIdStr = sb.substring(0, sb.length() - 1);
				} else {
					return;
				}
				// The loading state is shown before the request, and ModifyCallback gets the view
				// model so the reply can be delivered back to it.
				viewModel.loadingState.setValue(Boolean.TRUE);
				DataService.postEnqueue("https://api.example/papp/ai_ppt/modify",
						android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context),
								"appCode", "quatetor").add("ids", taskIdStr).add("title", "").add("type", "2").build(),
						new ModifyCallback(viewModel));
			}
		}
		// These three actions only forward the value to viewModel.addMusicTask.
		if (type == EditAction.DelItemsBack) {
			viewModel.addMusicTask(EditAction.DelItemsBack);
		}
		if (type == EditAction.DelAllBack) {
			viewModel.addMusicTask(EditAction.DelAllBack);
		}
		if (type == EditAction.ShowEidtBtn) {
			Log.d("wdc", "ppt_ShowEidtBtn");
			viewModel.addMusicTask(EditAction.ShowEidtBtn);
		}
	}
	
	public final void updateDelButton() {
		// Sends DelBtnEnable and returns at the first checked item. Only when no item is checked,
		// including an empty list, is DelBtnNotEnable sent.
		if (adapter == null) return;
		List<AiPPTTaskEntity> all = adapter.items;
		boolean isAllUnSelected = true;
		for (Object obj : all) {
			AiPPTTaskEntity task = (AiPPTTaskEntity) obj;
			if (task.checked) {
				viewModel.addMusicTask(EditAction.DelBtnEnable);
				isAllUnSelected = false;
				return;
			}
		}
		if (isAllUnSelected) {
			viewModel.addMusicTask(EditAction.DelBtnNotEnable);
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// adapter stays null until initData has run. With items present the edit button is shown;
		// with an empty list DelAllBack is sent instead.
		if (adapter != null) {
			if (adapter.getItemCount() > 0) {
				Log.d("wdc", "ppt2_ShowEidtBtn");
				viewModel.addMusicTask(EditAction.ShowEidtBtn);
			} else {
				viewModel.addMusicTask(EditAction.DelAllBack);
			}
		}
	}
	
	@Override
	public final void onClick(View v) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
	}
}
