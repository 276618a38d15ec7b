/*
 * Shows the device's local media in a four-column grid and returns the one video the user picks.
 * The first onResume calls loadPictures, which installs mHandler as the shared TaskDispatcher's
 * handler, clears its pendingTasks list and submits a scan task on the dispatcher's executor.
 * mHandler then reads pendingTasks on the main thread and hands the list to the adapter. The list
 * may also include extra photos and an "add more" marker tile. A pick is confirmed either by
 * tapping a whole item or by tapping an item's check area and then the confirm button.
 * confirmSelection enforces the minimum duration and delivers the item through the static
 * localMediaCallback or through setResult.
 */
package com.belmevel.baselib.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewHolder;
import app.cropper.ui.LocalMediaAdapter;
import app.task.SelectVideoResultCallback;
import app.ui.binding.SettingsPanelBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.pop.PopTopReminder;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.TaskDispatcher;

import app.media.LocalMediaCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import app.click.ClickGuard;

import app.text.TextBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Whole-item taps arrive through OnItemClickListener, taps on a child view inside an item through
 * OnItemClickListener2, and the add-more tile through OnMediaActionListener's onAddMoreClick.
 */
public class SelectVideoActivity extends BaseBindActivity<BasePresenter> implements ViewHolder.OnItemClickListener, ViewHolder.OnItemClickListener2, LocalMediaAdapter.OnMediaActionListener {

    /**
     * 静态回调，用于将选中的视频回传；为空时通过 setResult 返回结果。
     */
    public static LocalMediaCallback localMediaCallback;

    /**
     * 随选中视频一起回传的参数
     */
    public String key;

    /**
     * 视频时长需大于该秒数才能被选中
     */
    public int secDuration;

    /**
     * 额外传入的照片，会追加到列表中展示
     */
    public ArrayList otherPhotos;

    // UI与逻辑关联数据区
    public SettingsPanelBinding binding;
    
    /**
     * 本地视频列表适配器 (RecyclerView 适配器)
     */
    public LocalMediaAdapter adapter;
    
    /**
     * 顶部权限提醒弹窗
     */
    public PopTopReminder tipPop;
    
    /**
     * 当前选中的媒体文件
     */
    public LocalPictureVideoResult localMediaSelect;
    
    /**
     * Same view as binding.titleText. It stays disabled until a check-area tap selects an item.
     */
    public TextView tvConfirmSelect;
    /**
     * Holds the same list object as the dispatcher's pendingTasks, not a copy. Adding the marker
     * or otherPhotos here also changes the dispatcher's list, which loadPictures clears before the
     * next scan.
     */
    public List<LocalPictureVideoResult> videograph;
    /**
     * Starts false, so only the first onResume of an instance starts a scan; later resumes keep
     * the current grid.
     */
    public boolean canScan;
    /**
     * Registered in initViews. Launched from onAddMoreClick on API 34 and above, and its result
     * goes to SelectVideoResultCallback.
     */
    public androidx.activity.result.ActivityResultLauncher<String[]> manageStoragePermission;

