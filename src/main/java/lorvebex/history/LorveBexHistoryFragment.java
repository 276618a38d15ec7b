/*
 * Shows a two-column grid of history records, fetched page by page through LorveBexViewModel and
 * rendered by LorveBexHistoryAdapter. Four LiveData observers drive the screen: record pages, the
 * re-queried copy of a task still being generated, delete results, and retry results. initViews
 * must run before initListener, because the observers need the view model and adapter that
 * initViews creates. Through the ListenerManager singleton, the fragment registers in onResume as
 * the activity-result and delete callback, and it reports to dispatchResult whether editing may be
 * offered. Edit mode keeps the selected positions and task ids in adapter.checkedPositions, and
 * onDelete sends those ids to the view model.
 */
package lorvebex.history;

import app.util.ListUtils;
import app.text.TextBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentLorveBexHistoryBinding;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;
import com.belmevel.libaimuscle.ui.LorveBexPicDetailActivity;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.RetryUploadCallback;

import app.lorrotor.HomeTab;
import app.lorvebex.LorveBexHistoryAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.lifecycle.ViewModelFactory;

import app.core.AppContext;

import java.util.List;
import java.util.Set;

import app.callback.ActivityResultCallback;
import app.callback.DeleteCallback;
import app.listener.EditModeListener;

import okhttp3.FormBody;

/**
 * Acts as the adapter's click target, the grid's scroll listener, the receiver of activity results
 * and the receiver of delete and select-all actions from the edit bar.
 */
