/*
 * Drives a chat screen where the user sends typed, spoken or suggested questions to an AI service
 * and pages through stored history. createView inflates the layout, checks it and builds binding
 * from it. initData then wires the activity-scoped TouchViewModel, the adapter, the DAO, click
 * listeners and result launchers, and initViews either loads the newest history or shows the
 * suggestion panel. A question goes from onClick or the recognizer callback into sendQuestion,
 * which runs permission, network and login gates and then a text audit; its ContentCheckCallback
 * posts the actual send to mainHandler. The requesting flag and chatAdapter.animating together
 * block new sends while an audit or an answer is in progress.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.ViewModelProvider;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.ChatDialogueAdapter;
import app.base.BaseFragment;
import app.board.BoardInfo;
import app.click.ClickGuard;
import app.core.AppContext;
import app.lorrotor.CreateMode;
import app.lorrotor.HomeTab;
import androidx.activity.result.contract.ActivityResultContracts;
import app.ui.binding.FragmentAiChatBinding;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.dispatch.DeleteRemindListener;
import app.guide.AiFuncUtils;
import recognition.AudioRecognizeCallback;
import app.callback.WarnCheckCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.viewmodel.TouchViewModel;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.RecognizeResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopHistoryContextTool;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, speech-recognition callback and adapter selection callback, so
 * every registered view's tap arrives in onClick and is told apart by comparing it against binding
 * fields.
 */
public class AiChatFragment2 extends BaseFragment<BasePresenter> implements AudioRecognizeCallback, ChatDialogueAdapter.ChatSelectionCallback {
    public static final int DEFAULT_INDEX = 0;

    public FragmentAiChatBinding binding;
    public PopPermissionTipWindow permissionPopup;

    public PopDeleteRemind deleteRemindPopup;
    public PopHistoryContextTool historyPopup;

    /**
     * When true, updateOutputState leaves the scroll position alone; sendQuestion clears it so
     * each new question follows the output to the bottom.
     */
    public boolean scrollLocked = false;
    public int touchDownX, touchDownY;
    public boolean isTouching;
    public TouchViewModel viewModel;
    /**
     * The one catalogue that every new ChatDialogueEntity is tied to; initViews stamps it with a
     * fresh chat id, and requestSuggestions reads its scene key.
     */
    public final ChatCatalogueEntity currentCatalogue = new ChatCatalogueEntity(0, "free", "", "");

    public ChatDialogueAdapter chatAdapter;
    public ChatDialogueDao chatHistoryDao;
    public final Handler mainHandler = new Handler();

