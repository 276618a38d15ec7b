/*
 * Shows the user's AI music history in a paged RecyclerView and drives its edit, select, delete
 * and playback states. initViews builds the adapter, a scroll listener that requests later pages,
 * and two AiTaskViewModel instances: a fragment-scoped one for list, loading, delete and retry
 * results and an activity-scoped one that carries edit events in and button actions out through
 * addMusicTask. handleEvent takes every EditAction, while playback callbacks and onMusicDataChange
 * keep items in step with the player and MusicProgressManage. createView, initViews and
 * initListener must run in that order, since each uses fields the previous one sets.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.beltara.history.MusicHistoryAdapter;
import app.base.BaseFragment;
import app.binding.ListBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopAudioBornRemind;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.libaimusic.R;

import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import app.util.ListUtils;
import app.core.AppContext;
import app.lorrotor.EditAction;
import androidx.activity.result.contract.ActivityResultContracts;
import app.lifecycle.AiTaskViewModel;
import vm.DeleteMusicCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * AI音乐历史列表Fragment
 * 显示用户的音乐生成历史记录列表。
 */
public class MusicHistoryFragment extends BaseFragment<BasePresenter> implements MusicHistoryAdapter.SelectionListener  , MusicHistoryAdapter.ItemActionListener
        , AudioRecordUtils.PlaybackListener, Contact.MusicDataChangeCallBack
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Built by createView from the inflated layout; initViews, initListener and handleEvent read
     * it, so it is null until createView succeeds.
     */
    public ListBinding binding;
    // 01. ========== 成员变量区域 ==========

    /**
     * 共享ViewModel实例（用于与Activity共享数据）
     */
    public AiTaskViewModel activityViewModel;

    /**
     * 当前Fragment的ViewModel实例
     */
    public AiTaskViewModel fragmentViewModel;

    /**
     * 音频生成说明弹窗
     */
    public PopAudioBornRemind bornRemindPopup;
    /**
     * 是否正在加载更多数据
     */
    public boolean isLoadingMore = false;

    /**
     * 是否正在刷新
     */
    public boolean isRefreshing;

    /**
     * ActivityResult启动器
     */
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> activityLauncher;

    /**
     * 音乐列表适配器
     */
    public MusicHistoryAdapter musicAdapter;

    // 02. ========== Fragment创建初始化 ==========

    /**
     * 创建Presenter实例
     *
     * @return Presenter实例
     */
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
    /**
     * 创建视图并绑定控件
     *
     * @return 根视图
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_history, container, false);

        // 逐个查找必需的子控件，缺失时抛出异常
        int missingId = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(missingId, inflate);
        if (bottomIntervalView != null) {
            missingId = R.id.empty_data_hint_view;
            LinearLayout emptyHintView = (LinearLayout) ViewFinder.findChildViewById(missingId, inflate);
            if (emptyHintView != null) {
                missingId = R.id.music_list_rv;
                RecyclerView musicListView = (RecyclerView) ViewFinder.findChildViewById(missingId, inflate);
                if (musicListView != null) {
                    // The cast requires the layout's top element to be a ConstraintLayout.
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    binding = new ListBinding(root, bottomIntervalView, emptyHintView, musicListView);
                    return root;
                }
            }
        }
        // missingId still holds the id of the lookup that returned null, for example
        // empty_data_hint_view when that view is absent, so the message names exactly that view.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // 03. ========== 视图初始化 ==========

    /**
     * 初始化View控件
     * 初始化RecyclerView和ViewModel。
     */
    @Override
    public final void initViews() {
        // The fragment serves the adapter as a listener twice: once through the constructor and
        // once as itemActionListener.
        musicAdapter = new MusicHistoryAdapter(activity, this);
        musicAdapter.itemActionListener = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerList.setLayoutManager(layoutManager);
        binding.recyclerList.setAdapter(musicAdapter);

        // 添加滚动监听器实现分页
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 如果正在刷新或加载更多，不处理滚动事件（防止重复加载）
                if (isRefreshing || isLoadingMore)
                    return;

                // Trigger example: with 20 items and last visible position 15, 20 - 15 = 5, so a
                // downward scroll (dy > 0) requests the next page; at position 14 the gap is 6 and
                // nothing happens.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();

                // 向下滚动且接近列表末尾、不在编辑模式时加载下一页
                if (dy > 0 && itemCount - lastVisiblePosition <= 5 && !musicAdapter.editMode)
                {
                    if (!isLoadingMore) {
                        // The flag is raised before the request so further scroll events return at
                        // the top of onScrolled while this page is pending.
                        isLoadingMore = true;
                        // 以最后一条记录的时间作为分页参数
                        String lastTime = "";

                        List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
                        // An empty adapter sends an empty lastTime.
                        if(dataList.size() > 0) {
                            lastTime = ListUtils.getFromEnd(dataList, 1)
                                    .getLastTime();
                        }
                        // Paging calls pass 0 with the last item's time, whereas the initial load
                        // and the Refresh event pass 1 with an empty string.
                        fragmentViewModel.loadMusicList(0, lastTime);
                    }
                }
            }
        });

        // 初始化ViewModel
        ViewModelProvider activityVmProvider = new ViewModelProvider(activity, new ViewModelFactory());
        // Both providers share a factory but differ in owner: the activity-owned instance is
        // shared with the activity and anything else scoped to it, while the fragment-owned one
        // belongs to this fragment alone.
        ViewModelProvider fragmentVmProvider = new ViewModelProvider(this, new ViewModelFactory());
        activityViewModel = activityVmProvider.get(AiTaskViewModel.class);
        fragmentViewModel = fragmentVmProvider.get(AiTaskViewModel.class);

        // List, loading, delete and retry results come from the fragment-scoped view model. Edit
        // events below come from the activity-scoped one, observed with this fragment as owner.
        fragmentViewModel.musicListResult.observe(this, new InitMusicDataObserver(this));
        fragmentViewModel.loadingState.observe(this, new LoadingObserver(this));
        fragmentViewModel.deleteResult.observe(this, new DeleteMusicObserver(this));
        fragmentViewModel.stringResult.observe(this, new RetryTaskObserver(this));

        // 监听Activity共享的编辑事件
        activityViewModel.pptList.observe(this, new UiStateObserver(this));

        // 初始化ActivityResult启动器
        ActivityResultContracts.StartActivityForResult contactRequest = new ActivityResultContracts.StartActivityForResult();
        // AndroidX requires result registration before the fragment reaches STARTED, so this
        // belongs in setup rather than in a click handler; results go to ActivityResultHandler.
        this.activityLauncher = registerForActivityResult(contactRequest, new ActivityResultHandler(this));
    }

    /**
     * Debug-channel builds skip the network and show one locally built item; other builds request
     * the first page.
     */
    @Override
    public final void initListener() {
        // 调试渠道下使用本地测试数据
        if(UserManage.isDebugChannel()) {
            ArrayList<MusicHistoryEntity.ResultBean.MusicListBean> dataList
                    = new ArrayList<MusicHistoryEntity.ResultBean.MusicListBean>();
            MusicHistoryEntity.ResultBean.MusicListBean bean = new MusicHistoryEntity.ResultBean.MusicListBean();
            Date date = new Date();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowDate = fmt.format(date);
            // The item starts in the born state and switches to success after 3000 ms, so the list
            // shows both states without a server.
            bean.setBorn();
            bean.setCoverUrl(UserManage.getUserBean().beltaRaFuncTestImgPath);
            bean.setAddTime(nowDate);
            bean.setTitle(UserManage.getUserBean().beltaRaFuncTestName);
            bean.setTags(UserManage.getUserBean().beltaRaFuncTestType);
            bean.setAbsoluteMusic(1);
            dataList.add(bean);

            binding.listContainer.setVisibility(View.GONE);
            binding.recyclerList.setVisibility(View.VISIBLE);
            musicAdapter.setData(dataList);

            // 延时3秒更新状态和刷新数据
            binding.recyclerList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The same bean is mutated and the list rebuilt around it before setData, so
                    // the adapter redraws it with the new status.
                    bean.setSuccess();
                    dataList.clear();
                    dataList.add(bean);
                    musicAdapter.setData(dataList);
                }
            }, 3000);

        }else {
                fragmentViewModel.loadMusicList(1, "");
        }
    }

    // 04. ========== 事件处理 ==========

    /**
     * 处理编辑相关事件
     *
     * @param event 事件类型
     */
    public final void handleEvent(EditAction event) {
        // Returns early when the fragment is not attached to its activity; the checks below are
        // independent ifs, not an else chain.
        if(!isAdded()) return;

        // onKeyDown recurses once with CancelEdit; afterwards event still equals onKeyDown, so
        // none of the later checks match.
        if(event == EditAction.onKeyDown) {
            handleEvent(EditAction.CancelEdit);
        }
        if(event == EditAction.Eidt) {
            // Playback stops first so no item keeps a playing state once checkboxes appear.
            stopAllPlaying();

            // 进入编辑模式，清除所有选中状态
            musicAdapter.allSelected = false;
            List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
            for(MusicHistoryEntity.ResultBean.MusicListBean bean: dataList) {
                bean.setChecked(false);
            }
            // The full redraw runs only when editMode actually flips.
            if (!musicAdapter.editMode) {
                musicAdapter.editMode = true;
                musicAdapter.notifyDataSetChanged();
            }
            // 显示底部间隔视图
            binding.footerView.setVisibility(View.VISIBLE);
        }
        if (event == EditAction.CancelEdit) {
            // 退出编辑模式，清除所有选中状态
            musicAdapter.allSelected = false;
            List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
            for(MusicHistoryEntity.ResultBean.MusicListBean bean: dataList) {
                bean.setChecked(false);
            }
            if (musicAdapter.editMode) {
                musicAdapter.editMode = false;
                musicAdapter.notifyDataSetChanged();
            }

            // 隐藏底部间隔视图
            binding.footerView.setVisibility(View.GONE);
        }
        // Selection changes go through setAllSelected, then the delete button is re-evaluated from
        // the items' checked flags.
        if (event == EditAction.ChooseAll) {
            // This branch and CancelChooseAll both update the delete button after changing the
            // selection.
            musicAdapter.setAllSelected(true);

            // 更新底部删除按钮状态
            updateDeleteButtonState();
        }
        if (event == EditAction.CancelChooseAll) {
            musicAdapter.setAllSelected(false);
            updateDeleteButtonState();
        }

        if (event == EditAction.Exit) {
            // 停止所有播放
            stopAllPlaying();
        }
        // Clearing and notifying before the request empties the screen at once; the reload uses
        // the first-page arguments.
        if (event == EditAction.Refresh) {
            // 清空列表后重新加载
            musicAdapter.items.clear();
            musicAdapter.notifyDataSetChanged();

            fragmentViewModel.loadMusicList(1, "");
        }

        // 删除所有选中且可编辑的条目
        if (event == EditAction.ClickDelBtn) {
            // Only items both editable and checked are sent; e.g. checked ids 3 and 7 build "3,7,"
            // and the trailing comma is cut to "3,7". If none qualify, no request is made.
            if(musicAdapter != null) {
                // 构建需要删除的ID列表
                List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
                StringBuilder idsBuilder = new StringBuilder();
                for (MusicHistoryEntity.ResultBean.MusicListBean bean: dataList) {
                    if(bean.getIsEditable() && bean.isChecked()) {
                        idsBuilder.append(bean.getId()).append(",");
                    }
                }
                if (!TextUtils.isEmpty(idsBuilder)) {
                    // 删除末尾逗号
                    String ids = idsBuilder.substring(0, idsBuilder.length() - 1);

                    AiTaskViewModel viewModel = fragmentViewModel;
                    // loadingState is set to true before the form post (acsparam, appCode and ids)
                    // so the loading observer reacts while it is in flight.
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    DataService.postEnqueue("https://music.example/papp/ai_audio/del",
                            android.support.v4.media.FormHelper.formOf("acsparam",
                                    android.support.v4.media.AppHelper.acsParam(AppContext.context),
                                    "appCode", "quatetor").add("ids", "" + ids).build(),
                            new DeleteMusicCallback(viewModel));
                }
            }
        }

        // DelItemsBack, DelAllBack and ShowEidtBtn are forwarded unchanged to the activity-scoped
        // view model for the host to act on.
        if (event == EditAction.DelItemsBack) {
            activityViewModel.addMusicTask(EditAction.DelItemsBack);
        }
        if (event == EditAction.DelAllBack) {
            activityViewModel.addMusicTask(EditAction.DelAllBack);
        }
        if (event == EditAction.ShowEidtBtn) {
            Log.d("hkm", "music_ShowEidtBtn");
            activityViewModel.addMusicTask(EditAction.ShowEidtBtn);
        }
    }

    /**
     * 更新删除按钮状态
     */
    public final void updateDeleteButtonState() {
        if (musicAdapter == null) return;

        // The scan stops at the first checked item; any checked item, editable or not, enables the
        // delete button, and an empty or fully unchecked list disables it.
        boolean range = false;

        List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
        for (MusicHistoryEntity.ResultBean.MusicListBean bean : dataList)
        {
            if (bean.isChecked()) {
                bean.getId();
                range = true;
                break;
            }
        }

        // 选中了对应项
        if (range) {
            activityViewModel.addMusicTask(EditAction.DelBtnEnable);
        }
        // 没有选中任何项
        else {
            activityViewModel.addMusicTask(EditAction.DelBtnNotEnable);
        }
    }

    /**
     * 音频准备完成回调
     */
    @Override
    public void onPlaybackPrepared(int musicId) {
        // The player is ready: loading is cleared and the item with that id is marked playing.
        this.fragmentViewModel.setLoading(false);
        musicAdapter.markPlaying(musicId);
    }

    // 05. ========== 音频播放控制 ==========

    @Override
    public void onPlaybackCompleted(int musicId) {
        // Completion resets only the finished item to paused.
        musicAdapter.markPaused(musicId);
    }

    // 停止所有列表的播放状态
    public final void stopAllPlaying() {
        // Stops the shared player, then clears the playing flag on each item through markPaused;
        // musicAdapter is not null-checked, so this needs initViews to have run.
        AudioRecordUtils.getInstance(activity).stopAudioPlay();
        List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
        for(MusicHistoryEntity.ResultBean.MusicListBean bean: dataList) {
            if(bean.isPlay()) {
                musicAdapter.markPaused(bean.getId());
            }
        }
    }

    // 暂停播放并重置列表中的播放状态
    @Override
    public final void onPause() {
        super.onPause();
        // Playback is paused rather than stopped here, and musicAdapter is null-checked, unlike in
        // stopAllPlaying.
        AudioRecordUtils.getInstance(activity).pauseAudioPlay();
        if (musicAdapter != null) {
            List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicAdapter.items;
            for(MusicHistoryEntity.ResultBean.MusicListBean bean: dataList) {
                if(bean.isPlay()) {
                    musicAdapter.markPaused(bean.getId());
                }
            }
        }
    }

    // 根据列表是否有数据通知显示编辑按钮
    @Override
    public final void onResume() {
        super.onResume();

        if (musicAdapter != null) {
            // Example: with 3 items the host receives ShowEidtBtn; with 0 it receives DelAllBack.
            if (musicAdapter.getItemCount() > 0) {
                Log.d("hkm", "music2_ShowEidtBtn");
                activityViewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                activityViewModel.addMusicTask(EditAction.DelAllBack);
            }
        }
    }

    @Override
    public void onMusicDataChange(int musicId) {
        // A null lookup means MusicProgressManage no longer holds that id, so the matching row is
        // removed; otherwise the row is refreshed from the manager's entity.
        BeltaRaListEntity entity = MusicProgressManage.findMusicById(musicId);
        if (null == entity) {
            // 数据已不存在，从列表中移除对应条目
            MusicHistoryAdapter mAdapter = musicAdapter;

            MusicHistoryEntity.ResultBean.MusicListBean removeBean = null;
            List<MusicHistoryEntity.ResultBean.MusicListBean> originData = mAdapter.items;

            for(MusicHistoryEntity.ResultBean.MusicListBean bean: originData) {
                if(bean.getId() == musicId) {
                    removeBean = bean;
                    break;
                }
            }

            if(removeBean != null) {
                List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = mAdapter.items;

                // The index is taken before removal so notifyItemRemoved reports the row's old
                // position.
                int index = dataList.indexOf(removeBean);
                if(index >= 0) {
                    dataList.remove(removeBean);
                    mAdapter.notifyItemRemoved(index);
                }
            }

            return;
        }

        // 更新对应条目的数据并刷新
        MusicHistoryAdapter mAdapter = musicAdapter;
        List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = mAdapter.items;
        for(int index = 0; index < dataList.size(); index++) {
            MusicHistoryEntity.ResultBean.MusicListBean bean = dataList.get(index);
            if(bean.getId() == musicId) {
                // Copies status, task status, failure reason, retry flag, audio and cover URLs,
                // and musicName and musicDesc into title and tags, then refreshes only that row;
                // the loop stops at the first matching id.
                BeltaRaListEntity defMusicListBean = MusicProgressManage.findMusicById(musicId);

                bean.setStatus(defMusicListBean.status);
                bean.taskStatus = defMusicListBean.taskStatus;
                bean.failReason = defMusicListBean.failReason;
                bean.canRetry = defMusicListBean.canRetry;
                bean.setAudioUrl(defMusicListBean.audioUrl);
                bean.setCoverUrl(defMusicListBean.coverUrl);
                bean.setTitle(defMusicListBean.musicName);
                bean.setTags(defMusicListBean.musicDesc);
                mAdapter.notifyItemUpdated(index);

                break;
            }
        }
    }

    public final void initEvents() {}

    @Override
    public final void onClick(View view) {}
}
