/*
 * A screen where the user writes a text prompt, or has one streamed in, and submits it as a video
 * generation request, with horizontal lists of inspiration words and sample videos beside it.
 * createView checks every required child view and builds the binding. initViews then wires the
 * adapters, a fragment-scoped view model and an activity-scoped shared one, their observers, and
 * the click listeners. The generate button streams a random inspiration into the printer edit text
 * through onChatStreamResult, with isGenerating blocking overlapping streams. checkAndGenerate
 * applies a length check and a stored in-progress task check, and generate then builds an
 * ImageToVideoPatam for the view model. Video playback is paused on stop, on pause and when
 * hidden, and resumed when the screen shows again.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libimgvideo.R;

import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;
import com.belmevel.libimgvideo.pop.PopDSMode;
import com.belmevel.libimgvideo.pop.PopMaterialHeng16Video;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;
import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

import callback.ChatStreamCallback;
import app.lorrotor.HomeTab;
import app.base.BaseFragment;
import app.guide.AiFuncUtils;
import app.imghistory.TaskDispatchRunnable;
import app.lifecycle.ViewModelFactory;
import databinding.FragmentAiWordVideoOuterBinding;
import imagecheck.ImageCheckView;
import imgvideo.adapter.TextAdapter;
import imgvideo.adapter.VideoAdapter;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

/**
 * Implements the adapter, popup, presenter and stream callback interfaces so that all of those
 * components call back into this one instance.
 */