    /**
     * Bound to the main looper so the adapter and RecyclerView are only touched on the UI thread,
     * whichever thread sends the message.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 扫描结束，关闭加载框
            hideLoading();
            switch (msg.what) {
                // Message 0 only changes the grid when permission is limited. Otherwise it just
                // hides the loading dialog.
                case 0x00: // 判断权限
                    if (PermissionUtils.isPermissionLimited()){
                        // 获取扫描器实例
                        TaskDispatcher mTask = TaskDispatcher.getInstance(SelectVideoActivity.this);
                        // 扫描得到的本地媒体列表
                        videograph = mTask.pendingTasks;
                        // 在集合末尾添加一个 isAddDoor 标记项
                        LocalPictureVideoResult media = new LocalPictureVideoResult();
                        media.isAddDoor = true;
                        // The marker goes last, so scrolling to size - 1 brings the add-more tile
                        // into view. For example, with 7 scanned items the marker sits at index 7
                        // and the grid scrolls to 7.
                        videograph.add(media);
                        adapter.setData(videograph);
                        ((RecyclerView) binding.listContainer).scrollToPosition(videograph.size() - 1);
                    }
                    break;
                // Message 1 builds the full list: scanned items, then otherPhotos, then the marker
                // when access is limited.
                case 0x01:
                    try {
                        TaskDispatcher mTask = TaskDispatcher.getInstance(SelectVideoActivity.this);
                        // 扫描得到的本地媒体列表
                        videograph = mTask.pendingTasks;
                        if (otherPhotos!=null){
                            // Appends into the dispatcher's own pendingTasks list, because
                            // videograph is that list.
                            videograph.addAll(otherPhotos);
                        }
                        if (videograph.size() == 0) {
                        }
                        // Only limited media access gets the add-more tile, since that tile is how
                        // the user asks for wider access.
                        if (PermissionUtils.isPermissionLimited()){
                            // 在集合末尾添加一个 isAddDoor 标记项
                            LocalPictureVideoResult media = new LocalPictureVideoResult();
                            media.isAddDoor = true;
                            videograph.add(media);
                        }
                        adapter.setData(videograph);
                        ((RecyclerView) binding.listContainer).scrollToPosition(videograph.size() - 1);// 滚动到列表末尾
                    } catch (Exception e) {
                        // Exceptions are only printed. The loading dialog was already hidden
                        // above, so the user sees whatever the grid showed before.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_select_video, null, false);
        int id = R.id.c_hint_open_permission;
        LinearLayoutCompat hintLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
        if (hintLayout != null) {
            id = R.id.img_page_close;
            ImageView closeImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (closeImage != null) {
                id = R.id.recycler_view_picture;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (recyclerView != null) {
                    id = R.id.tv_correct_select;
                    TextView correctSelectText = (TextView) ViewFinder.findChildViewById(id, view);
                    if (correctSelectText != null) {
                        id = R.id.tv_title;
                        TextView titleView = (TextView) ViewFinder.findChildViewById(id, view);
                        if (titleView != null) {
                            id = R.id.view_bottom_bg;
                            View bottomBg = ViewFinder.findChildViewById(id, view);
                            if (bottomBg != null) {
                                id = R.id.view_top_bg;
                                View topBg = ViewFinder.findChildViewById(id, view);
                                if (topBg != null) {
                                    // The binding's field names do not match the roles they are
                                    // used for: headerView is used as the close image,
                                    // listContainer as the grid, titleText as the confirm button
                                    // and contentContainer as the permission hint.
                                    binding = new SettingsPanelBinding((ConstraintLayout) view, hintLayout, closeImage,
                                            recyclerView, correctSelectText, titleView, bottomBg, topBg);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {

        Intent it = getIntent();
        secDuration = it.getIntExtra("sec_duration", 0);
        key = it.getStringExtra("param_key");
        it.getIntExtra("fun_key", 0);
        // Number of grid columns.
        int size = 4;

        otherPhotos = getIntent().getParcelableArrayListExtra("other_photos");

        adapter = new LocalMediaAdapter(this, 1, this);
        ((RecyclerView) binding.listContainer).setLayoutManager(new GridLayoutManager(this, size));
        ((RecyclerView) binding.listContainer).setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener2(this);
        ((ImageView) binding.headerView).setOnClickListener(this);
        tvConfirmSelect=binding.titleText;
        // The user must first tap an item's check area, which enables the button in the second
        // onItemClick.
        tvConfirmSelect.setEnabled(false);
        binding.titleText.setOnClickListener(this);
        ((LinearLayoutCompat) binding.contentContainer).setOnClickListener(this);

        ActivityResultContracts.RequestMultiplePermissions vpc=new ActivityResultContracts.RequestMultiplePermissions();
        // Must be registered while the activity is being set up, before it is started; launching
        // it later uses this launcher.
        this.manageStoragePermission=registerForActivityResult(vpc, new SelectVideoResultCallback(this));
    }

    @Override
    public final void releaseData() {
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(this);
        if (dispatcher.handler == mHandler) {
            dispatcher.handler = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (PermissionUtils.isPermissionLimited()) {
            ((LinearLayoutCompat) binding.contentContainer).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayoutCompat) binding.contentContainer).setVisibility(View.GONE);
        }

        // The flag is flipped before scanning so a later resume cannot start a second scan.
        if (!canScan) {
            canScan=true;
            loadPictures();
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        LocalPictureVideoResult result = (LocalPictureVideoResult) data;

        if (ClickGuard.isFastClick(tvConfirmSelect)){
            return;
        }
        // confirmSelection hides this dialog when it rejects the item; on success the activity
        // finishes.
        showLoading();
        localMediaSelect = result;
        confirmSelection();
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        LocalPictureVideoResult result = (LocalPictureVideoResult) data;

        if (view == holder.getView(R.id.view_click_check)) {
            tvConfirmSelect.setText(R.string.string_tjyc_correct_select);
            tvConfirmSelect.setEnabled(true);
            tvConfirmSelect.setOnClickListener(this);
            localMediaSelect = result;
            String temp = TextBuilder.of("文件名：").append(result.fileName).toString();
            Toast.makeText(this, temp, Toast.LENGTH_SHORT).show();

            Formatter.formatFileSize(this, result.size);

            // 上次选上的变成不选中
            adapter.notifyItemChanged(adapter.selectedIndex);
            // 这次选上的设为选中
            adapter.selectedIndex = position;
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The handler is installed before submitting so this scan's results reach this activity. The
     * list is cleared because mHandler reads that same list. An executor that still accepts work
     * is shut down and replaced with a fresh cached pool before the scan task is submitted.
     */
    public final void loadPictures() {
        showLoading();
        // 清空上次结果，重建线程池后重新扫描
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(this);
        dispatcher.handler = mHandler;
        dispatcher.pendingTasks.clear();
        if (!dispatcher.executor.isShutdown()) {
            dispatcher.executor.shutdown();
            dispatcher.executor = Executors.newCachedThreadPool();
        }
        dispatcher.executor.submit(new TaskDispatchRunnable(17, dispatcher));
    }

