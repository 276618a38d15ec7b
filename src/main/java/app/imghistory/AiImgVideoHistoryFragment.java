/*
 * Shows the user's AI image-to-video history as a two-column grid that pages by cursor, and lets
 * the user retry, play, select and delete entries. The presenter loads pages and answers through
 * onImgVideoHistoryResult, onDeleteResult and onRetryResult. onScrollChange asks for the next page
 * using the last item's id, and pageIndex and pageLoading keep pages in order and block duplicate
 * requests. The adapter's checkedStates map holds item ids keyed by adapter position; selection
 * clicks, setMode, onDelete and onDeleteResult all share it. ListenerManager links the fragment to
 * the host's edit bar. initViews must run before initListener, since it assigns recyclerView,
 * adapter and handler.
 */
package app.imghistory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.DeleteImgVideoHistoryCallback;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.presenters.RetryBornImgVideoHistoryCallback;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import com.belmevel.baselib.utils.ActivityStack;
import imgvideo.adapter.ImgVideoHistoryAdapter;
import app.lorrotor.HomeTab;
import app.mivovia.AiImgVideoTaskPoller;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.binding.ListBinding;
import pelvinor.callbacks.UiTaskRunnable;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.ViewModelFactory;
import app.callback.ActivityResultCallback;
import app.callback.DeleteCallback;
import app.listener.EditModeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the presenter's data view plus the scroll, item-click, delete and activity-result
 * callbacks, so this one object receives every event for the list.
 */
public class AiImgVideoHistoryFragment extends BaseFragment implements Contact.ImgVideoHistoryDataView, View.OnScrollChangeListener, ViewHolder.ItemClickListener, DeleteCallback, ActivityResultCallback {
    public static final int DEFAULT_MODE=0;

    public ListBinding binding;
    /**
     * True while the last non-empty page reported a next page; onScrollChange loads more only
     * while it is set.
     */
    public boolean hasMore;
    public RecyclerView recyclerView;
    public ImgVideoHistoryAdapter adapter;

    /**
     * Reloads the first page through the presenter when run, using cursor 0; it keeps the fragment
     * so the work can be posted and run later.
     */
    public static final class ReloadRunnable implements Runnable {
        public final AiImgVideoHistoryFragment fragment;

        public ReloadRunnable(AiImgVideoHistoryFragment activity) {
            this.fragment = activity;
        }

        @Override
        public final void run() {
            ((ImgVideoHistoryPresenter) this.fragment.getPresenter()).loadImgVideoHistory(0, 0);
        }
    }

    /**
     * Current list mode: 1 is browsing, 2 is selection, 3 is selection with select-all. setMode
     * changes it together with the adapter's selection state.
     */
    public int mode = 1;
    public Handler handler;
    /**
     * Starts true so nothing is offered to the edit bar before data arrives; onResume passes its
     * negation to dispatchResult.
     */
    public boolean emptyState=true;
    /**
     * Set in initViews when the launching intent carries KEY_PAGE_FROM_TS equal to 1.
     */
    public boolean fromTs = false;

