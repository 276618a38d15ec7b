/*
 * Shows the device's videos in a 4-column grid and returns the one the user checks to the caller.
 * initData attaches messageHandler to the shared LocalVideoManager instance, empties its list and
 * runs it on a thread pool. The result comes back on the main looper as message 0 (nothing found)
 * or 1 (list ready), and releaseData detaches the handler again. Ticking a row's checkbox records
 * selectedVideo and enables confirm, while tapping the row opens a player for that file. With a
 * network connection, confirm puts selectedVideo in the result under KEY_BUNDLE_DATA with
 * RESULT_OK and finishes.
 */
package com.belmevel.quatetor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.click.ClickGuard;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalVideoEntity;
import com.belmevel.baselib.mgr.LocalVideoManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapter.LocalVideoAdapter;
import databinding.ActivityAiBoxSelectVideoBinding;
import devlog.DevLogger;
import adapters.VipVideoTabList;
import utils.FunnelTracker;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.ui.ViewFinder;

public class QuateTorSelectVideoActivity extends BaseBindActivity<BasePresenter> implements VipVideoTabList.TabItemChildClickListener, VipVideoTabList.TabItemClickListener {
    public ActivityAiBoxSelectVideoBinding binding;
    //UI
    public TextView confirmButton;
    //Data
    public List<LocalVideoEntity> videoList;
    public LocalVideoAdapter videoAdapter;

    /**
     * Set only by a checkbox tap, and confirm gets no listener until then, so it is non-null
     * whenever confirm sends it.
     */
    public LocalVideoEntity selectedVideo;
    //Handler并处理 子线程获取完本机应用图片后的回调
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:  //msg.what=0表明图片为空
                    hideLoading();
                    Toast.makeText(QuateTorSelectVideoActivity.this, "暂无照片", Toast.LENGTH_SHORT).show();
                    break;
                case 1:  //msg.what=1表明有图片
                    Toast.makeText(QuateTorSelectVideoActivity.this, "有图片", Toast.LENGTH_SHORT).show();
                    try {
                        // Creates the manager singleton here too if it is missing, using the same
                        // double-checked lock as initData.
                        QuateTorSelectVideoActivity activity = QuateTorSelectVideoActivity.this;
                        if (LocalVideoManager.instance == null) {
                            synchronized (LocalVideoManager.class) {
                                if (LocalVideoManager.instance == null) {
                                    LocalVideoManager.instance = new LocalVideoManager(activity);
                                }
                            }
                        }
                        LocalVideoManager manage = LocalVideoManager.instance;
                        videoList = manage.videoList;
                        DevLogger.log("devmeng pic list size = > " + videoList.size());
                        videoAdapter.setList(videoList);
                        // Scrolls to the last entry. An exception anywhere in this block is only
                        // printed, and it skips hideLoading.
                        binding.rvVideos.scrollToPosition(videoList.size() - 1);
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Each required child is looked up in turn, with missingId naming the one being checked,
        // so the exception reports the first one absent. iv_back and view_top_bar are only
        // checked; the binding gets the root, the grid, the confirm text and view_back. The root
        // must be a ConstraintLayout for the cast.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_box_select_video, null, false);
        int missingId = R.id.iv_back;
        if (ViewFinder.findChildViewById(R.id.iv_back, view) != null) {
            missingId = R.id.rv_select_video;
            RecyclerView videoRecycler = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_select_video, view);
            if (videoRecycler != null) {
                missingId = R.id.tv_select_confirm;
                TextView confirmText = (TextView) ViewFinder.findChildViewById(R.id.tv_select_confirm, view);
                if (confirmText != null) {
                    missingId = R.id.view_back;
                    View backView = ViewFinder.findChildViewById(R.id.view_back, view);
                    if (backView != null) {
                        missingId = R.id.view_top_bar;
                        if (ViewFinder.findChildViewById(R.id.view_top_bar, view) != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new ActivityAiBoxSelectVideoBinding(root, videoRecycler, confirmText, backView);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // The loading indicator stays until messageHandler receives message 0 or 1.
        showLoading();
        //获取设备上的视频
        if (LocalVideoManager.instance == null) {
            synchronized (LocalVideoManager.class) {
                if (LocalVideoManager.instance == null) {
                    LocalVideoManager.instance = new LocalVideoManager(this);
                }
            }
        }
        LocalVideoManager manage = LocalVideoManager.instance;
        // The handler is attached and the list emptied before the manager runs, so its result is
        // posted here and is not mixed with an earlier scan.
        manage.handler = messageHandler;
        manage.videoList.clear();
        // 创建线程池
        ExecutorService executorService = Executors.newCachedThreadPool();
        // 提交任务给线程池来消化
        executorService.execute(manage);
    }

    @Override
    public final void releaseData() {
        LocalVideoManager manage = LocalVideoManager.instance;
        // The handler is cleared only while it is still this activity's, so one set later by
        // another owner is kept. Pending messages are removed so none arrive after release.
        if (manage != null && manage.handler == messageHandler) {
            manage.handler = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initViews() {
        FunnelTracker.track();
        videoAdapter = new LocalVideoAdapter(this);
        binding.rvVideos.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvVideos.setAdapter(videoAdapter);
        videoAdapter.itemClickListener = this;
        videoAdapter.itemChildClickListener = this;
        //视频被点击时 就会被选中
        confirmButton = binding.tvConfirm;
        // Confirm starts disabled and gets its click listener only in onItemChildClick; the back
        // view sends its clicks to onClick.
        confirmButton.setEnabled(false);
        binding.viewBack.setOnClickListener(this);
    }

    /**
     * 单个item按钮点击事件
     */
    @Override
    public final void onItemChildClick(VipVideoTabList tabList, View view, Object itemData, int position) {
        LocalVideoEntity entity = (LocalVideoEntity) itemData;
        // Only a tap on the checkbox counts as a pick. selectedIndex is swapped between two notifyItemChanged
        // calls, old index first.
        if (view == tabList.getView(R.id.tab_item_check_box)) {
            // Each pick re-enables confirm and sets its listener again; the toast and logs show
            // the chosen file's name, path and formatted size.
            confirmButton.setText(R.string.yes_the_selected_month);
            confirmButton.setEnabled(true);
            confirmButton.setOnClickListener(this);
            selectedVideo = entity;
            Toast.makeText(this, "文件名：" + entity.fileName, Toast.LENGTH_SHORT).show();
            DevLogger.log("devmeng 选中文件路径：" + entity.normalVideoPath);
            DevLogger.log("devmeng 选中文件大小：" + Formatter.formatFileSize(this, entity.size));
            videoAdapter.notifyItemChanged(videoAdapter.selectedIndex);
            videoAdapter.selectedIndex = position;
            videoAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onItemClick(VipVideoTabList adapter, Object itemData, int pos) {
        LocalVideoEntity entity = (LocalVideoEntity) itemData;
        // Leaves selectedVideo alone, so confirm returns the video that was last checked.
        MivoViaPlayActivity.start(this, entity.normalVideoPath);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the fast-click guard; only clicks that pass the
        // guard reach the confirm branch.
        super.onClick(v);
        DevLogger.log("正常执行");
        // When ClickGuard.isFastClick(v) is true the click is ignored; the log treats it as clicking too fast.
        if (ClickGuard.isFastClick(v)) {
            DevLogger.log("点的太快了!!");
            return;
        }
        if (v == confirmButton) {
            // Without a connection only a toast appears and the activity stays open.
            if (!NetworkUtils.isConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // The checked video goes back to the caller, and the activity closes.
            intent.putExtra("KEY_BUNDLE_DATA", selectedVideo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