public class LorveBexHistoryFragment extends BaseFragment<BasePresenter>
        implements ViewHolder.OnItemClickListener2, View.OnScrollChangeListener, ActivityResultCallback, DeleteCallback {

    public LorveBexViewModel viewModel;
    public LorveBexHistoryAdapter adapter;
    public FragmentLorveBexHistoryBinding binding;
    public RecyclerView recyclerView;
    public LinearLayout emptyStateLayout;

    /**
     * Copied from recordEntity.next on each non-empty page; onScrollChange loads more only while
     * it is true.
     */
    public boolean hasNextPage;

    public static final int INITIAL_PAGE = 0;
    /**
     * Counts pages requested in this session; it is compared with INITIAL_PAGE only to decide
     * whether an arriving page replaces or extends the adapter's items.
     */
    public int page = INITIAL_PAGE;

    /**
     * Reset to true before each page response is checked, so a null or empty response leaves it
     * true; onResume reads it to decide what to dispatch when not editing.
     */
    public boolean isListEmpty = true;

    /**
     * Bound to the main looper so the delayed re-query posted by the single-item observer runs on
     * the UI thread.
     */
    public Handler handler;// 主线程 handler
    public FunnelEventReporter eventTracker;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Builds the view binding by hand, looking up each required child in turn.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_muscle_history, container, false);
        // id always holds the last id looked up, so when a lookup returns null the exception names
        // exactly that view, for example the recycler's resource name if only the recycler is
        // absent.
        int id = R.id.linear_empty_state;
        LinearLayout emptyState = (LinearLayout) ViewFinder.findChildView(id, view);
        if (emptyState != null) {
            id = R.id.recycler_muscle_history;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildView(id, view);
            if (recycler != null) {
                id = R.id.view_place_holder;
                View placeHolder = ViewFinder.findChildView(id, view);
                if (placeHolder != null) {
                    binding = new FragmentLorveBexHistoryBinding((ConstraintLayout) view, emptyState, recycler,
                            placeHolder);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registers every observer first and then starts the first load, so the first response always
     * has an observer to reach.
     */
    @Override
    public final void initListener() {
        // 观察加载多条记录结果
        viewModel.recordLiveData.observe(this, recordEntity -> {
            hideLoading();
            // The network check runs before any data is used, so while offline a response only
            // produces a toast and leaves the list and empty state as they were.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            isListEmpty = true;
            if (recordEntity == null) {
                showEmptyState(this);
                return;
            }

            List<LorveBexRecordEntity.Item> recordList = recordEntity.list;
            if (recordList == null || recordList.isEmpty()) {
                showEmptyState(this);
                return;
            }

            hasNextPage = recordEntity.next;
            isListEmpty = recordList.isEmpty();
            // Re-registered on every non-empty page.
            adapter.setOnItemClickListener2(this);

            // page stays at INITIAL_PAGE until a scroll load increments it, and the delete and
            // result paths set it back to 0. Later pages therefore arrive with isFirstPage false.
            boolean isFirstPage = (page == INITIAL_PAGE);
            adapter.updateItems(recordList.size(), recordList, isFirstPage);
            // 查询正在生成的任务
            LorveBexRecordEntity.Item item = adapter.findBornItem();
            if(item!=null)viewModel.queryMuscleTask(item.taskId);

            recyclerView.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);

            // adapter 数据更新后，延迟1s执行
            recyclerView.postDelayed(new DispatchRunnable(13, this), 1000);
        });

        // 观察加载单条记录结果
        viewModel.itemLiveData.observe(this, new Observer<>() {
            // Counts consecutive unfinished answers for this observer and is reset to zero on
            // success, so at most three unfinished answers in a row redraw the first cell.
            private int attempt = 0;

            @Override
            public void onChanged(LorveBexRecordEntity.Item item) {
                hideLoading();
                if (item == null) return;

                List<LorveBexRecordEntity.Item> data = adapter.items;
                // Overwrites position 0 with the incoming copy, whatever item was there before.
                data.set(0, item);
                ListenerManager listenerManager = ListenerManager.getInstance();
                // When the only record is still being generated, false is dispatched so editing is
                // not offered for a list with nothing deletable.
                if (data.size() == 1 && data.get(0).getIsBorn()) {
                    listenerManager.dispatchResult(LorveBexHistoryFragment.this, false);
                }

                // query 1 条记录
                if (item.getIsSuccess()) {
                    attempt = 0;
                    adapter.notifyItemUpdated(0);

                    // On success the flag follows edit mode: true outside it, false while editing.
                    // The home history is refreshed, and the use is recorded and reported under
                    // the AI_MUSCLE tab id.
                    listenerManager.dispatchResult(LorveBexHistoryFragment.this, !adapter.editMode);
                    HomeTab tab = HomeTab.AI_MUSCLE;
                    listenerManager.refreshHistory(tab.id);
                    UserManage.recordFuncUse(tab.id);
                    eventTracker.reportAiFeatureUsage(tab.id);
                } else {
                    // An unfinished answer schedules another dispatch 1.5 seconds later with code
                    // 9 and the item. That post happens on every unfinished answer, while the
                    // redraw below stops after three.
                    handler.postDelayed(new ResultDispatchRunnable(LorveBexHistoryFragment.this, 9, item), 1500);

                    if (attempt < 3) {
                        adapter.notifyItemUpdated(0);
                        attempt++;
                    }
                }
            }
        });

        // 观察删除记录结果
        viewModel.deleteResult.observe(this, result -> {
            hideLoading();
            boolean success = result;
            if (success) {
                Toast.makeText(context, "记录删除成功", Toast.LENGTH_SHORT).show();

                // Keys are adapter positions, and each value is the task id stored when that cell
                // was checked.
                Set<Integer> positionSet = adapter.checkedPositions.keySet();
                positionSet.size();
                // Each item is located by task id and removed as an object rather than by
                // position, because every removal shifts the positions of the items after it.
                for (Integer pos : positionSet) {
                    String taskId = adapter.checkedPositions.get(pos);
                    List<LorveBexRecordEntity.Item> data = adapter.items;
                    int index = 0;
                    LorveBexRecordEntity.Item item = null;
                    while (index < data.size()) {
                        LorveBexRecordEntity.Item candidate = data.get(index);
                        String itemTaskId = candidate.taskId;
                        if (taskId.equals(itemTaskId)) {
                            item = candidate;
                            break;
                        }
                        index++;
                    }
                    adapter.items.remove(item);
                }
                // 刷新列表
                adapter.notifyDataChanged();
                // Leaves edit mode, which also clears checkedPositions; this must follow the loop,
                // which reads those entries.
                onEditModeChanged(false);
                List<LorveBexRecordEntity.Item> list = adapter.items;
                ListenerManager listenerManager = ListenerManager.getInstance();
                EditModeListener editListener = listenerManager.editModeListener;
                if (editListener != null) {
                    editListener.exitEditMode();
                }
                // An emptied list with more pages on the server starts over from the first page
                // instead of showing the empty state; without more pages the empty state is shown.
                if (list.isEmpty()) {
                    if (hasNextPage) {
                        page = 0;
                        viewModel.loadRecords("");
                    } else {
                        showEmptyState(this);
                    }
                } else {
                    LorveBexRecordEntity.Item item = adapter.findBornItem();
                    // If only a generating item remains, editing is disabled again.
                    if (list.size() == 1 && item != null) {
                        listenerManager.dispatchResult(this, false);
                    }
                }
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSCLE.id);
            } else {
                Toast.makeText(context, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

        // 观察重试任务结果
        viewModel.messageLiveData.observe(this, itemTaskId -> {
            // A non-empty task id counts as a successful retry; an empty or null id shows the
            // failure toast.
            if (!TextUtils.isEmpty(itemTaskId)) {
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSCLE.id);
                List<LorveBexRecordEntity.Item> data = adapter.items;
                int index = 0, itemIndex = -1;
                LorveBexRecordEntity.Item item = null;
                // Linear search by task id; itemIndex stays -1 when nothing matches.
                while (index < data.size()) {
                    item = data.get(index);
                    String dataItemTaskId = item.taskId;
                    if (itemTaskId.equals(dataItemTaskId)) {
                        itemIndex = index;
                        break;
                    }
                    index++;
                }
                // 将重试的条目移到列表顶部
                LorveBexRecordEntity.Item movedItem = (LorveBexRecordEntity.Item) adapter.items.get(itemIndex);
                // An item already at the top is simply written back; otherwise a copy is inserted
                // at position 0 and the old entry is removed.
                if (itemIndex == 0) {
                    adapter.items.set(0, movedItem);
                } else {
                    adapter.items.add(0, movedItem);
                    Log.i("devtag", "移动条目到指定索引 = 0");
                    if (itemIndex < 0) {
                        adapter.items.remove(itemIndex);
                    } else {
                        StringBuilder builder = TextBuilder.create("删除原条目 索引 = ");
                        // Inserting at 0 shifts the original one place to the right, so a match
                        // found at index 3 is removed at index 4.
                        itemIndex++;
                        Log.i("devtag", builder.append(itemIndex).toString());
                        adapter.items.remove(itemIndex);
                    }
                }
                adapter.notifyDataChanged();

                // Scrolls to the top so the retried task, now first, is visible.
                recyclerView.smoothScrollToPosition(0);
            } else {
                Toast.makeText(context, "任务重试失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

        showLoading();
        viewModel.loadRecords("");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 清理事件监听器
        ListenerManager.getInstance().activityResultCallback = null;
        // deleteCallback is cleared only if it still points here, so a callback that another
        // screen registered afterwards is kept.
        if (ListenerManager.getInstance().deleteCallback == this) {
            ListenerManager.getInstance().deleteCallback = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        eventTracker = FunnelEventReporter.getInstance();

        recyclerView = binding.recyclerView;
        emptyStateLayout = binding.emptyStateLayout;

        // 添加滚动监听器以实现无限加载
        recyclerView.setOnScrollChangeListener(this);

        // Scoped to this fragment, so the LiveData observed in initListener belongs to a view
        // model that lives with this fragment.
        ViewModelProvider vmp = new ViewModelProvider(this, new ViewModelFactory());
        viewModel = vmp.get(LorveBexViewModel.class);
        adapter = new LorveBexHistoryAdapter(activity);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);

    }

    /**
     * 空状态视图
     */
    public static void showEmptyState(LorveBexHistoryFragment fragment) {
        fragment.isListEmpty = true;
        // 切换显示空状态
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.emptyStateLayout.setVisibility(View.VISIBLE);
        ListenerManager.getInstance().dispatchResult(fragment, false);
    }

    @Override
    public final void onItemClick(ViewHolder holder, View childView, Object data, int position) {
        LorveBexRecordEntity.Item item = (LorveBexRecordEntity.Item) data;
        TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
        ConstraintLayout containerSuccess = (ConstraintLayout) holder.getView(R.id.container_success);
        CheckBox cbClipImgVideoEdit = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        View viewCheckArea = holder.getView(R.id.view_check_area);
        if (childView == tvRetry) {
            // Only one generation may run at a time: a retry is refused while any item is still
            // generating.
            LorveBexRecordEntity.Item itemBorn = adapter.findBornItem();
            if (itemBorn != null) {
                Toast.makeText(context, "有正在生成的任务，请完成后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();
            String taskId = item.taskId;
            String param = AttributionHelper.getAcsParam();
            // The retry request carries the app code, the task id and the attribution parameter as
            // form fields; RetryUploadCallback receives the view model and task id to handle the
            // response.
            FormBody body = android.support.v4.media.FormHelper.formOf("appCode", "quatetor", "taskId", taskId).add("param", param)
                    .build();
            DataService.postEnqueue("https://api.example".concat("/papp/muscle_retry"), body,
                    new RetryUploadCallback(viewModel, taskId));
        } else if (childView == containerSuccess) {
            String notes = item.notes;
            String normalPicPath = item.normalPicPath;
            String musclePicPath = item.musclePicPath;
            String taskId = item.taskId;
            // 跳转详情页
            int defaultState = LorveBexPicDetailActivity.DEFAULT_RESULT;
            // The detail screen is started from the activity AppContext reports as current, not
            // from this fragment.
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, LorveBexPicDetailActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            intent.putExtra("KEY_PAGE_TITLE", notes);
            intent.putExtra("KEY_NORMAL_PIC_PATH", normalPicPath);
            intent.putExtra("KEY_MUSCLE_PIC_PATH", musclePicPath);
            activity.startActivity(intent);
        } else if (childView == cbClipImgVideoEdit || childView == viewCheckArea) {
            // 删除模式：勾选/反勾选 Recycler-Item
            if (childView == viewCheckArea) {
                // Tapping the larger check area flips the checkbox, so both views then follow the
                // same path below.
                cbClipImgVideoEdit.setChecked(!cbClipImgVideoEdit.isChecked());
            }

            // The selection map is updated before the edit-mode check, so outside edit mode a
            // click still records or removes the entry.
            if (cbClipImgVideoEdit.isChecked()) {
                adapter.checkedPositions.put(position, item.taskId);
            } else {
                adapter.checkedPositions.remove(position);
            }

            if (adapter.editMode) {
                // A generating item cannot be deleted: its entry is removed again and its box
                // unticked before anything is counted.
                if (item.getIsBorn()) {
                    adapter.checkedPositions.remove(position);
                    cbClipImgVideoEdit.setChecked(false);
                    Toast.makeText(context, "制作中的图片不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }

                int checkedCount = adapter.checkedPositions.size();

                // 统计可删除的条目数，与已勾选数比较
                List<LorveBexRecordEntity.Item> items = adapter.items;
                int doneCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (LorveBexHistoryAdapter.isDoneItem(items.get(i))) {
                        doneCount++;
                    }
                }
                // Select-all is shown when the number of checked entries equals the number of
                // finished items, for example 4 finished items with all 4 checked.
                boolean isSelectAll = doneCount == adapter.checkedPositions.size();
                if (isSelectAll) {
                    ListenerManager listenerManager = ListenerManager.getInstance();
                    EditModeListener listener = listenerManager.editModeListener;
                    if (listener != null) {
                        listener.setAllSelected(true);
                    }
                } else {
                    ListenerManager listenerManager = ListenerManager.getInstance();
                    EditModeListener listener = listenerManager.editModeListener;
                    if (listener != null) {
                        listener.setAllSelected(false);
                    }
                }
                ListenerManager listenerManager = ListenerManager.getInstance();
                EditModeListener listener = listenerManager.editModeListener;
                // Delete stays enabled while at least one entry is checked.
                boolean hasSelection = (checkedCount > 0);
                if (listener != null) {
                    listener.setDeleteEnabled(hasSelection);
                }
            }
        }
    }

    @Override
    public final void onSelectAllChanged(boolean isSelectAll) {
        if (adapter == null) {
            return;
        }

        adapter.allChecked = isSelectAll;

        List<LorveBexRecordEntity.Item> items = adapter.items;

        for (int i = 0; i < items.size(); i++) {
            LorveBexRecordEntity.Item item = items.get(i);
            boolean isDoneItem = LorveBexHistoryAdapter.isDoneItem(item);
            if (! isDoneItem) {
                continue;
            }

            if (isSelectAll) {
                // Only finished items are selected, each keyed by its list position as the click
                // handler does.
                adapter.checkedPositions.put(i, item.taskId);
            } else {
                // Deselecting empties the whole map at the first finished item, then stops the
                // loop.
                adapter.checkedPositions.clear();
                break;
            }
        }
        adapter.notifyDataChanged();
    }

    @Override
    public final void onDelete() {
        Set<Integer> deletedPositionSet = adapter.checkedPositions.keySet();

        StringBuilder builder = new StringBuilder();
        for (Integer pos : deletedPositionSet) {
            String taskId = adapter.checkedPositions.get(pos);
            builder.append(taskId).append(",");
        }
        // 删除最后一个逗号
        String deletedTaskIds = builder.substring(0, builder.length() - 1);
        showLoading();
        viewModel.deleteRecord(deletedTaskIds);
    }

    /**
     * 重新注册监听，并按当前列表状态通知编辑按钮是否可用
     */
    @Override
    public final void onResume() {
        super.onResume();

        ListenerManager listenerManager = ListenerManager.getInstance();
        listenerManager.activityResultCallback = this;
        listenerManager.deleteCallback = this;

        // The adapter does not exist before initViews, so false is reported.
        if (adapter == null) {
            listenerManager.dispatchResult(LorveBexHistoryFragment.this, false);
            return;
        }

        LorveBexRecordEntity.Item itemBorn = adapter.findBornItem();
        List<LorveBexRecordEntity.Item> data = adapter.items;
        // While editing, or when the only item is still generating, false is reported; otherwise
        // the flag is true exactly when the list is not empty.
        if (data.size() == 1 && itemBorn != null) {
            listenerManager.dispatchResult(LorveBexHistoryFragment.this, false);
        } else {
            if (adapter.editMode) {
                listenerManager.dispatchResult(LorveBexHistoryFragment.this, false);
            } else {
                listenerManager.dispatchResult(LorveBexHistoryFragment.this, !isListEmpty);
            }
        }
    }

    @Override
    public final void onResult(Intent intent) {
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_MUSCLE.id);
        page = INITIAL_PAGE;
        viewModel.loadRecords("");
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 检查是否需要加载更多数据
        if (!v.canScrollVertically(1)) { // 到达底部
            boolean hasMoreData = hasNextPage;

            // No more pages are loaded while edit mode is on.
            boolean noEdit = adapter == null || !adapter.editMode;

            if (hasMoreData && noEdit) {
                List<LorveBexRecordEntity.Item> items = adapter.items;
                int size = items.size();
                if (size > 0) {
                    // The cursor for the next request is the addTime of the item that
                    // ListUtils.get returns at index 1.
                    int pageIndex = 1;
                    LorveBexRecordEntity.Item item = ListUtils.get(items, pageIndex);
                    // Incremented before the request, so the response is treated as a later page
                    // and added to the current items.
                    page++;
                    viewModel.loadRecords(item.addTime);
                }
            }
        }
    }

    @Override
    public final void onEditModeChanged(boolean editMode) {
        if (editMode) {
            binding.editModeBar.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.editMode = true;
                // 刷新布局以便展示CheckBox
                adapter.notifyDataChanged();
            }
        } else {
            binding.editModeBar.setVisibility(View.GONE);

            // 退出前归零
            ListenerManager listenerManager = ListenerManager.getInstance();
            EditModeListener listener = listenerManager.editModeListener;
            if (listener != null) {
                listener.setAllSelected(false);
            }
            if (adapter != null) {
                adapter.editMode = false;
                adapter.checkedPositions.clear();
                // 刷新布局，隐藏 CheckBox
                adapter.notifyDataChanged();
            }
            listenerManager = ListenerManager.getInstance();
            listener = listenerManager.editModeListener;
            if (listener != null) {
                listener.setDeleteEnabled(false);
            }
        }
    }
}