    public ObjectAnimator rotateAnimator;
    public AliOssWarnCheckPresenter ossWarnPresenter;
    /**
     * History as last read from chatHistoryDao; loadMoreMessages copies slices of it, working
     * backwards from the end, into chatAdapter.items.
     */
    public ArrayList<ChatDialogueEntity> messages = new ArrayList<>();
    public int savedPosition;
    public int savedOffset;
    /**
     * Question kept while the user is sent to LoginActivity, for the login result handler to pick
     * up.
     */
    public ChatDialogueEntity pendingEntity;
    public androidx.activity.result.ActivityResultLauncher audioPermissionLauncher;  // 声音权限请求
    public androidx.activity.result.ActivityResultLauncher pickerLauncher;
    public androidx.activity.result.ActivityResultLauncher loginLauncher;// 申请登录
    /**
     * True from the moment the text audit starts until ContentCheckCallback gets its result;
     * sendQuestion returns at once while it is set, so a double send cannot start a second audit.
     */
    public boolean requesting = false;
    public PopIllegalReport illegalReportPopup;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the inflated root itself is what gets returned; it is cast
        // to ConstraintLayout further down.
        View view = getLayoutInflater().inflate(2131558662, null, false);
        // Each step stores the id before its lookup, so a break out of the labeled block leaves
        // missingId naming the first view not found, and the code after the block reports it.
        int missingId;
        // 逐个查找必需的控件，缺失时抛出异常
        found:
        {
            missingId = 2131362047;
            // Some views are only checked for presence and are not passed to the binding.
            if (ViewFinder.findChildViewById(2131362047, view) == null) break found;
            missingId = 2131362072;
            QuateTorVoiceButton voiceButton = (QuateTorVoiceButton) ViewFinder.findChildViewById(2131362072, view);
            if (voiceButton == null) break found;
            missingId = 2131362502;
            EditText inputEdit = (EditText) ViewFinder.findChildViewById(2131362502, view);
            if (inputEdit == null) break found;
            missingId = 2131362756;
            ImageView headIcon = (ImageView) ViewFinder.findChildViewById(2131362756, view);
            if (headIcon == null) break found;
            missingId = 2131362920;
            ImageView voiceSwitch = (ImageView) ViewFinder.findChildViewById(2131362920, view);
            if (voiceSwitch == null) break found;
            missingId = 2131362924;
            ImageView refreshIcon = (ImageView) ViewFinder.findChildViewById(2131362924, view);
            if (refreshIcon == null) break found;
            missingId = 2131362946;
            ImageView sendButton = (ImageView) ViewFinder.findChildViewById(2131362946, view);
            if (sendButton == null) break found;
            missingId = 2131363082;
            if (ViewFinder.findChildViewById(2131363082, view) == null) break found;
            missingId = 2131363229;
            LottieAnimationView suggestionLoading = (LottieAnimationView) ViewFinder.findChildViewById(2131363229, view);
            if (suggestionLoading == null) break found;
            missingId = 2131363334;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(2131363334, view);
            if (scrollView == null) break found;
            missingId = 2131363459;
            RelativeLayout suggestionLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363459, view);
            if (suggestionLayout == null) break found;
            missingId = 2131363556;
            RelativeLayout inputLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363556, view);
            if (inputLayout == null) break found;
            missingId = 2131363571;
            if (ViewFinder.findChildViewById(2131363571, view) == null) break found;
            missingId = 2131363595;
            RelativeLayout emptyLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363595, view);
            if (emptyLayout == null) break found;
            missingId = 2131363616;
            RecyclerView chatList = (RecyclerView) ViewFinder.findChildViewById(2131363616, view);
            if (chatList == null) break found;
            missingId = 2131363770;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(2131363770, view);
            if (refreshLayout == null) break found;
            missingId = 2131363906;
            TextView lifeHelpText = (TextView) ViewFinder.findChildViewById(2131363906, view);
            if (lifeHelpText == null) break found;
            missingId = 2131363907;
            TextView aiToolText = (TextView) ViewFinder.findChildViewById(2131363907, view);
            if (aiToolText == null) break found;
            missingId = 2131363913;
            if (ViewFinder.findChildViewById(2131363913, view) == null) break found;
            missingId = 2131364058;
            TextView suggestionText1 = (TextView) ViewFinder.findChildViewById(2131364058, view);
            if (suggestionText1 == null) break found;
            missingId = 2131364059;
            TextView suggestionText2 = (TextView) ViewFinder.findChildViewById(2131364059, view);
            if (suggestionText2 == null) break found;
            missingId = 2131364060;
            TextView suggestionText3 = (TextView) ViewFinder.findChildViewById(2131364060, view);
            if (suggestionText3 == null) break found;
            missingId = 2131364064;
            if (ViewFinder.findChildViewById(2131364064, view) == null) break found;
            missingId = 2131364068;
            if (ViewFinder.findChildViewById(2131364068, view) == null) break found;
            missingId = 2131364069;
            if (ViewFinder.findChildViewById(2131364069, view) == null) break found;
            missingId = 2131364145;
            TextView deepThinkText = (TextView) ViewFinder.findChildViewById(2131364145, view);
            if (deepThinkText == null) break found;
            missingId = 2131364149;
            TextView deleteText = (TextView) ViewFinder.findChildViewById(2131364149, view);
            if (deleteText == null) break found;
            missingId = 2131364365;
            TextView onlineSearchText = (TextView) ViewFinder.findChildViewById(2131364365, view);
            if (onlineSearchText == null) break found;
            missingId = 2131364546;
            TextView stopText = (TextView) ViewFinder.findChildViewById(2131364546, view);
            if (stopText == null) break found;
            // Reached only when every lookup succeeded; the binding keeps references to the found
            // views for the rest of the fragment's life.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new FragmentAiChatBinding(root, voiceButton, inputEdit, headIcon,
                    voiceSwitch, refreshIcon, sendButton, suggestionLoading, scrollView,
                    suggestionLayout, inputLayout, emptyLayout, chatList,
                    refreshLayout, lifeHelpText, aiToolText, suggestionText1, suggestionText2,
                    suggestionText3, deepThinkText, deleteText, onlineSearchText, stopText);
            return root;
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // says which layout entry is absent.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        ossWarnPresenter = androidx.activity.y_2.newWarnCheckPresenter(this);
        // The current time in milliseconds becomes the chat id, so each run of initViews starts a
        // new session id.
        currentCatalogue.setChatId(System.currentTimeMillis());//当前会话id
        // chatHistoryDao is assigned in initData, which BaseFragment runs before this.
        ArrayList<ChatDialogueEntity> chats = chatHistoryDao.getAll();
        // With no stored history there is nothing to page, so pull-to-refresh is disabled and the
        // empty and suggestion panels show instead.
        if (chats.size() == 0) {
            binding.refreshLayout.setEnabled(false);
            binding.suggestionLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.suggestionLayout.setVisibility(View.GONE);

            // The adapter is filled from this list by loadMoreMessages, which starts with the
            // newest 20 entries.
            messages = chats;
            loadMoreMessages();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        // The provider is scoped to the activity, so the board-state and touch-event streams are
        // shared with other fragments of the same activity that request TouchViewModel the same
        // way.
        viewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(TouchViewModel.class);
        viewModel.boardState.observe(this, new EditStateObserver(this));
        viewModel.touchEvents.observe(this, new TouchEventObserver(this));//执行触摸事件处理

        binding.chatList.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        chatAdapter = new ChatDialogueAdapter(requireActivity(), new ChatCallback(this));
        chatAdapter.selectionCallback = this;
        // Both spacings are 12dp; SpacingItemDecoration puts the first above every item and the
        // second only under the last one.
        binding.chatList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_12)));
        binding.chatList.setAdapter(chatAdapter);
        // The DAO is created here, after the adapter; initViews and reloadMessages read history
        // through it.
        chatHistoryDao = new ChatDialogueDao(ChatDatabaseHelper.getInstance(requireContext()).getDatabase());
        //绑定点击事件
        binding.lifeHelpText.setOnClickListener(this);
        binding.aiToolText.setOnClickListener(this);
        binding.deleteText.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        binding.suggestionText1.setOnClickListener(this);
        binding.suggestionText2.setOnClickListener(this);
        binding.suggestionText3.setOnClickListener(this);
        binding.voiceSwitch.setOnClickListener(this);
        binding.voiceButton.setOnClickListener(this);
        binding.stopText.setOnClickListener(this);
        binding.voiceButton.setOnAudioRecognizeCallback(this);//语音识别回调
        binding.inputEdit.setOnClickListener(this);
        binding.refreshIcon.setOnClickListener(this);
        binding.deepThinkText.setOnClickListener(this);
        binding.onlineSearchText.setOnClickListener(this);
        //获取用户头像
        if (UserManage.isLogin()) {
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), binding.headIcon, 2131755099, true);
        } else {
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), binding.headIcon, 2131755713, true);

        }
        // Pulling down loads the next older page of history into the top of the list.
        binding.refreshLayout.setOnRefreshListener(() -> loadMoreMessages());

        ActivityResultContracts.RequestMultiplePermissions videoPickContract = new ActivityResultContracts.RequestMultiplePermissions();
        // 录音权限申请
        audioPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(videoPickContract, new RecordPermissionCallback(this));
        ActivityResultContracts.StartActivityForResult pickerRequest = new ActivityResultContracts.StartActivityForResult();
        pickerLauncher = registerForActivityResult(pickerRequest, new RecordAudioPermissionCallback(this));
        //登录
        ActivityResultContracts.StartActivityForResult request = new ActivityResultContracts.StartActivityForResult();
        // When LoginActivity returns, PendingOperationResumeCallback gets the result; sendQuestion
        // stores the question in pendingEntity before launching it.
        loginLauncher = registerForActivityResult(request, new PendingOperationResumeCallback(this));
        // Both chips take their initial look from the user bean that onClick saves whenever a chip
        // is toggled.
        if (UserManage.getUserBean().deepThink) {
            setDeepThinkOn();
        } else {
            setDeepThinkOff();
        }
        // 设置联网搜索 UI
        if (UserManage.getUserBean().deepOnlineSearch) {
            setDeepOnlineSearchOn();
        } else {
            setDeepOnlineSearchOff();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AiChatConnectUtils.setManualFinishState(3);
    }

    /**
     * Scans for any checked item and stops at the first one found; the delete button gets one
     * background when something is checked and another when nothing is.
     */
    public final void updateDeleteButton() {
        boolean hasSelectedItems = false;
        for (ChatDialogueEntity item : ((List<ChatDialogueEntity>) chatAdapter.items)) {
            if (item.checked) {
                hasSelectedItems = true;
                break;
            }
        }
        binding.deleteText.setBackground(fragmentActivity.getDrawable(
                hasSelectedItems ? 2131231542
                        : 2131231541
        ));
    }

    /**
     * Mode 1 leaves edit mode and restores the input bar, mode 2 tries to enter edit mode, and
     * mode 3 marks everything selected; any other value does nothing.
     */
    public final void switchEditMode(int oprateNum) {
        if (oprateNum == 1) {
            //取消显示标记并返回隐藏删除按钮;
            chatAdapter.editMode = false;
            chatAdapter.notifyDataChanged();
            binding.deleteText.setVisibility(View.GONE);
            binding.inputLayout.setVisibility(View.VISIBLE);

        } else if (oprateNum == 2) {
            boolean flag = true;
            //判断AI 数据是否加载完毕-》避免多选
            for (ChatDialogueEntity item : ((List<ChatDialogueEntity>) chatAdapter.items)) {
                if (TextUtils.isEmpty(item.getAnswer())) {
                    AppContext.getCurrentActivity().runOnUiThread(chatAdapter::scrollToUnanswered);
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                viewModel.postBoard(BoardInfo.CancelEdit);

                return;
            }
            //展示编辑页面,判断是否存在可展示的聊天列表
            if ((chatAdapter != null ? chatAdapter.getItemCount() : 0) == 0) {
                viewModel.postBoard(BoardInfo.CancelEdit);
                Toast.makeText(fragmentActivity, "暂无可编辑的内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                //切换编辑按钮
                binding.inputLayout.setVisibility(View.GONE);
                binding.deleteText.setVisibility(View.VISIBLE);
                //显示多选框
                chatAdapter.editMode = true;
                chatAdapter.notifyDataChanged();
                chatAdapter.allSelected = false;
                chatAdapter.notifyDataChanged();

            }
        } else if (oprateNum == 3) {
            //切换到全选；
            chatAdapter.allSelected = true;
            chatAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onClick(View v) {
        // ClickGuard can reject a rapid repeat tap before any branch below runs.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        // Clearing animating first lets sendQuestion and the send button accept input again;
        // updateOutputState(2, false) hides the stop button and, unless scrolling is locked, jumps
        // to the bottom.
        if (v == binding.stopText) {
            //停止输出功能点击
            Boolean outputState = false;
            chatAdapter.animating = outputState;
            chatAdapter.stopAiGeneration();
            updateOutputState(2, outputState);
            // After 100 ms the list scrolls to any unanswered question and history is re-read from
            // the database, which brings back the suggestions if the history is now empty.
            mainHandler.postDelayed(() -> {
                chatAdapter.scrollToUnanswered(); // 滚动到未回答问题
                reloadMessages();
            }, 100);
        } else if (v == binding.sendButton) {
            //发送文本
            String content = binding.inputEdit.getText().toString().trim();
            if (chatAdapter.animating) {
                return; // 如果正在输出内容，则忽略发送
            }
            if (!NetworkUtils.isConnected(requireContext())) {
                Toast.makeText(requireContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(requireContext(), "请输入您要查询的问题", Toast.LENGTH_SHORT).show();
                return;
            }
            // The question is stamped with the shared catalogue and the current time; the input is
            // cleared after it is handed to sendQuestion, even when a later gate there stops the
            // send.
            ChatDialogueEntity entity = new ChatDialogueEntity(content, currentCatalogue, System.currentTimeMillis());
            sendQuestion(entity);
            binding.inputEdit.setText("");

            NetworkUtils.hideSoftInput(binding.inputEdit);
        } else if (v == binding.suggestionText1 || v == binding.suggestionText2 || v == binding.suggestionText3) {
            // 发送推荐问题
            TextView textView = (TextView) v;
            String content = textView.getText().toString().trim();
            ChatDialogueEntity entity = new ChatDialogueEntity(content, currentCatalogue, System.currentTimeMillis());
            sendQuestion(entity);
        } else if (v == binding.voiceSwitch) {
            // 判断是否有录音权限,⚠️手动申请权限
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == -1) {
                permissionPopup = new PopPermissionTipWindow(requireActivity(), "【申请麦克风使用权限，用于语音识别】");
                permissionPopup.showPopupWindow();
                audioPermissionLauncher.launch(PermissionUtils.RECORD_AUDIO_PERMISSIONS);
            } else {//录音控件初始化-变更显示状态
                // Toggles between voice and keyboard input; switching to voice also empties the
                // text field, and both directions swap the switch icon.
                if (binding.voiceButton.getVisibility() == View.GONE) {
                    binding.voiceSwitch.setImageDrawable(requireContext().getDrawable(2131755208));
                    binding.voiceButton.setVisibility(View.VISIBLE);
                    binding.inputEdit.setVisibility(View.GONE);
                    binding.inputEdit.setText("");
                } else {
                    binding.voiceSwitch.setImageDrawable(requireContext().getDrawable(2131755223));
                    binding.voiceButton.setVisibility(View.GONE);
                    binding.inputEdit.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == binding.refreshIcon) {
            requestSuggestions();
        } else if (v == binding.lifeHelpText) {
            // 生活小助手
            viewModel.postBoard(BoardInfo.toLifeHelp);
        } else if (v == binding.aiToolText) {
            // AI助手
            viewModel.postBoard(BoardInfo.toAiTool);
        } else if (v == binding.deleteText) {
            // The confirm popup appears only when at least one item is checked; a
            // DeleteRemindListener with code 10 is attached as its listener.
            boolean hasChecked = false;
            for (ChatDialogueEntity item : ((List<ChatDialogueEntity>) chatAdapter.items)) {
                if (item.checked) {
                    hasChecked = true;
                    break;
                }
            }

            if (hasChecked) {
                // 弹出删除提示框
                deleteRemindPopup = new PopDeleteRemind(fragmentActivity);
                deleteRemindPopup.setTitle("是否删除选中的记录");
                PopDeleteRemind deleteRemindPopup1 = this.deleteRemindPopup;
                deleteRemindPopup1.listener = new DeleteRemindListener(10, this);
                deleteRemindPopup1.showPopupWindow();
            }
        } else if (v == binding.deepThinkText) {
            // 点击深度思考
            if (binding.deepThinkText.getCurrentTextColor() == fragmentActivity.getColor(2131099840)) {
                // 取消深度思考
                UserManage.getUserBean().deepThink = false;
                UserManage.saveUserBean();
                setDeepThinkOff(); // 设置深度思考关闭 UI
            } else {
                // 开启深度思考
                UserManage.getUserBean().deepThink = true;
                UserManage.saveUserBean(); // 更新到本地存储

                setDeepThinkOn(); // 设置深度思考开启 UI
            }
        } else if (v == binding.onlineSearchText) {
            // 联网搜索
            if (binding.onlineSearchText.getCurrentTextColor() == fragmentActivity.getColor(2131099840)) {
                //取消联网搜索
                UserManage.getUserBean().deepOnlineSearch = false;
                UserManage.saveUserBean();
                setDeepOnlineSearchOff(); // 设置联网搜索关闭 UI
            } else {
                // 开启联网搜索
                UserManage.getUserBean().deepOnlineSearch = true;
                UserManage.saveUserBean(); // 更新到本地存储
                setDeepOnlineSearchOn(); // 设置联网搜索开启 UI
            }
        }
    }

    /**
     * show drives only the stop button, while state picks the scroll: 1 nudges down by 46 dp,
     * converted to pixels by ImageLayoutUtil, and any other value scrolls to the very bottom.
     * Neither scroll happens while scrollLocked is true.
     */
    public final void updateOutputState(int state, Boolean show) {
        if (show) {
            if (binding.stopText.getVisibility() == View.GONE) {
                binding.stopText.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.stopText.getVisibility() == View.VISIBLE) {
                binding.stopText.setVisibility(View.GONE);
            }
        }
        if (!scrollLocked) {
            if (state == 1) {
                binding.scrollView.scrollBy(0, ImageLayoutUtil.dpToPx(46));
            } else {
                binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        }
    }

    /**
     * Replaces messages with a fresh read. An empty history shows the suggestions and requests new
     * ones, and stored history with an empty adapter gets its first page; when both are non-empty,
     * nothing is reloaded into the list.
     */
    public final void reloadMessages() {
        messages = chatHistoryDao.getAll();
        if (messages.size() == 0) {
            binding.suggestionLayout.setVisibility(View.VISIBLE);
            requestSuggestions();
            return;
        }
        if (((List<ChatDialogueEntity>) chatAdapter.items).size() == 0) {
            loadMoreMessages();
        }
    }

    /**
     * The on and off setters differ in text color, background and leading icon; onClick relies on
     * the on color to detect the current state.
     */
    public final void setDeepOnlineSearchOn() { //设置联网搜索开启 UI
        binding.onlineSearchText.setTextColor(fragmentActivity.getColor(2131099840));
        binding.onlineSearchText.setBackground(fragmentActivity.getDrawable(2131231345));
        binding.onlineSearchText.setCompoundDrawablesRelativeWithIntrinsicBounds(fragmentActivity.getDrawable(2131755400), null, null, null);
    }

    public final void setDeepOnlineSearchOff() {//设置联网搜索关闭 UI
        binding.onlineSearchText.setTextColor(fragmentActivity.getColor(2131100091));
        binding.onlineSearchText.setBackground(fragmentActivity.getDrawable(2131231355));
        binding.onlineSearchText.setCompoundDrawablesRelativeWithIntrinsicBounds(fragmentActivity.getDrawable(2131755401), null, null, null);
    }

    public final void setDeepThinkOn() {// 设置深度思考 UI 开启
        binding.deepThinkText.setTextColor(fragmentActivity.getColor(2131099840));
        binding.deepThinkText.setBackground(fragmentActivity.getDrawable(2131231345));
        binding.deepThinkText.setCompoundDrawablesRelativeWithIntrinsicBounds(fragmentActivity.getDrawable(2131755100), null, null, null);
    }

    public final void setDeepThinkOff() { //设置深度思考 UI 关闭
        binding.deepThinkText.setTextColor(fragmentActivity.getColor(2131100091));
        binding.deepThinkText.setBackground(fragmentActivity.getDrawable(2131231355));
        binding.deepThinkText.setCompoundDrawablesRelativeWithIntrinsicBounds(fragmentActivity.getDrawable(2131755101), null, null, null);
    }

    /**
     * Pages history into the top of the list, 20 entries at a time, using the first shown item as
     * the anchor. For example, with 50 stored messages an empty adapter takes indices 30 to 49.
     * The next pull finds the first item at index 30 and takes 10 to 29. The pull after that finds
     * index 10, takes 0 to 9 and disables pull-to-refresh because nothing older remains.
     */
    public final void loadMoreMessages() {
        //获取当前列表数据
        List<ChatDialogueEntity> currentMessages = ((List<ChatDialogueEntity>) chatAdapter.items);
        ChatDialogueEntity oldMessage = null;
        if (currentMessages.size() > 0) {
            oldMessage = currentMessages.get(0);
        }
        List<ChatDialogueEntity> newMessages;
        if (oldMessage == null) {
            if (messages.size() > 20) {
                // 如果历史数据多于20条,加载最后20条
                newMessages = messages.subList(messages.size() - 20, messages.size());
            } else {
                // 如果历史数据不足或等于20条,加载所有数据
                binding.refreshLayout.setEnabled(false);
                newMessages = messages;
            }
        } else {
            // indexOf relies on ChatDialogueEntity equality; a result of 0, or -1 when the anchor
            // is not in messages, both mean there is no older page.
            int pos = messages.indexOf(oldMessage);
            if (pos <= 0) {
                // 当前首条已是最早的记录,加载空列表
                binding.refreshLayout.setEnabled(false);
                newMessages = new ArrayList<>();
            } else if (pos > 20) {
                // 加载当前首条之前的20条数据
                newMessages = messages.subList(pos - 20, pos);
            } else {
                // 加载当前首条之前的所有数据
                binding.refreshLayout.setEnabled(false);
                newMessages = messages.subList(0, pos);
            }
        }
        // 停止刷新状态
        binding.refreshLayout.setRefreshing(false);
        // 添加新数据到适配器
        if (newMessages.size() > 0) {
            ((List<ChatDialogueEntity>) chatAdapter.items).addAll(0, newMessages);
            chatAdapter.notifyItemRangeInserted(0, newMessages.size());
        }
        // The task is queued through the list's post and then delayed another 100 ms, so it runs
        // after the inserted rows have been handed to the RecyclerView.
        binding.chatList.post(() -> mainHandler.postDelayed(new ScrollToEndTask(), 100));
    }

    /**
     * The gates run in order: an audit in flight, an answer still animating, feature permission (a
     * true result from checkFuncUsePerm stops the send), network, then the login gate. Loading
     * starts and the question goes to the text audit only when all of them pass.
     */
    public final void sendQuestion(ChatDialogueEntity entity) {
        scrollLocked = false;
        if (requesting) return;
        if (chatAdapter.animating) {
            requesting = false;
            return; // 如果正在输出内容，则忽略发送
        }
        Context context = (Context) AiFuncUtils.weakActivity(AppContext.getCurrentActivity());
        // Category 1 is checked against the AI tool tab's permission, and any other category
        // against the AI chat tab's.
        if (entity.getChatcategory() == 1) {
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_TOOL.id)) return;
        } else {
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_CHAT.id)) return;
        }
        if (!NetworkUtils.isConnected(requireContext())) {
            Toast.makeText(requireContext(), "请检查网络后重试！", Toast.LENGTH_SHORT).show();
            requesting = false;
            return;
        }
        // The question is parked in pendingEntity and LoginActivity is started with an extra flag;
        // requesting stays false, so a later send is not blocked.
        if (UserManage.shouldShowVipGate()) {//未登录,跳转登录
            //记录状态;
            pendingEntity = entity;
            Intent intent = new Intent(requireContext(), LoginActivity.class);
            intent.putExtra("isHwGetAiAnswer", true);
            loginLauncher.launch(intent);
            requesting = false;
            return;
        }
        showLoading();  // 开启加载动画
        // Set only after every gate passes; ContentCheckCallback clears it when the audit answers.
        requesting = true;

        WarnCheckCallback callback = new ContentCheckCallback(entity);

        String question = entity.getQuestion();
        AliOssWarnCheckPresenter.auditTextV3(CreateMode.AiChat.id, callback, question);
    }


    @Override
    public final void onRecognized(RecognizeResult result) {
        // Both branches hand their work to mainHandler instead of touching views here; only the
        // non-zero branch reads the first recognized string, which requires result.result to hold
        // at least one entry.
        if (result.err_no == 0) {
            mainHandler.post(new androidx.activity.d_2(27, this));
            return;
        }
        mainHandler.post(new DispatchRunnable2(8, this));

        //识别数据
        String recognizedMessage = result.result.get(0);
        mainHandler.post(new DispatchRunnable(this, 10, recognizedMessage));
    }

    //获取推荐结果
    public final void requestSuggestions() {
        // The rotation animator is built once and reused; each turn of the refresh icon takes 500
        // ms, and the animation repeats without end until it is cancelled.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(binding.refreshIcon, "rotation", 0f, 360f);
            rotateAnimator.setDuration(500);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        rotateAnimator.start();
        binding.suggestionLoading.setVisibility(View.VISIBLE);
        // The old suggestions are cleared and the loading animation is shown while the request
        // runs.
        binding.suggestionText1.setText("");
        binding.suggestionText2.setText("");
        binding.suggestionText3.setText("");
        // The scene key decides the request type: "free" sends "2", and anything else sends "3".
        AiChatConnectUtils.requestRecommendations(requireContext(), currentCatalogue, currentCatalogue.getSceneKey().equals("free") ? "2" : "3", new AiChatConnectUtils.RecommendResultCallback() {
            @Override
            public final void onFailure() {
                // Both outcomes are posted to the main handler before touching the views; a
                // failure ends the loading as an empty list does.
                mainHandler.post(new ResultDispatchRunnable(AiChatFragment2.this, 4, new ArrayList<String>()));

            }

            @Override
            public final void onSuccess(List<String> message) {
                mainHandler.post(new ResultDispatchRunnable(AiChatFragment2.this, 4, message));

            }
        });
    }

    @Override
    public final void refreshData() {

    }

    /** Audit answer of a question to send; ChatSendRunnable2 finishes the send on the main thread. */
    public final class ContentCheckCallback extends WarnCheckCallback {
        public final AiChatFragment2 outer = AiChatFragment2.this;
        public final ChatDialogueEntity entity;

        public ContentCheckCallback(ChatDialogueEntity entity) {
            this.entity = entity;
        }
        @Override
        public final void onLongTextResult(String warnCheckTips, String toastTips, boolean isReport, int status) {
            // requesting is cleared before anything else, so even a null result lets the user send
            // again.
            requesting = false;
            // A null tips string ends the send with only a toast on the current activity's UI
            // thread; otherwise ChatSendRunnable2 receives the report flag, the entity and the
            // tips on mainHandler.
            if (warnCheckTips == null) {
                Activity activity1 = AppContext.getCurrentActivity();
                activity1.runOnUiThread(new ToastRunnable(activity1, 0));
                return;
            }
            mainHandler.post(new ChatSendRunnable2(this, isReport, entity, warnCheckTips));
        }
    }

    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int top;
        public final int bottom;

        public SpacingItemDecoration(int d, int d1) {
            this.top = d;
            this.bottom = d1;
        }

        @Override
        public final void getItemOffsets(
                Rect outRect,
                View view,
                RecyclerView parent,
                RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets the top gap, and only the last adapter position gets the bottom gap;
            // with 3 items, only position 2 has space below it.
            outRect.top = top;
            // 最后一项额外留出底部间距
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottom;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment while an answer is animating runs the same stop path as a tap on
        // stopText.
        if (hidden) {
            // 模拟点击停止生成按钮
            if (chatAdapter.animating) {
                binding.stopText.performClick();
            }
        }
    }

    /** Ends the voice button's fade once speech is recognized; the text then shows in the input. */
    public static final class EndAnimationListener implements android.view.animation.Animation.AnimationListener {
        @Override
        public void onAnimationStart(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }
    }
}