    @Override
    public BasePresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        final View contentView = layoutInflater.inflate(R.layout.fragment_ai_img_video_history, parent, false);
        // Resolve the required child views; the id of the first missing one is reported
        int missingId = R.id.linear_empty_state;
        LinearLayout linearEmptyState = (LinearLayout) ViewFinder.findChildViewById(missingId, contentView);
        if (linearEmptyState != null) {
            missingId = R.id.recycler_img_video_history;
            RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(missingId, contentView);
            if (recycler != null) {
                missingId = R.id.view_place_holder;
                View placeHolder = ViewFinder.findChildViewById(missingId, contentView);
                if (placeHolder != null) {
                    ConstraintLayout root = (ConstraintLayout) contentView;
                    this.binding = new ListBinding(root, linearEmptyState, recycler, placeHolder);
                    return root;
                }
            }
        }
        // missingId still holds the id whose lookup failed, so the exception names the first
        // absent view; for example, a missing recycler reports recycler_img_video_history.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initListener() {
        // recyclerView and adapter are assigned only in initViews, so that method must already
        // have run before these calls.
        recyclerView.setOnScrollChangeListener(this);
        showLoading();
        if (UserManage.isDebugChannel()) {
            // When isDebugChannel() is true and the page was opened with fromTs, no request is
            // sent. A single local item built from the saved inspiration result is shown, and
            // hasMore is false, so scrolling never pages.
            if (fromTs) {
                hasMore = false;
                hideLoading();
                binding.listContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                InspirationTSBean ts = UserManage.getInspirationTs();
                // With no saved result the grid is shown empty and nothing is loaded.
                if (ts != null) {
                    AiImgVideoHistoryEntity.ListDTO placeholder = new AiImgVideoHistoryEntity.ListDTO();
                    placeholder.videoFilePath = ts.videoResultPath;
                    // The item starts at status 50 and is set to 100 after UserManage.retryCount +
                    // 200 ms, for example 1800 ms when retryCount is 1600, so it first appears as
                    // generating and then as finished.
                    placeholder.taskStatus = 50;
                    placeholder.waitMin = "3";
                    placeholder.addTime = NetworkUtils.getNowTime();
                    ArrayList<AiImgVideoHistoryEntity.ListDTO> data = new ArrayList<>();
                    data.add(placeholder);
                    adapter.setItems(data);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeholder.taskStatus = 100;
                            adapter.updateItem(placeholder);
                        }
                    }, UserManage.retryCount + 200L);
                }
            }else {
                ((ImgVideoHistoryPresenter) getPresenter()).loadImgVideoHistory(0, 0);
            }
        }else {
            ((ImgVideoHistoryPresenter) getPresenter()).loadImgVideoHistory(0, 0);
        }
    }

    @Override
    public void refreshData() {
        // Clears the shared delete callback and cancels every pending message on CommentManager's
        // main handler; onResume registers the callback again.
        ListenerManager.getInstance().deleteCallback = null;
        CommentManager.getInstance();
        CommentManager.getInstance().mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initViews() {
        // Main-looper handler used for the delayed status changes in initListener and
        // onImgVideoHistoryResult.
        handler = new Handler(Looper.getMainLooper());
        activity.getWindow().setNavigationBarColor(activity.getColor(R.color.color_121212));
        FunnelEventReporter.getInstance();
        recyclerView = binding.recyclerList;
        fromTs = activity.getIntent().getIntExtra("KEY_PAGE_FROM_TS", 0) == 1;

        adapter = new ImgVideoHistoryAdapter(activity);
        adapter.itemClickListener = this;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even adapter positions form the left column. Left items get 12dp outside and 6dp
                // inside, and right items get 6dp inside and 12dp outside, so the gap between the
                // columns is 6 + 6 = 12dp, the same as each outer edge.
                if (position % 2 == 0) {
                    outRect.left = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_12);
                    outRect.right = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_6);
                } else {
                    outRect.left = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_6);
                    outRect.right = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_12);
                }
            }
        });
        ViewModelFactory factory = new ViewModelFactory();
        AiTaskViewModel taskViewModel = new ViewModelProvider(activity, factory).get(AiTaskViewModel.class);
        // Any value posted to musicList, whatever it holds, makes HistoryStateObserver reload from
        // the first page. The observer is bound to the activity's lifecycle, not the fragment's.
        taskViewModel.musicList.observe(this.activity, new HistoryStateObserver(this));
    }

    /**
     * Returns without changing mode when the adapter is not built yet or the mode is the same, so
     * a call made before initViews has no effect. Every real switch clears checkedStates. Mode 1
     * leaves selection mode, 2 enters it with nothing selected, and 3 enters it and asks the
     * adapter to select all.
     */
    public void setMode(int newMode) {
        int oldMode = mode;
        if (adapter == null) {
            return;
        }
        if (oldMode == newMode) {
            return;
        }
        mode = newMode;
        if (newMode == 1) {
            adapter.isSelectionMode = false;
            adapter.checkedStates .clear();
            adapter.notifyDataChanged();
            adapter.setSelectAll(false);
        } else {
            adapter.isSelectionMode = true;
            adapter.checkedStates .clear();
            adapter.notifyDataChanged();
            adapter.setSelectAll(newMode == 3);
        }
    }
    @Override
    public void onItemClick(ViewHolder holder, View view, Object item, int position) {
        AiImgVideoHistoryEntity.ListDTO dto = (AiImgVideoHistoryEntity.ListDTO) item;
        TextView tvRetry = holder.getView(R.id.tv_retry);
        ConstraintLayout containerSuccess = holder.getView(R.id.container_success);
        ImageView play = holder.getView(R.id.img_video_play);
        CheckBox checkBox = holder.getView(R.id.cb_img_video_edit);
        View checkArea = holder.getView(R.id.view_check_area);
        if (view == tvRetry) {
            // Only one task may generate at a time: while the adapter has an active item, a toast
            // is shown and nothing is sent.
            if(adapter.findActiveItem()!=null){
                Toast.makeText(activity, "有正在生成的任务，请完成后重试", Toast.LENGTH_SHORT).show();
            }else{
                showLoading();
                ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
                int id = dto.id;
                Activity topActivity = ActivityStack.getTopActivity();
                String token = AttributionHelper.getAcsParam();
                // The retry callback receives the item id and the current top activity.
                presenter.subscribeObservable(DataService.getInstance().retryBornImgVideo("quatetor", id, token),
                        new RetryBornImgVideoHistoryCallback(presenter, presenter.view12, topActivity, id));
            }
        } else {
            if (view == containerSuccess || view == play) {
                // When isDebugChannel() is true the item is played as received, without looking
                // for a local file.
                if (UserManage.isDebugChannel()){
                    Intent intent = new Intent(this.activity, AiImgVideoPlayActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", dto);
                    Activity topActivity = ActivityStack.getTopActivity();
                    Intent playIntent = new Intent(topActivity, AiImgVideoPlayActivity.class);
                    playIntent.putExtra("KEY_BUNDLE_DATA", dto);
                    // The player is started from ActivityStack's top activity, not from this
                    // fragment's host.
                    topActivity.startActivity(playIntent);
                }else {
                    String dir = FileUtils.getQuatetorDir(activity, "ai_img_video");
                    // For id 42 with extension mp4 the candidate path is <dir>/video_42.mp4; the
                    // extension is derived from dto.video.
                    String fileName = "video_" + dto.id + "." + FileUtils.getExtensionOrMp4(dto.video);
                    String s = dto.video;
                    String changeSelectedFile= dir + "/" + fileName;
                    // Plays the downloaded copy at <dir>/video_<id>.<ext> only when
                    // FileUtils.isFileLargerThan accepts it against UserManage.minVideoSizeBytes. Otherwise
                    // the remote dto.video is used.
                    if (FileUtils.isFileLargerThan(UserManage.minVideoSizeBytes, changeSelectedFile)) {
                        s = dir + "/" + fileName;
                    }
                    // The chosen path is written into the item before the item goes into the
                    // intent, so the player receives it in the extra.
                    dto.videoFilePath = s;
                    Intent intent = new Intent(this.activity, AiImgVideoPlayActivity.class);
                    intent.putExtra("KEY_BUNDLE_DATA", dto);
                    Activity topActivity = ActivityStack.getTopActivity();
                    Intent playIntent = new Intent(topActivity, AiImgVideoPlayActivity.class);
                    playIntent.putExtra("KEY_BUNDLE_DATA", dto);
                    topActivity.startActivity(playIntent);
                }
            } else {
                if (view == checkBox || view == checkArea) {
                    if (view == checkArea) {
                        // A tap on the check area toggles the box here; a tap on the box itself
                        // has already toggled it.
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                    if (checkBox.isChecked()) {
                        // Items still generating are never added to checkedStates.
                        if (!dto.getIsBorn()) {
                            adapter.checkedStates.put(position, dto.id);
                        }
                    } else {
                        adapter.checkedStates.remove(position);
                    }
                    if (adapter.isSelectionMode) {
                        if (dto.getIsBorn()) {
                            Toast.makeText(this.activity, "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                        } else {
                            // selectedCount is read after the map update, so it includes this
                            // click.
                            int selectedCount = adapter.checkedStates.size();
                            List<AiImgVideoHistoryEntity.ListDTO> data = adapter.items;
                            int n = 0;
                            // n counts the items that isProcessed accepts. When every one of them
                            // is checked, the edit bar shows select-all; for example, 5 items with
                            // 4 processed and 4 checked gives true, while 3 checked gives false.
                            for (int j = 0; j < data.size(); j++) {
                                if (ImgVideoHistoryAdapter.isProcessed(data.get(j))) {
                                    n++;
                                }
                            }
                            if (n == adapter.checkedStates.size()) {
                                EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
                                if (editModeListener != null) {
                                    editModeListener.setAllSelected(true);
                                }
                            } else {
                                EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
                                if (editModeListener != null) {
                                    editModeListener.setAllSelected(false);
                                }
                            }
                            EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
                            if (editModeListener != null) {
                                // Delete is enabled whenever at least one item is checked.
                                editModeListener.setDeleteEnabled(selectedCount > 0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSelectAllChanged(boolean selectMode) {
        if (selectMode) {
            setMode(3);
        } else {
            setMode(2);
        }
    }

    @Override
    public void onDelete() {
        // Connectivity is checked first, so when offline no loading state is shown and no request
        // is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(this.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<Integer, Integer> checkedStates = adapter.checkedStates;
        if (checkedStates.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the checked ids with commas in the map's iteration order, which need not match
        // screen order, and sends a null id as -1. Ids 12 and 15 give "12,15," and the last comma
        // is cut to leave "12,15". The empty check above ensures there is a comma to cut.
        Iterator<Integer> iterator = checkedStates.keySet().iterator();
        while (iterator.hasNext()) {
            Integer value = checkedStates.get(iterator.next());
            if (value == null) {
                value = -1;
            }
            sb.append(value);
            sb.append(",");
        }
        String idStr = sb.toString();
        idStr = idStr.substring(0, idStr.length() - 1);
        showLoading();
        ImgVideoHistoryPresenter presenter = (ImgVideoHistoryPresenter) getPresenter();
        String token = AttributionHelper.getAcsParam();
        presenter.subscribeObservable(DataService.getInstance().deleteImgVideoHistory("quatetor", idStr, token),
                new DeleteImgVideoHistoryCallback(presenter, presenter.view12));
    }
    @Override
    public void onResume() {
        // Registers this fragment with ListenerManager again on every resume, because refreshData
        // clears the delete callback. It then tells the host whether edit actions should be
        // available.
        super.onResume();
        ListenerManager listenerManager = ListenerManager.getInstance();
        listenerManager.deleteCallback = this;
        listenerManager.activityResultCallback = this;
        // Before initViews has built the adapter, edit is reported as unavailable.
        if (this.adapter == null) {
            ListenerManager.getInstance().dispatchResult(this, false);
        } else {
            List<AiImgVideoHistoryEntity.ListDTO> listDTOList = this.adapter.items;
            // The inline id is reset to 0 and then set to the first item still generating, if
            // there is one.
            UserManage.setImgVideoBornInlineId(0);
            AiImgVideoHistoryEntity.ListDTO buildingItem = null;
            for (int i = 0; i < listDTOList.size(); i++) {
                AiImgVideoHistoryEntity.ListDTO item = listDTOList.get(i);
                if (item.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(item.id);
                    buildingItem = item;
                    break;
                }
            }
            // Edit is reported as unavailable when the only item is still generating or while
            // selection mode is on; otherwise the value follows emptyState. One generating item
            // gives false; two items with one generating give true when emptyState is false.
            if (this.adapter.items.size() == 1 && buildingItem != null) {
                ListenerManager.getInstance().dispatchResult(this, false);
            } else {
                if (this.adapter.isSelectionMode) {
                    ListenerManager.getInstance().dispatchResult(this, false);
                } else {
                    ListenerManager.getInstance().dispatchResult(this, !this.emptyState);
                }
            }
        }
    }

    @Override
    public void onResult(Intent data) {
        // Removes the item whose id the returned intent carries (0 when the extra is absent) and
        // then asks ListenerManager to refresh the image-video tab.
        int id=data.getIntExtra("KEY_IMG_VIDEO_ID",0);
        adapter.removeItemById(id);
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public void onDeleteResult(int code, final String msg) {
        // Loading is hidden for every result, but the list changes only when code is nonzero.
        hideLoading();
        if (code != 0) {
            HashMap<Integer, Integer> checkStates = adapter.checkedStates;
            // Checked ids are removed from the adapter before setMode(1), because setMode clears
            // checkedStates and the ids would otherwise be lost; a null id becomes 0.
            Iterator<Integer> iterator = checkStates.keySet().iterator();
            while (iterator.hasNext()) {
                Integer value = checkStates.get(iterator.next());
                if (value == null) {
                    value = 0;
                }
                adapter.removeItemById(value);
            }
            setMode(1);
            List<AiImgVideoHistoryEntity.ListDTO> listDTOList = adapter.items;
            // If the deletion emptied the list, the empty container replaces the grid and the
            // inline generating id is reset.
            if (listDTOList.isEmpty()) {
                emptyState = true;
                recyclerView.setVisibility(View.GONE);
                binding.listContainer.setVisibility(View.VISIBLE);
                UserManage.setImgVideoBornInlineId(0);
            }
            EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
            if (editModeListener != null) {
                editModeListener.exitEditMode();
            }
            // Only an emptied list reports edit as unavailable here.
            if (listDTOList.isEmpty()) {
                ListenerManager.getInstance().dispatchResult(this, false);
            }
        }
    }
    @Override
    public void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity response, int pageId, final String msg) {
        // pageLoading is cleared for every result, whatever its code, so onScrollChange can
        // request again.
        pageLoading = false;
        hideLoading();
        // The page is processed only when code is nonzero.
        if (code != 0) {
            List<AiImgVideoHistoryEntity.ListDTO> listDTOList = response.list;
            // Only an empty first page sets the empty state.
            emptyState = listDTOList.isEmpty() && pageIndex == 0;
            boolean next = response.next;

            hideLoading();
            // There are three outcomes: an empty later page ends paging, an empty first page shows
            // the empty container, and a non-empty page shows the grid.
            if (listDTOList.isEmpty() && pageIndex > 0) {
                this.hasMore = false;
            } else if (listDTOList.isEmpty()) {
                emptyState = true;
                recyclerView.setVisibility(View.GONE);
                binding.listContainer.setVisibility(View.VISIBLE);
                UserManage.setImgVideoBornInlineId(0);
            } else {
                // hasMore gates paging in onScrollChange; an empty later page ends it.
                this.hasMore  = next;

                binding.listContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                boolean z = listDTOList.size() > 0;
                ListenerManager.getInstance().dispatchResult(this, z);
                boolean replaceItems = pageIndex == 0;
                // replaceItems is true only for page 0; pageIndex is raised by onScrollChange and
                // reset to 0 by HistoryStateObserver.
                adapter.updateItems(listDTOList.size(), listDTOList, replaceItems);
                // After each non-empty page the adapter's active item, if any, is followed. When
                // isDebugChannel() is true it is marked complete after retryCount + 200 ms.
                // Otherwise a DownloadCallback becomes the poller's static listener and the task
                // is queried by id.
                AiImgVideoHistoryEntity.ListDTO dto = adapter.findActiveItem();
                if (dto != null) {
                    if (UserManage.isDebugChannel()) {
                        handler.postDelayed(new MarkCompleteRunnable(this, dto), UserManage.retryCount + 200L);
                    } else {
                        AiImgVideoTaskPoller.taskListener = new DownloadCallback(this);
                        AiImgVideoTaskPoller.queryTask(dto.id);
                    }
                }
            }
        }
    }

    @Override
    public void onRetryResult(int code, int id, final String msg) {
        if (code == 0) {
            // Both outcomes go through runOnUiThread, so their UI work runs on the main thread.
            activity.runOnUiThread(new UiTaskRunnable(1, this));
        } else {
            activity.runOnUiThread(new SwitchActionRunnable(25, this));
        }
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Paging happens only at the bottom, where canScrollVertically(1) is false, while hasMore
        // is true and no request is pending. Selection mode blocks it.
        if (!view.canScrollVertically(1) && this.hasMore && !pageLoading) {
            if (adapter.isSelectionMode) {
                return;
            }
            List<AiImgVideoHistoryEntity.ListDTO> listDTOList = adapter.items;
            if (listDTOList.size() > 0) {
                AiImgVideoHistoryEntity.ListDTO item = listDTOList.get(listDTOList.size() - 1);
                // pageIndex is raised and pageLoading set before the request. The result is then
                // handled as a later page, and further scroll events send nothing until it
                // arrives. The last item's id is the cursor.
                pageIndex = pageIndex + 1;
                pageLoading = true;
                ((ImgVideoHistoryPresenter) getPresenter()).loadImgVideoHistory(item.id, 0);
            }
        }
    }

    @Override
    public void onEditModeChanged(boolean isLoading) {
        if (isLoading) {
            // Edit mode shows the footer bar. Leaving it returns to browse mode and clears
            // selections.
            setMode(2);
            binding.footerView.setVisibility(View.VISIBLE);
        } else {
            setMode(1);
            binding.footerView.setVisibility(View.GONE);
        }
    }
    /**
     * Zero-based index of the last requested page; when it is 0, the next result replaces the
     * list.
     */
    public int pageIndex;
    /**
     * True from a next-page request until its result arrives; it blocks duplicate page requests.
     */
    private boolean pageLoading;
}