public class AiWordVideoFragment extends BaseFragment<ImgVideoHistoryPresenter> implements TextAdapter.TextCallback, VideoAdapter.VideoCallback, ImageCheckView, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.VideoMakingRemindListener, PopDSMode.ModeChangeListener, ChatStreamCallback {
    public static final int INITIAL_MODE = 0;
    /**
     * Obtained from an activity-scoped provider in initViews, so its LiveData is shared with other
     * fragments of the same activity.
     */
    public MakeVideoViewModel sharedViewModel;
    /**
     * Scoped to this fragment; it holds the loading, generate-result and random-result LiveData
     * observed in initViews.
     */
    public AiImgVideoBViewModel viewModel;
    /**
     * Created lazily in onImgVideoHistoryResult and reused on later calls.
     */
    public PopVideoMakingRemind makingRemindPop;
    /**
     * Set from the PopDSMode switch and copied into every MakeVideoBtnBean that updateMakeButton
     * publishes.
     */
    public boolean modeChecked;
    // Polls until the printer edit text is printing, then finishes the print
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This is the same message code that dismissKeyboardDelayed schedules, so the
                // handler re-enters that method once a second until printing is seen.
                case 1041323:
                    dismissKeyboardDelayed();
                    break;
            }
        }
    };

    /**
     * Waits until the RecyclerView has laid out at least one child, retrying every 300 ms, before
     * asking the adapter to play the visible items. Pending retries are dropped in onDestroy
     * because they are posted on the same handler.
     */
    public final void scrollVideoListWhenReady() {
        if (views.videoListView.getChildCount() > 0) {
            videoAdapter.playVisible(views.videoListView);
        } else {
            handler.postDelayed(this::scrollVideoListWhenReady, 300L);
        }
    }

    /**
     * Set to true just before a stream starts in onClick, and cleared on a null chunk or an end
     * chunk. While it is true, further generate taps are ignored.
     */
    public boolean isGenerating = false;

    /**
     * Built once, on the first streamed chunk, so the printer listener is registered a single time
     * and reused for later streams.
     */
    public QuateTorPrinterEditText.PrinterStepListener printCallback;

    /**
     * Returns the raw text, newlines and spaces included. Callers strip these themselves where
     * they count or send the prompt.
     */
    public final String getInputText() {
        return views.inputText.getText().toString();
    }

    // TextAdapter
    public TextAdapter wordAdapter;
    // VideoAdapter
    public VideoAdapter videoAdapter;
    // 其它变量
    public FragmentAiWordVideoOuterBinding views;
    /**
     * Set by onItemClick. Its id becomes the recommendId in generate when no matching history item
     * is selected.
     */
    public InspirationListDTO selectedInspiration;
    public ImageToVideoPatam requestParams;
    /**
     * When non-null with videoType 4, generate sends its id as sameId instead of a recommendId.
     */
    public AiImgVideoHistoryEntity.ListDTO selectedHistory;
    public FunnelEventReporter tracker;
    public PopMaterialVideoV2 personPop;
    public PopMaterialHeng16Video sceneryPop;
    /**
     * Supplies the random prompts that generate uses for an empty input. While it is null or its
     * text list is empty, a fixed prompt is used instead.
     */
    public ImgToVideoConfigResultV5Entity configResult;
    /**
     * This is the instance that checkAndGenerate asks to reload history. It is created in
     * initViews.
     */
    public ImgVideoHistoryPresenter presenter;

    @Override
    public final ImgVideoHistoryPresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the container argument plays no part in building the view.
        View view = inflater.inflate(R.layout.fragment_ai_word_video_outer, null, false);
        // Every child view is required; the first missing one is reported by its resource name
        int id = R.id.ai_box_printer;
        // Each failed lookup breaks out of this labelled block with id still holding the ID it
        // failed on, so the exception below names the first missing view.
        missing:
        {
            QuateTorPrinterEditText inputText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, view);
            if (inputText == null) {
                break missing;
            }
            // Assumes that the layout root is a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.c_ds_mode_view;
            // Views that are checked only for presence, like this one, are required but are not
            // kept in the binding.
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.c_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.c_single_edit_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.clear_edit;
            ConstraintLayout clearButton = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clearButton == null) {
                break missing;
            }
            id = R.id.img_clear;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.img_people_linggan_icon;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.img_set_ds_door;
            ImageView dsModeButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (dsModeButton == null) {
                break missing;
            }
            id = R.id.img_video_scrollview;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(id, view);
            if (scrollView == null) {
                break missing;
            }
            id = R.id.l_show_view;
            LinearLayout showView = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (showView == null) {
                break missing;
            }
            id = R.id.linggan_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.linggan_mgr;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.linggan_rv;
            RecyclerView videoListView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (videoListView == null) {
                break missing;
            }
            id = R.id.linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.people_linggan_rv;
            RecyclerView wordListView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (wordListView == null) {
                break missing;
            }
            id = R.id.people_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.r_linggan;
            if ((RelativeLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.scroll_edit;
            if ((NestedScrollView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.sv_linggan;
            CustomHorizontalScrollView horizontalScroll = (CustomHorizontalScrollView) ViewFinder.findChildViewById(id, view);
            if (horizontalScroll == null) {
                break missing;
            }
            id = R.id.tv_ai_des;
            TextView generateButton = (TextView) ViewFinder.findChildViewById(id, view);
            if (generateButton == null) {
                break missing;
            }
            id = R.id.tv_clear;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.tv_linggan_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.tv_people_linggan_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.tv_words;
            TextView wordsView = (TextView) ViewFinder.findChildViewById(id, view);
            if (wordsView == null) {
                break missing;
            }
            id = R.id.v_ms_bg;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            // The binding keeps only the views that this fragment later reads or wires up.
            views = new FragmentAiWordVideoOuterBinding(root, inputText, clearButton, dsModeButton,
                    scrollView, showView, videoListView, wordListView, horizontalScroll,
                    generateButton, wordsView);
            return root;
        }
        // Reached only through a break, and always after a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        tracker = FunnelEventReporter.getInstance();

        // Inspiration words are shown in a horizontal list, and taps on them come back through
        // onItemClick.
        wordAdapter = new TextAdapter(activity, this);
        LinearLayoutManager textManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView wordView = views.wordListView;
        wordView.setAdapter(wordAdapter);
        wordView.setLayoutManager(textManager);

        // The sample videos use a second horizontal list. Its adapter drives playback in
        // scrollVideoListWhenReady, onStop, onPause and onHiddenChanged.
        videoAdapter = new VideoAdapter(activity, this);
        LinearLayoutManager videoManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView videoView = views.videoListView;
        videoView.setLayoutManager(videoManager);
        videoView.setAdapter(videoAdapter);

        views.horizontalScroll.setOnScrollListener(new HorizontalScrollListener(this));

        // This provider is scoped to the activity; the one on the next line is scoped to the
        // fragment, so the two view models have different lifetimes.
        ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelFactory());
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiImgVideoBViewModel.class);

        sharedViewModel = provider.get(MakeVideoViewModel.class);
        // These observers are bound to the activity lifecycle, so they stay registered while the
        // fragment is hidden, until the activity is destroyed.
        sharedViewModel.buttonText.observe(activity,
                new ConfigResponseObserver(this));

        sharedViewModel.stateTextL.observe(activity,
                new GenerateClickListener(this));

        sharedViewModel.stateTextT.observe(activity,
                new SingleHistoryObserver(this));

        sharedViewModel.stateTextY.observe(activity,
                new SingleLayoutHeightObserver(this));

        sharedViewModel.flagD.observe(activity,
                new SingleFlagObserver(this));

        // Observers on the fragment-scoped model follow this fragment's lifecycle.
        viewModel.loading.observe(this,
                new SingleLoadingObserver(this));

        viewModel.generateResult.observe(this,
                new WarnCheckResultObserver(this));

        viewModel.randomResult.observe(this,
                new WordVideoTextObserver(this));

        presenter = new ImgVideoHistoryPresenter(this);
        views.inputText.addTextChangedListener(new PromptTextWatcher(this));
        views.inputText.setWidgetEditable(true);

        // All three buttons share onClick, which tells them apart by comparing view identity.
        views.clearButton.setOnClickListener(this);
        views.dsModeButton.setOnClickListener(this);
        views.generateButton.setOnClickListener(this);

    }

    @Override
    public final void onItemClick(InspirationListDTO inspiration) {
        tracker.reportEvent(3, FunnelEventReporter.funnelId1699);
        if (inspiration.isPlayGame) {
            // Assumes the router's appContext is an IApplication.
            IApplication application = (IApplication) ActionRouter.getInstance().appContext;
            application.playGame(inspiration);
        } else {
            selectedInspiration = inspiration;
            views.inputText.setText(inspiration.inspirationWords);
            views.scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Override
    public final void onModeChanged(boolean checked) {
        modeChecked = checked;
        updateMakeButton(!TextUtils.isEmpty(getInputText()));
    }

    @Override
    public final void onConfirm() {
        ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * The bean is always built from true, the current modeChecked and 4, whatever hasText is.
     * Setting it on the shared view model notifies observers in the activity.
     */
    public final void updateMakeButton(boolean hasText) {
        MakeVideoBtnBean bean = new MakeVideoBtnBean(true, modeChecked, 4);
        sharedViewModel.makeVideoBtn.setValue(bean);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // videoAdapter is null until initViews runs, so this guard covers a stop that happens
        // before setup.
        if (videoAdapter != null) {
            VideoAdapter.pauseAll(views.videoListView);
        }
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (videoAdapter.dataList.size() > 0) {
                scrollVideoListWhenReady();
            }
            updateMakeButton(!TextUtils.isEmpty(getInputText()));
        } else {
            VideoAdapter.pauseAll(views.videoListView);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (videoAdapter != null) {
            RecyclerView rv = views.videoListView;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                // Assumes every child of the video list is bound to a VideoHolder.
                VideoAdapter.VideoHolder holder = (VideoAdapter.VideoHolder) rv.getChildViewHolder(child);
                if (holder != null && ((holder.player == null) ? false : holder.player.isPlaying())) {
                    if (holder.player != null) {
                        if (holder.player.isPlaying()) {
                            Objects.toString(holder.titleView.getText());
                            holder.player.pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateMakeButton(!TextUtils.isEmpty(getInputText()));

        if (videoAdapter.dataList.size() > 0) {
            scrollVideoListWhenReady();
        }
    }

    @Override
    public final void onChatStreamResult(AiDoubaoChatStreamResult result) {
        // Runs on every chunk, so the loading indicator disappears as soon as the first chunk
        // arrives.
        hideLoading();
        if (result == null) {
            isGenerating = false;
            return;
        }
        if (result.isEnd) {
            isGenerating = false;
        }
        // All edit-text work is moved to the main thread through runOnUiThread.
        activity.runOnUiThread(() -> {
            if (printCallback == null) {
                printCallback = new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintFinished() {
                        views.inputText.post(new DispatchRunnable2(19, views.inputText));
                        views.inputText.setSelection(views.inputText.getText().toString().length());
                        views.inputText.setEnabled(false);
                    }

                    @Override
                    public void onPrintStart() {
                    }
                };
                views.inputText.setOnPrintCallback(printCallback);
            }
            // Each chunk is appended to the text already queued, and printing is then started
            // again. The dismissal check that follows begins the one-second retry loop.
            views.inputText.appendResult(result.getContent());
            views.inputText.startPrinting();
            dismissKeyboardDelayed();
        });
    }

    /**
     * When the field is printing, it clears focus and finishes the print. Otherwise it replaces
     * any pending retry with a new one after 1000 ms, so at most one retry is queued at a time.
     */
    public final void dismissKeyboardDelayed() {
        if (views.inputText.printing) {
            views.inputText.clearFocus();
            views.inputText.finishPrinting();
        } else {
            handler.removeMessages(1041323);
            handler.sendEmptyMessageDelayed(1041323, 1000L);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == views.clearButton) {
            views.inputText.setText("");
        } else if (v == views.dsModeButton) {
            PopDSMode popDSMode = new PopDSMode(activity, this);
            popDSMode.modeSwitch.setChecked(modeChecked);
            popDSMode.showPopupWindow();
        } else if (v == views.generateButton) {
            Context context = (Context) AiFuncUtils.weakFragmentActivity(activity);
            // The branch below runs only when checkFuncUsePerm returns false. When it returns
            // true, a tap on generate does nothing here.
            if (!FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPptFile)) {
                if (UserManage.shouldShowVipGate()) {
                    Intent intent = new Intent();
                    ActionRouter.AppContext appContext = ActionRouter.getInstance().appContext;
                    ((IApplication) appContext).showVipGate(getContext(), intent);
                } else {
                    // Ignores taps while a stream is in progress. Without this, a second stream
                    // would interleave its chunks into the same field.
                    if (isGenerating) return;
                    // 用户点击输入提示词重新生成时，停止当前流式并清空输入框
                    views.inputText.finishPrinting();
                    views.inputText.setText("");
                    // The flag is set before the request starts, so a fast second tap is already
                    // blocked.
                    isGenerating = true;
                    UserManage.recordFuncUse(UserManage.funcIdPptFile);
                    // The loading indicator is hidden again by the first call to
                    // onChatStreamResult.
                    showLoading();
                    // The result arrives chunk by chunk in onChatStreamResult.
                    AiImgVideoBViewModel.streamRandomInspiration(4, new ArrayList<>(), this);
                }
            }
        }
    }

    /**
     * Used as the confirm action of the permission popup. Text longer than 300 characters, counted
     * without newlines and spaces, is rejected; for example, 310 characters that include 20 spaces
     * count as 290 and pass.
     */
    public final void checkAndGenerate() {
        if (getInputText().replaceAll("\n", "").replaceAll(" ", "").length() > 300) {
            Toast.makeText(activity, "字数不能超过300字哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // A positive stored id means a task was recorded as in progress. Instead of generating,
        // the fragment reloads history and lets onImgVideoHistoryResult decide.
        int bornInlineId = UserManage.getImgVideoBornInlineId();
        if (bornInlineId > 0) {
            presenter.loadImgVideoHistory(0, bornInlineId);
            return;
        }
        generate();
    }

    /**
     * With an empty input it only fills in a prompt and sends nothing, so the user has to tap
     * again to submit. With text present, it builds a fresh request each time.
     */
    public final void generate() {
        if (TextUtils.isEmpty(getInputText())) {
            if (configResult != null && configResult.text.size() > 0) {
                // Picks an index in the range 0 to size minus 1. For example, with 5 prompts,
                // nextInt(5) returns 0 to 4.
                int r = new Random().nextInt(configResult.text.size());
                ImgToVideoConfigResultV5Entity.Text e = configResult.text.get(r);
                views.inputText.setText(e.prompt);
                views.scrollView.fullScroll(View.FOCUS_UP);
            } else {
                views.inputText.setText("生成一张开在雪山的玫瑰");
                views.scrollView.fullScroll(View.FOCUS_UP);
            }

        } else {
            requestParams = new ImageToVideoPatam();
            requestParams.videoType = 4;
            requestParams.isHD = 0;
            requestParams.aspectRatio = "";
            requestParams.isGuru = 0;

            // This evaluates 100 divided by 100 to one decimal place with HALF_UP rounding, which
            // gives "1.0".
            String cfg = NetworkUtils.toBigDecimal("100").divide(NetworkUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
            String promptClean = getInputText().replaceAll("\n", "").replaceAll(" ", "");
            requestParams.cfg = cfg;
            requestParams.prompt = promptClean;
            requestParams.videoMode = 1;
            // Only a selected history item with videoType 4 is treated as a remake and sent with
            // sameId. Every other case sends a recommendId, which is 0 when no inspiration was
            // chosen.
            if (selectedHistory != null && (selectedHistory.videoType == 4)) {
                requestParams.newImgFlag = "";
                requestParams.sameId = selectedHistory.id;
                viewModel.generateVideo(requestParams);
            } else {
                int id = selectedInspiration != null ? selectedInspiration.id : 0;
                requestParams.recommendId = id;
                requestParams.newImgFlag = "";
                viewModel.generateVideo(requestParams);
            }
        }
    }

    @Override
    public final void onImgVideoHistoryResult(int next, AiImgVideoHistoryEntity mivoViaResult, int firstId, String errMsg) {
        if (next == 0) {
            activity.runOnUiThread(new TaskDispatchRunnable(1, this));
        } else {
            // Resetting the id first means a stale id survives only if the new list still holds
            // such an item.
            UserManage.setImgVideoBornInlineId(0);
            // This loop relies on mivoViaResult and its list being non-null whenever next is not
            // 0.
            for (AiImgVideoHistoryEntity.ListDTO item : mivoViaResult.list) {
                if (item.getIsInline() || item.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(item.id);
                    break;
                }
            }
            if (UserManage.getImgVideoBornInlineId() > 0) {
                if (makingRemindPop == null) {
                    makingRemindPop = new PopVideoMakingRemind(activity);
                }
                // The listener is reassigned on every show, so onConfirm always reaches this
                // fragment.
                makingRemindPop.listener = this;
                makingRemindPop.showPopupWindow();
            } else {
                generate();
            }
        }
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadEnd() {
    }

    @Override
    public final void onDeleteResult(int what, String err) {
    }

    @Override
    public final void onRetryResult(int what, int nextId, String err) {
    }
}
