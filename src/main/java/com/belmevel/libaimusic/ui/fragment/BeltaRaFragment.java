/*
 * Runs the screen where a user types an idea or lyrics and starts AI music generation, either by
 * launching a follow-up activity or by creating a task through the presenter or a shared view
 * model. createView binds the required child views, and initViews wires the send button, loads the
 * bundled inspiration prompts and then the server ones, watches layout passes to track the soft
 * keyboard, and observes the view model's create result. A tap on the send button runs network,
 * permission, gate and word-count checks, then checkWordsAndGenerate audits the text before
 * startGenerate picks the generation path. Presenter results return through the data-view
 * callbacks: a reported script starts a task, and a started task is saved before the history tab
 * opens. State shared across these methods includes keyboardVisible, inspirationEnabled,
 * wordCount, the current inspirations list and the last filled inspirationText.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.mgr.MusicTypeCodes;
import com.belmevel.libaimusic.pop.PopNotInputWordsReminder;
import com.belmevel.libaimusic.presenters.BeltaRaScriptPresenter;
import com.belmevel.libaimusic.presenters.InspirationResultCallback;
import com.belmevel.libaimusic.viewmodel.SongViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;
import com.belmevel.libaimusic.widgets.BeltaRaIdeaBaseWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.lorrotor.CreateMode;
import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.lorrotor.ScriptAction;
import app.lorrotor.ScriptSource;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.guide.ActionRunnable;
import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;
import app.json.JsonParser;
import app.viewholder.BeltaRaViewHolder;

import app.text.TextBuilder;
import app.core.AppContext;
import app.callback.BigModelCallback;
import app.callback.WarnCheckCallback;
import callback.RetryCancelCallback;

import java.util.List;
import java.util.Random;

/**
 * Acts as the view for several callers at once: the presenter's inspiration, style and user-info
 * data views, the edit widget's mode selection, inspiration item clicks, the printer edit text,
 * the not-input-words popup and the network retry popup all call back into methods here.
 */
public class BeltaRaFragment extends BaseFragment implements BigModelCallback, BeltaRaEditWidget.OnMusicBornModeSelectListener, Contact.BeltaRaInspirationDataView, ViewHolder.OnItemClickListener, QuateTorPrinterEditText.PrinterStepListener, PopNotInputWordsReminder.Callback, Contact.BeltaRaStyleDataView, Contact.UserInfoDataView, RetryCancelCallback {
    public static final int NO_POSITION = 0;
    public BeltaRaViewHolder binding;
    public BeltaRaIdeaBaseWidget ideaWidget;
    public BeltaRaEditWidget editWidget;
    public TextView sendButton;
    /**
     * Filled first from the bundled JSON in loadInspirations and then replaced by the server list
     * in onMusicInspirationResult; onClick's Continue branch draws a random entry from it, so it
     * must be non-null by then.
     */
    public List<BeltaRaInspirationEntity> inspirations;
    /**
     * Holds the text last built by fillInspirationText; checkWordsAndGenerate skips the text audit
     * when the input equals it exactly.
     */
    public String inspirationText;
    public FunnelEventReporter tracker;
    /**
     * Written by the global layout listener on every layout pass; onModeChanged reads it so that
     * switching to idea mode doesn't show the idea widget over an open keyboard.
     */
    public boolean keyboardVisible;
    /**
     * Compared in onClick against the length limits: above 100 is rejected in idea mode, while
     * lyrics mode has a lower bound of MusicTypeCodes.typeGenerate and an upper bound of typeRemix
     * or typeLyrics.
     */
    public int wordCount;
    /**
     * Gates onItemClick; onKeyboardShown sets it and onKeyboardHidden clears it.
     */
    public boolean inspirationEnabled = true;
    public EditTextStateListener helper;
    public Handler mainHandler;
    /**
     * Created on the first Continue tap in lyrics mode and reused after that.
     */
    public PopNotInputWordsReminder notInputWordsPopup;
    public SongViewModel viewModel;
    public QuateTorPrinterEditText inputText;
    public Runnable layoutListener;
    public WaitForEditReadyTask callback;

    @Override
    public final BasePresenter createPresenter() {
        // The presenter gets this fragment as its view, so its results arrive in
        // onMusicInspirationResult, onMusicReportOnResult and onMusicStartTaskResult.
        return new BeltaRaScriptPresenter(this);
    }