    /**
     * 显示读取相册权限的提醒，并在 API 34 及以上重新申请媒体权限。
     */
    @Override
    public final void onAddMoreClick() {
        // Returns early while a reminder is already showing, so repeated taps do not stack popups.
        if (tipPop != null && tipPop.isShowing()) return;
        tipPop = new PopTopReminder(this);
        String info = getString(R.string.string_request_album_read_permission);
        tipPop.messageText.setText(info);
        tipPop.showPopupWindow();

        // Runs 300 ms after the reminder is shown. Because it is posted on mHandler, releaseData
        // removes it if the activity is released first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (Build.VERSION.SDK_INT >= 34) {
                    // The permission result is handled by SelectVideoResultCallback. Below API 34
                    // the user only gets a toast pointing to settings.
                    manageStoragePermission.launch(PermissionUtils.getMediaPermissions());
                } else if (Build.VERSION.SDK_INT >= 33) {
                    Toast.makeText(SelectVideoActivity.this, "请去设置中授予存储权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectVideoActivity.this, "请去设置中授予存储权限", Toast.LENGTH_SHORT).show();
                }
            }
        }, 300L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickGuard.isFastClick(v)) return;

        if (v == tvConfirmSelect) {
            showLoading();
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                hideLoading();
                return;
            }
            confirmSelection();
        }else if (v == binding.headerView) { // 返回
            finish();
        }else if (v == binding.contentContainer) { // 打开权限
            // Opens this app's system details page. onResume refreshes the hint when the user
            // comes back.
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri mUri = Uri.fromParts("package", getPackageName(), null);
            mIntent.setData(mUri);
            startActivity(mIntent);
        }
    }

    /**
     * Requires localMediaSelect to be set; both callers assign it first. A video is rejected when
     * its duration is not greater than secDuration: with secDuration 5, a 5-second video shows the
     * toast and a 6-second one is delivered.
     */
    public final void confirmSelection() {
        boolean isSelect = false;
        if (localMediaSelect.getVideoSecDuration() <= secDuration) {
            isSelect = true;
            String res = TextBuilder.of("请选择时间大于").append(secDuration).append("秒的视频模版").toString();
            Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
        }
        if (isSelect) {
            hideLoading();
            return;
        }
        // The static callback takes priority and receives the key as well. Otherwise the caller
        // gets RESULT_OK with the item under "KEY_BUNDLE_DATA".
        if (localMediaCallback != null){
            localMediaCallback.onMediaSelected(localMediaSelect, key);
            finish();
        }else{
            Intent intent=new Intent();
            intent.putExtra("KEY_BUNDLE_DATA",localMediaSelect);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
}