    /**
     * description:初始化ViewBinding
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the root is returned to the base class, which attaches it.
        View rootView = inflater.inflate(R.layout.fragment_ai_music, container, false);
        // missingId always holds the ID being looked up, so when a lookup returns null the
        // exception below names that view; the lookups are nested, so any later ones are skipped.
        int missingId = R.id.ai_music_edit;
        BeltaRaEditWidget beltaRaEdit = (BeltaRaEditWidget) ViewFinder.findChildViewById(missingId, rootView);
        if (beltaRaEdit != null) {
            missingId = R.id.ai_music_idea_base;
            BeltaRaIdeaBaseWidget beltaRaIdeaBase = (BeltaRaIdeaBaseWidget) ViewFinder.findChildViewById(missingId, rootView);
            if (beltaRaIdeaBase != null) {
                missingId = R.id.tv_ai_tips;
                TextView tvAiTips = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                if (tvAiTips != null) {
                    missingId = R.id.tv_next_step;
                    TextView tvNextStep = (TextView) ViewFinder.findChildViewById(missingId, rootView);
                    if (tvNextStep != null) {
                        missingId = R.id.view_bottom_bg;
                        View viewBottomBg = ViewFinder.findChildViewById(missingId, rootView);
                        if (viewBottomBg != null) {
                            // The layout's root must be a ConstraintLayout, because the cast here
                            // fails otherwise.
                            binding = new BeltaRaViewHolder((ConstraintLayout) rootView, beltaRaEdit, beltaRaIdeaBase, tvAiTips, tvNextStep, viewBottomBg);
                            return binding.getRootLayout();
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the numeric ID
        // into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        // Initialize tracker
        tracker = FunnelEventReporter.getInstance();

        // 初始化view
        ideaWidget = (BeltaRaIdeaBaseWidget) binding.ideaWidget;
        editWidget = (BeltaRaEditWidget) binding.imageView;
        sendButton = (TextView) binding.groupView;
        // The edit widget's own text field is kept here, so mode changes, the keyboard listener
        // and generation all read and clear the same box.
        inputText = editWidget.editText;

        // 设置
        editWidget.setOnMusicBornModeSelectListener(this);
        // Routes send-button taps to onClick, which compares the view against sendButton.
        sendButton.setOnClickListener(this);
        // true loads the song-idea prompt set and requests server type 1, matching the idea mode
        // the screen starts in.
        loadInspirations(true);

        // Add keyboard layout listener for keyboard detection
        ConstraintLayout rootLayout = binding.getRootLayout();
        // Runs on every layout pass of the root, which is how keyboard opening and closing are
        // detected without a keyboard callback.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Rect r;

            @Override
            public void onGlobalLayout() {
                // The Rect is allocated once and reused across layout passes.
                if (r == null) {
                    r = new Rect();
                }
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = BeltaRaFragment.this.getResources().getDisplayMetrics().heightPixels;
                // The part of the screen below the visible window frame is taken as keyboard
                // height. Example: screen 2400 px with visible bottom 1500 gives 900, above 2400 ×
                // 0.2 = 480, so the keyboard counts as shown; a visible bottom of 2300 gives 100,
                // so it counts as hidden.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.2) {
                    keyboardVisible = true;
                    // Keyboard shown
                    ideaWidget.setVisibility(View.GONE);
                } else {
                    // Focus is dropped whenever the keyboard counts as hidden, so the input
                    // doesn't keep its cursor after the keyboard closes.
                    inputText.clearFocus();
                    keyboardVisible = false;
                    // Keyboard hidden
                    if (!editWidget.getIsSongWordsMode()) {
                        ideaWidget.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The view model is scoped to the activity, so it outlives this fragment's view and is
        // shared with anything else in the same activity that asks for SongViewModel.
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(SongViewModel.class);
        // The observer is tied to the fragment view's lifecycle, so it stops receiving results
        // when the view is destroyed.
        viewModel.createResult.observe(getViewLifecycleOwner(), new MusicCreateResultObserver(this));
    }

    /**
     * Audits the input unless it exactly matches the last filled inspiration text, then starts
     * generation only when the audit reports no risk; the audit answers asynchronously, so
     * generation happens inside the callback.
     */
    public final void checkWordsAndGenerate() {
        boolean isWords = editWidget.getIsSongWordsMode();
        String inputContent = inputText.getText().toString();
        // inspirationText is null until an inspiration has been filled, and equals(null) is false,
        // so typed text always goes through the audit.
        if (inputContent.equals(inspirationText)) {
            startGenerate();
        } else {
            showLoading();
            WarnCheckCallback callback = new WarnCheckCallback() {
                @Override
                public void onLongTextResult(String data, String m, boolean b, int d) {
                    hideLoading();
                    if (data != null) {
                        // When b is true the JSON is parsed and its non-empty risk words are
                        // joined with no separator, for example ["a", "", "b"] gives "ab".
                        if (b) {
                            JsonParser jsonParser = new JsonParser();
                            WarnCheckEntity entity = (WarnCheckEntity) jsonParser.fromJson(data, new TypeToken<WarnCheckEntity>() {
                            }.getType());
                            StringBuilder sb = new StringBuilder();
                            // entity.result must be present in the JSON; a null or empty riskWords
                            // list leads to an empty string being passed to showRiskWords.
                            List<String> riskWords = entity.result.riskWords;
                            if (riskWords != null && riskWords.size() > 0) {
                                for (String word : entity.result.riskWords) {
                                    if (!TextUtils.isEmpty(word)) {
                                        sb.append(word);
                                    }
                                }
                            }
                            DialogHelper.showRiskWords(sb.toString());
                        } else {
                            BeltaRaFragment.this.startGenerate();
                        }
                    } else {
                        activity.runOnUiThread(new CaseDispatchRunnable(28, BeltaRaFragment.this));
                    }
                }
            };
            // The audit is tagged with the create-mode ID of the current mode, so lyrics and idea
            // texts are checked under different IDs.
            if (isWords) {
                AliOssWarnCheckPresenter.auditTextV3(CreateMode.BeltaRaWords.id, callback, inputContent);
            } else {
                AliOssWarnCheckPresenter.auditTextV3(CreateMode.BeltaRaIdea.id, callback, inputContent);
            }
        }
    }

    @Override
    public final void onResult(int code, AiBaiduChatStreamResult data, String errorMessage) {
        // Codes other than 0 and NetworkError close any open network popup; Failure then stops
        // silently, and any other code runs ActionRunnable 11 with the data on the UI thread.
        if (code != 0 && code != ResultCode.NetworkError.code) {
            if (DialogHelper.networkRemindPopup != null) {
                DialogHelper.networkRemindPopup.dismiss();
            }
            if (code == ResultCode.Failure.code) {
                return;
            }
            activity.runOnUiThread(new ActionRunnable(this, 11, data));
        } else {
            // Code 0 and NetworkError both post DelayedTaskRunnable 16; only NetworkError goes on
            // to open the network popup.
            activity.runOnUiThread(new DelayedTaskRunnable(16, this));
            int i = ResultCode.NetworkError.code;
            if (code == i) {
                NetworkRemindCallback networkRemindCallback = new NetworkRemindCallback(this);
                DialogHelper.protocolShown = false;
                // Only one network popup is shown at a time: it is kept in the static DialogHelper
                // field, which is also what the other branch dismisses.
                if (DialogHelper.networkRemindPopup == null || !DialogHelper.networkRemindPopup.isShowing()) {
                    // The popup is built on whichever activity AppContext reports as current,
                    // which may not be this fragment's activity.
                    Activity currentActivity = AppContext.getCurrentActivity();
                    PopNetworkRemind networkRemindPopup = new PopNetworkRemind(currentActivity);
                    DialogHelper.networkRemindPopup = networkRemindPopup;
                    networkRemindPopup.callback = networkRemindCallback;
                    networkRemindPopup.showPopupWindow();
                }
            }
        }
    }

    /**
     * Shows a bundled prompt list at once and then asks the server for the real list. start true
     * picks the song-idea set and requests type 1, while false picks the instrumental set and
     * requests type 0. Each entry has a labelName, an inspirationList of labelContent lines with a
     * must flag, and a defaultContent.
     */
    public final void loadInspirations(boolean start) {
        JsonParser jsonParser = new JsonParser();
        String data;
        if (start) {
            int i = MusicTypeCodes.typeGenerate;
            data = "[{\n" + "\t\"labelName\": \"来首情歌\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我要为我的【女朋友】写一首情歌\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"TA叫【韩梅梅】\",\n" + "\t\t\"must\": 0\n" + "\t}],\n" + "\t\"defaultContent\": \"我要写一首情歌\"\n" + "}, {\n" + "\t\"labelName\": \"写一首节日祝福歌\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我想要庆祝【结婚纪念日】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"把这首歌送给【妻子】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"Ta叫【韩梅梅】\",\n" + "\t\t\"must\": 0\n" + "\t}],\n" + "\t\"defaultContent\": \"我想要庆祝一个纪念日\"\n" + "}, {\n" + "\t\"labelName\": \"我要吐槽\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我想吐槽【楼上的邻居】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"因为【楼上天天半夜砸地板】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"让我【晚上睡不好觉】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"我要吐槽\"\n" + "}, {\n" + "\t\"labelName\": \"给家人写首歌\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我想给我的【妈妈】写一首歌\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"她叫【马冬梅】\",\n" + "\t\t\"must\": 0\n" + "\t}, {\n" + "\t\t\"labelContent\": \"我和她在一起最幸福的事情是【和她一起喝茶】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"我想给我的家人写一首歌\"\n" + "}, {\n" + "\t\"labelName\": \"有点emo\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我现在【因为下雨天】感觉很郁闷\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"这个时候我常常会想起【大学里的那个她】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"我现在感觉很郁闷\"\n" + "}, {\n" + "\t\"labelName\": \"今天心情不错\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"今天我非常开心，因为【刮彩票中奖了】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"今天我非常开心\"\n" + "}, {\n" + "\t\"labelName\": \"感叹一下人生\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我想感叹【时间过的很快】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"我想感叹一下人生\"\n" + "}, {\n" + "\t\"labelName\": \"给我的宠物做首歌\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"我的宠物叫【屎蛋】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"它是一只【小喵咪】\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"它总能给我带来欢乐\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"我有一只可爱的宠物\"\n" + "}, {\n" + "\t\"labelName\": \"有段回忆值得歌颂\",\n" + "\t\"inspirationList\": [{\n" + "\t\t\"labelContent\": \"这段回忆我始终记忆犹新\",\n" + "\t\t\"must\": 1\n" + "\t}, {\n" + "\t\t\"labelContent\": \"回忆中的画面是这样的【我站阳台窗前，正好能看见鸟巢奥运会开幕燃放的烟花。】\",\n" + "\t\t\"must\": 1\n" + "\t}],\n" + "\t\"defaultContent\": \"这段回忆我始终记忆犹新\"\n" + "}]";
        } else {
            int i2 = MusicTypeCodes.typeGenerate;
            // Every entry in the instrumental set has an empty defaultContent and a single
            // labelContent line.
            data = "[{\n\t\"labelName\": \"乐曲独奏\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"【吉他】独奏\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"根据心情来首歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我现在的心情很【开心】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"描绘一个自然风景\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想创作一首关于【波澜壮阔的大海】的音乐\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"以四季为主题写一首纯音乐\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想创作一首关于【秋高气爽】的音乐\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"营造外太空的奇幻景象\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想用音乐描绘一下宇宙的神秘\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"用音乐刻画天气\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想刻画一首天气为【晴天】的音乐。\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"写一首即日祝福歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想要庆祝【热闹的春节】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}]";
        }
        // The anonymous TypeToken subclass keeps the generic element type, so the parser builds
        // BeltaRaInspirationEntity items and not plain maps.
        inspirations = (List<BeltaRaInspirationEntity>) jsonParser.fromJson(data, new TypeToken<List<BeltaRaInspirationEntity>>() {
        }.getType());
        ideaWidget.setInspirations(inspirations, this);
        // Loading stays visible until onMusicInspirationResult hides it when the server list
        // arrives through InspirationResultCallback.
        showLoading();
        BeltaRaScriptPresenter presenter = (BeltaRaScriptPresenter) getPresenter();
        presenter.subscribeObservable(DataService.getInstance().getMusicInspiration(start ? 1 : 0), new InspirationResultCallback(presenter, this, start, this));
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        // The item is cast before the check, so any data passed here must be a
        // BeltaRaInspirationEntity even while clicks are being ignored.
        BeltaRaInspirationEntity item = (BeltaRaInspirationEntity) data;
        if (inspirationEnabled) {
            fillInspirationText(item);
        }
    }

    /**
     * Joins the entry's labelContent lines with newlines and drops the trailing one. Example:
     * lines "A" and "B" build "A\nB\n", and the substring leaves "A\nB". The list needs at least
     * one line, because the substring removes one character.
     */
    public final void fillInspirationText(BeltaRaInspirationEntity data) {
        List<BeltaRaInspirationEntity.InspirationListDTO> inspirationList = data.inspirationList;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < inspirationList.size(); i++) {
            sb.append(inspirationList.get(i).labelContent);
            sb.append("\n");
        }
        inspirationText = sb.toString();
        inspirationText = inspirationText.substring(0, inspirationText.length() - 1);
        // inspirationText is set before this post, and it is the value checkWordsAndGenerate later
        // compares against to skip the audit.
        activity.runOnUiThread(new TaskDispatchRunnable(25, this));
    }

    public final boolean canGenerate() {
        Context context = (Context) AiFuncUtils.weakFragmentActivity(activity);
        // Returns true when the permission check passes. Callers treat true as "stop here" and
        // return before generating. Music-with-words mode is checked against funcIdZaltaRel, and
        // any other mode is checked against the AI music tab first.
        if (!editWidget.getIsMusicWithWordsMode() && FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_MUSIC.id)) {
            return true;
        }
        // Reached in music-with-words mode, or when the AI music tab check returned false; to
        // proceed, this check must also return false.
        return FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdZaltaRel);
    }

    /**
     * Index 0 is idea mode and any other index is lyrics mode; the button background and idea
     * widget visibility follow the mode.
     */
    public final void onModeChanged(int modeIndex) {
        if (modeIndex == 0) {
            // 灵感模式
            sendButton.setBackgroundResource(R.drawable.selector_idea_btn_enabled);
            if (keyboardVisible) {
                ideaWidget.setVisibility(View.GONE);
            } else {
                ideaWidget.setVisibility(View.VISIBLE);
            }
        } else {
            // 歌词模式
            sendButton.setBackgroundResource(R.drawable.selector_words_btn_enabled);
            ideaWidget.setVisibility(View.GONE);
        }
        // The input is cleared and reset on every mode change, so text typed in one mode isn't
        // carried into the other.
        inputText.setTextNow("");
        inputText.reset();
    }

    /** Music-with-words mode writes lyrics first; the send button says which output it makes. */
    public final void onMusicWithWordsModeSwitch(boolean withWords) {
        sendButton.setText(withWords ? R.string.string_use_inspiration_born_song_words : R.string.string_use_idea_born_music_without_words);
    }

    /**
     * Picks one of four paths: lyrics mode opens the answer activity, music-with-words mode opens
     * it with extra flags, and otherwise the song is created through the view model or reported
     * through the presenter, depending on the switch.
     */
    public final void startGenerate() {
        // true means the permission check stopped generation, so nothing is started.
        if (canGenerate()) {
            return;
        }
        String inputContent = inputText.getText().toString();
        boolean isNoLyricMusic = editWidget.getIsMusicWithWordsMode();
        boolean isWords = editWidget.getIsSongWordsMode();

        if (isWords) {
            // In lyrics mode the input is handed straight to the answer activity, and no audit of
            // the mode flags below happens.
            BeltaRaScriptAnswerActivity.launch(activity, inputContent);
        } else {
            if (isNoLyricMusic) {
                // 跳转到带词音乐创作
                Intent intent = new Intent(activity, BeltaRaScriptAnswerActivity.class);
                // The answer activity reads these three extras, so their keys and values must stay
                // in step with it.
                intent.putExtra("fromType", ScriptSource.Auto.id);
                intent.putExtra("musicNoWord", ScriptSource.AIWordMusic.id);
                intent.putExtra("KEY_BUNDLE_DATA", inputContent);
                activity.startActivity(intent);
                // DispatchRunnable 18 is posted only after startActivity has been called.
                activity.runOnUiThread(new DispatchRunnable(18, this));
            } else {
                if (UserManage.isTgSwitchOn()) {
                    // Loading shown here is meant to be cleared by whatever handles createResult
                    // through MusicCreateResultObserver.
                    showLoading();
                    viewModel.createSong(inputContent);
                } else {
                    BeltaRaScriptPresenter presenter = (BeltaRaScriptPresenter) getPresenter();
                    // The report result comes back through onMusicReportOnResult, which starts the
                    // task when the code is 1.
                    presenter.reportMusicScript(true, "", 1, inputContent, "", "");
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BeltaRaScriptPresenter beltaRaPresenter = (BeltaRaScriptPresenter) getPresenter();
        // User info is requested on every resume; the result arrives in onUserInfoResult.
        beltaRaPresenter.requestUserInfo(this);
    }

    @Override
    public final void onClick(View view) {
        // Idea mode and lyrics mode share the network, permission and gate checks but differ in
        // their word limits and in what Continue does.
        if (view == sendButton) {
            boolean isWords = editWidget.getIsSongWordsMode();
            String string = sendButton.getText().toString();
            if (!isWords) {
                // The idea-mode limit is checked before anything else, so even Continue is blocked
                // when the input is over 100.
                if (wordCount > 100) {
                    Toast.makeText(activity, "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                } else if (string.equals(ScriptAction.Continue.name)) {
                    tracker.reportEvent(3, FunnelEventReporter.beltaRaFunnelId);
                    tracker.reportEvent(3, FunnelEventReporter.funnelId1652);
                    if (!inspirations.isEmpty()) {
                        // nextInt is bounded by the list size, for example 9 entries give an index
                        // from 0 to 8; the isEmpty guard avoids nextInt(0).
                        int nextInt = new Random().nextInt(inspirations.size());
                        BeltaRaInspirationEntity entity = inspirations.get(nextInt);
                        fillInspirationText(entity);
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tracker.reportEvent(4, FunnelEventReporter.beltaRaFunnelId);
                    tracker.reportEvent(4, FunnelEventReporter.funnelId1652);
                    // A true result from canGenerate means the permission check blocked the
                    // action, so onClick stops here.
                    if (canGenerate()) {
                        return;
                    }
                    boolean isNoLyricMusic = editWidget.getIsMusicWithWordsMode();
                    tracker.reportEvent(5, FunnelEventReporter.beltaRaFunnelId);
                    // When the gate applies, an intent flagged isHwGetAiAnswer with a funnel event
                    // ID goes to the application's intent handler, and generation stops.
                    if (UserManage.shouldShowVipGate()) {
                        ActionRouter router = ActionRouter.getInstance();
                        Intent intent = new Intent();
                        intent.putExtra("isHwGetAiAnswer", true);
                        intent.putExtra("funnelEventID", NetworkUtils.buildEventId(FunnelEventReporter.beltaRaFunnelId));
                        ((IApplication) router.intentHandler).handleIntent(activity, intent);
                        return;
                    }
                    // Events 6 and 7 are reported only once the gate has passed, just before the
                    // audit.
                    tracker.reportEvent(6, FunnelEventReporter.beltaRaFunnelId);
                    tracker.reportEvent(7, FunnelEventReporter.beltaRaFunnelId);
                    checkWordsAndGenerate();
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (canGenerate()) {
                    return;
                }
                boolean isNoLyricMusic = editWidget.getIsMusicWithWordsMode();
                tracker.reportEvent(5, FunnelEventReporter.beltaRaFunnelId);
                if (UserManage.shouldShowVipGate()) {
                    ActionRouter router = ActionRouter.getInstance();
                    Intent intent = new Intent();
                    intent.putExtra("isHwGetAiAnswer", true);
                    intent.putExtra("funnelEventID", NetworkUtils.buildEventId(FunnelEventReporter.beltaRaFunnelId));
                    ((IApplication) router.intentHandler).handleIntent(activity, intent);
                    return;
                }
                tracker.reportEvent(6, FunnelEventReporter.beltaRaFunnelId);
                tracker.reportEvent(7, FunnelEventReporter.beltaRaFunnelId);
                // A count of 0 skips the minimum check; any positive count below
                // MusicTypeCodes.typeGenerate is rejected.
                if (wordCount > 0) {
                    int num = MusicTypeCodes.typeGenerate;
                    if (wordCount < num) {
                        Toast.makeText(activity, "歌词字数较少，请多输入一些", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                int mnum = wordCount;
                // The upper limit depends on the same switch that decides between the view model
                // and the presenter in startGenerate.
                int limit = UserManage.isTgSwitchOn() ? MusicTypeCodes.typeRemix : MusicTypeCodes.typeLyrics;
                if (mnum > limit) {
                    Toast.makeText(activity, "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In lyrics mode Continue opens the reminder popup instead of filling a prompt,
                // and the popup calls back into this fragment.
                if (string.equals(ScriptAction.Continue.name)) {
                    tracker.reportEvent(3, FunnelEventReporter.beltaRaFunnelId);
                    tracker.reportEvent(3, FunnelEventReporter.funnelId1652);
                    if (notInputWordsPopup == null) {
                        notInputWordsPopup = new PopNotInputWordsReminder(activity);
                    }
                    notInputWordsPopup.callback = this;
                    notInputWordsPopup.showPopupWindow();
                } else {
                    tracker.reportEvent(4, FunnelEventReporter.beltaRaFunnelId);
                    tracker.reportEvent(4, FunnelEventReporter.funnelId1652);
                    checkWordsAndGenerate();
                }
            }
        }
    }

    @Override
    public final void onMusicInspirationResult(int code, List<BeltaRaInspirationEntity> data, String msg) {
        // The code isn't checked: whatever list arrives replaces the bundled one, and the widget
        // is refreshed with it.
        hideLoading();
        inspirations = data;
        ideaWidget.setInspirations(inspirations, this);
    }

    @Override
    public final void onMusicReportOnResult(int code, BeltaRaScriptReportEntity data, String msg, boolean lossTime, int errorCode) {
        // Only code 1 acts: the first task's ID starts the task, and if the task list is missing
        // or empty the exception is caught and loading is hidden.
        if (code == 1) {
            try {
                String taskId = data.getTaskList().get(0).getTaskId();
                BeltaRaScriptPresenter beltaRaPresenter = (BeltaRaScriptPresenter) getPresenter();
                // The task-start result arrives in onMusicStartTaskResult.
                beltaRaPresenter.startMusicTask2(activity, "0", "", "0", "", "", "", taskId, "", "", "");
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, BeltaRaScriptReportEntity data, String msg) {
        hideLoading();
        // On code 1 the tasks are saved together with the current input text, and the AI music
        // history tab is opened before runnable 27 is dispatched.
        if (code == 1) {
            MusicProgressManage.saveScriptTasks(data, "", "", "", "", "", "", 0, inputText.getText().toString());
            ActionRouter.getInstance().openHistory(HomeTab.AI_MUSIC.id);
            activity.runOnUiThread(new CaseDispatchRunnable(27, this));
        } else if (code == 0) {
            // Code 0 with exactly this message is logged with haveMaking=1 and only closes the
            // reminder; any other code-0 message is passed to UiActionRunnable 7.
            if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                // Builds a query such as "&error=<encoded msg>&code=0&haveMaking=1", with the
                // message encoded by NetworkUtils.
                UserManage.reportLogWithParam(AppContext.context, "music_start_task", TextBuilder.of("&error=").append(NetworkUtils.encodeValue(msg)).append("&code=").append(code).append("&haveMaking=1").toString());
                DialogHelper.dismissReminder();
            } else {
                activity.runOnUiThread(new UiActionRunnable(this, 7, msg));
            }
        }
    }

    @Override
    public final void onKeyboardShown() {
        // inspirationEnabled and the widget's expandable flag are always switched together here
        // and in onKeyboardHidden.
        inspirationEnabled = true;
        editWidget.expandable = true;
        activity.runOnUiThread(new SwitchActionRunnable(24, this));
    }

    @Override
    public final void onKeyboardHidden() {
        // While this is false, onItemClick ignores inspiration taps.
        inspirationEnabled = false;
        editWidget.expandable = false;
        activity.runOnUiThread(new DispatchRunnable2(25, this));
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, BeltaRaRecStyleEntity data, String msg) {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onUserInfoResult(UserInfoEntity data, String error, int public_, int funcId) {
    }
}
