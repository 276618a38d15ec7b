/*
 * Runs the screen where a video script is streamed from a chat model, typed out, edited, priced in
 * points and submitted as either an AI video task or a mix video task. initViews reads the launch
 * source (Auto, Custom or History) and then does one of three things: starts a chat stream, shows
 * the passed text, or reloads a saved task. Streamed chunks go through onChatStream to the printer
 * edit text, and pollInput waits for printing to end before it requests music, voice and point
 * costs. Point results are cached in pointsMap, which switchMode, onCheckedChanged, applyPoints
 * and the abbreviation popup read by key. Network callbacks can arrive off the main thread, so UI
 * changes go through runOnUiThread or the main-looper handler.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.AttributionHelper;
import app.base.ViewHolder;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import app.json.JsonParser;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.google.gson.Gson;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.MixVideoScheduleCallback;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopCaptionConfig;
import com.belmevel.quatetor.viewmodel.VideoHistoryViewModel;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;
import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorSecondLevelToolbar;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.QuateTorBornVideoPointsEntity;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.AiMixVideoTypeManager;
import com.belmevel.baselib.manager.AiMixVideoTypeManager.TagListCallback;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.pop.PopAbbreviatedContextTool;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.pop.PopSequelVideoPlay;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.MivoViaFunnelReporter;
import com.belmevel.baselib.utils.CommonUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.RequestParams;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.BaseVideoView;

import app.ui.adapter.StyleTagAdapter;
import app.ui.adapter.SequelVideoAdapter;
import app.ui.adapter.PictureSizeAdapter;
import app.ui.adapter.VideoStyleAdapter;
import app.base.BaseRecyclerAdapter;
import app.base.RecommendBgmVoiceObserver;
import app.caption.CaptionStyle;
import app.click.ClickGuard;
import app.core.AppContext;
import app.dispatch.DispatchTask;
import databinding.ActivityScriptAnswerBinding;
import app.lorrotor.AiTaskType;
import app.lorrotor.ChatRole;
import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.lorrotor.ScriptSource;
import app.lorrotor.CreateMode;
import app.dallavo.AppUtils;
import listener.ChatStreamCallback;
import callback.SequelVideoListener;
import app.callback.WarnCheckCallback;
import com.belmevel.baselib.utils.ToastUtils;

/**
 * 视频剧本页：展示/编辑剧本，并提交生成视频
 */
public class AiScriptAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.ReportTaskDataView,
        ViewHolder.OnItemClickListener, Contact.RecommendBgmVoiceCallback, ViewHolder.ItemClickListener,
        Contact.BornVideoPointsNeedCallback, CompoundButton.OnCheckedChangeListener, VideoManage.TaskDetailCallback,
        QuateTorBgmVoiceSelectWidget.UiUpdateCallback, ChatStreamCallback, SequelVideoListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Guards the network reminder's retry. showNetworkRemind clears it on every call, and the
     * first onRetry sets it, so later taps on the same popup send nothing.
     */
    public boolean pendingRemind;
    /**
     * Created on the first tap of abbreviationInfoTv and reused after that. Its two point boxes
     * are refilled from pointsMap each time it is shown.
     */
    public PopAbbreviatedContextTool abbreviationTool;
    public ActivityScriptAnswerBinding binding;
    // 精简选项是否选中
    public boolean abbreviatedChecked;
    /**
     * Same view as binding.scriptEdit, assigned in initViews. All reads of the script go through
     * it via getInputText.
     */
    public QuateTorPrinterEditText inputText;
    public MivoViaTaskDetailEntity taskDetail;
    /**
     * True after the user stops generation. The stop button sets it, startGeneration clears it,
     * and onChatStream drops chunks from the printer while it is true.
     */
    public boolean generating;
    public ScriptAnswerExtra scriptAnswerExtra;
    /**
     * Local task row for the current script. It is null until an Auto or History launch loads it,
     * or until saveTask creates one after the server returns a task id.
     */
    public TaskEntity task;
    public VideoHistoryViewModel viewModel;
    public MivoViaFunnelReporter funnelReporter;
    public PictureSizeAdapter pictureSizeAdapter;
    public VideoStyleAdapter videoStyleAdapter;
    /**
     * The chosen size entry. It is set by setupPictureSizeList, switchMode, bindTaskDetail and the
     * size list's click. Submits and the caption preview read its videoSizeId.
     */
    public PictureSizeEntity selectedSize;
    /**
     * May stay null. Every reader then falls back to the first entry of
     * VideoStyleEnum.getVideoStyleList().
     */
    public VideoStyleEnum selectedStyle;
    /**
     * ScriptSource id read from the launch intent, or -1 when the extra is absent.
     * onReportTaskResult switches it to Custom after a failed report.
     */
    public int fromType;
    public QuateTorBgmVoiceSelectWidget bgmVoiceWidget;
    /**
     * 是否已经得到了推荐背景音乐和配音的返回结果
     */
    public boolean recommendLoaded;
    public String sourceTag;
    /**
     * Rebuilt on every onResume. The generate button removes any pending post of it from handler
     * before a submit goes on.
     */
    public ScriptAnswerRunnable2 resumeTask;
    /**
     * Point costs by key. KEY_SIMPLE_SCRIPT and KEY_NO_SIMPLE_SCRIPT hold server prices from
     * onBornVideoPointsNeeded. KEY_MIX_SIMPLE and KEY_MIX_NO_SIMPLE hold local estimates from
     * updatePointsCount. Every reader treats a missing key as 0 points.
     */
    public HashMap<String, Integer> pointsMap;
    /**
     * 服务器下发的，是否要显示精简按钮
     */
    public boolean showAbbreviation;
    /**
     * When true, a tap on toggleLayout first hides the keyboard and then delays the panel toggle
     * by 200 ms.
     */
    public boolean hasKeyBoard;
    /** Set once the text, layout and scroll listeners and the observers have been registered. */
    private boolean listenersAdded;
    /** Set while a page of sequel videos is being fetched. */
    public boolean isLoadingMore;
    /** Re-counts the points 1 s after the last script edit. */
    public final Runnable textCheckRunnable = this::requestPoints;
    /**
     * Settings saved by the previous submit, parsed from SpConfig in initViews. It is null on
     * first use; the size lists then select index 0 and the abbreviation state keeps its computed
     * value.
     */
    public LastVideoSetEntity lastVideoSet;
    /**
     * Created on the first tap of captionConfigTv. Once it exists, both submit paths read
     * position, size, description and style from it instead of the values loaded at start.
     */
    public PopCaptionConfig captionPopup;
    /**
     * Caption description shown on captionConfigTv and saved with the task settings. When it
     * equals NO_CAPTION's style name, submits send position 200 and size -1.
     */
    public String captionConfigContent;
    /**
     * Each report tap builds a new popup in place of the old one. onActivityResult forwards picked
     * images to the latest one.
     */
    public PopIllegalReport illegalReportPopup;
    /**
     * Built once by showNetworkRemind and reused. dismissNetworkRemind hides it after any result
     * that is not a network error.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * 0 before any feedback, 1 after a like, 2 after a confirmed dislike. Choosing the same value
     * again is ignored, and the value is also sent with every task report.
     */
    public int feedbackState = 0;
    /**
     * Main-looper handler. It runs delayed UI work posted by this page and the one-second
     * pollInput retries. releaseData and the stop button clear everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 4101859 is the message code pollInput sends to itself; the handler acts on no other
            // code.
            if (msg.what == 4101859) {
                pollInput();
            }
        }
    };
    /**
     * Whether the shorter-script option is on. It starts true, but initAbbreviation, applyPoints
     * and refreshAbbreviationUi set it false for scripts under 800 counted characters. Afterwards
     * the check box listener keeps it in step.
     */
    public boolean abbreviated = true;
    /**
     * 是否是自己编辑的文案
     */
    public boolean ownScript = false;
    /**
     * Tracks the settings panel: true while it is collapsed. While true, refreshAbbreviationUi
     * does not show the abbreviation row.
     */
    public boolean contentCollapsed = true;
    /**
     * Stays FONT_WB until a saved style or the caption popup supplies another.
     */
    public CaptionStyle captionStyle = CaptionStyle.FONT_WB;
    /**
     * 0:AI视频;1:混剪视频
     */
    public int styleMode = 0;
    /**
     * 是否是灵感库入口进入的
     */
    public boolean fromInspiration = false;
    /**
     * Content scroll offset, taken just before the settings panel expands.
     */
    public int scrollY = 0;
    /**
     * While false, updateWordCount skips Auto-sourced scripts.
     */
    public boolean forceCount = false;
    /**
     * Concatenation of every chunk streamed since the last generation start. The generate button
     * compares it with the edited text to decide whether an audit is needed.
     */
    public StringBuilder answerBuilder;
    /**
     * Caption position sent with the task. It is loaded from the saved settings in initViews,
     * overwritten from the caption popup at submit, and replaced by 200 when captions are off.
     */
    public int subtitlePosition;
    public int subtitleSize;
    public boolean styleInited;
    public boolean captionInited;

    /**
     * Sets the caption defaults. Size 18 matches the default description text. initViews writes
     * these values into a saved set that lacks a caption description.
     */
    public AiScriptAnswerActivity() {
        new ArrayList<>();
        answerBuilder = new StringBuilder();
        subtitlePosition = 0;
        subtitleSize = 18;
        styleInited = false;
        captionInited = false;
    }

    /**
     * 启动页面
     */
    public static void start(Activity activity, String taskID) {
        // Launches with the History source, so initViews loads the given task from the local
        // database and then fetches its detail or schedule.
        Intent intent = new Intent(activity, AiScriptAnswerActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("fromType", ScriptSource.History.id);
        activity.startActivity(intent);
    }

    /**
     * Static, so the retry callback reaches the activity through its parameter. If the popup is
     * already showing, nothing new appears and the existing callback keeps its old task type and
     * content. Otherwise the popup is created once, given a fresh callback and shown.
     */
    public static void showNetworkRemind(AiScriptAnswerActivity activity, AiTaskType taskType, String content, Object extra) {
        // Cleared on every call, even when the popup is already visible, which re-arms the single
        // retry.
        activity.pendingRemind = false;
        BasePopupWindow popup = activity.networkRemindPopup;
        if (popup == null || !popup.isShowing()) {
            if (activity.networkRemindPopup == null) {
                activity.networkRemindPopup = new PopNetworkRemind(activity);
            }
            PopNetworkRemind remindPopup = activity.networkRemindPopup;
            remindPopup.callback = new PopNetworkRemind.Callback2() {
                @Override
                public final void onRetry() {
                    // One retry per popup: the request that failed last is sent again.
                    if (activity.pendingRemind) return;
                    activity.pendingRemind = true;
                    // A chat retry resends content as the prompt of the same request
                    // startGeneration uses. A report retry calls reportTask with extra as the tag
                    // and content in the parameter slot, in the order reportTaskRequest uses.
                    if (taskType == AiTaskType.BaiduChat) {
                        AiModelManage.getInstance().requestBigModel(2, content, false, activity::onChatStream);
                    } else if (taskType == AiTaskType.ReportTask) {
                        BasePresenter.reportTask(activity, extra.toString(), content);
                    }
                    remindPopup.dismiss();
                }

                @Override
                public final void onClose() {
                }
            };
            remindPopup.showPopupWindow();
        }
    }

    /**
     * 保存任务的背景音、配音，并跳转到对应的制作列表
     */
    public static void saveAndFinish(AiScriptAnswerActivity activity, String taskId) {
        ActivityRegistry.getInstance();
        // Music and voice rows share one DAO and are told apart by their type field.
        AbstractDao voiceDao = GreenDaoMigrator.getDaoSession().bgmVoiceEntityDao;
        BgmVoiceEntity bgmEntity = activity.bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity voiceEntity = activity.bgmVoiceWidget.getVoiceEntity();
        bgmEntity.type = "bgm";
        voiceEntity.type = "voice";
        // With _id cleared, greenDAO assigns a new key on insert, so every submit adds two fresh
        // rows instead of reusing the entities' earlier keys.
        bgmEntity._id = null;
        voiceEntity._id = null;
        voiceDao.insert(bgmEntity);
        voiceDao.insert(voiceEntity);
        // Reloads the task row that saveTask has just written, so the mode flag is stored on the
        // persisted entity.
        TaskEntity entity = UserManage.getTaskEntity(taskId);
        if (!TextUtils.isEmpty("")) {
            entity.setTaskID("");
            taskId = "";
        }
        entity.isMixVideoStyle = activity.styleMode == 1;
        GreenDaoMigrator.getDaoSession().taskEntityDao.update(entity);
        ActionRouter router = ActionRouter.getInstance();
        // AI videos open the schedule page and start schedule queries for this task. Mix videos
        // open the mix tab of the history list and restart mix polling. Either way this screen
        // then finishes.
        if (activity.styleMode == 0) {
            router.openSchedule(taskId);
            VideoManage.startScheduleQuery(entity);
        } else {
            router.openHistory(HomeTab.AI_MIX_VIDEO.id);
            MixVideoTaskManager.restartPolling(entity);
        }
        activity.finish();
    }

    /**
     * 点击切换展开收起按钮
     */
    public final void toggleContentPanel() {
        // The toggle text holds the state. 收起 (collapse) is shown while the panel is open, so this
        // branch hides every settings section and flips the arrow; the else branch opens the
        // panel.
        if (binding.toggleTv.getText().toString().equals("收起")) {
            contentCollapsed = true;
            binding.toggleTv.setText("展开");
            binding.settingsContainer.setVisibility(View.GONE);
            binding.mixStyleWidget.setVisibility(View.GONE);
            binding.videoStyleLayout.setVisibility(View.GONE);
            binding.abbreviationLayout.setVisibility(View.GONE);
            binding.pictureSizeLayout.setVisibility(View.GONE);
            binding.toggleArrowIv.setRotation(180F);
            binding.bgmVoiceSelect.setVisibility(View.GONE);
            binding.captionLayout.setVisibility(View.GONE);
            binding.personSelect.setVisibility(View.GONE);
            handler.postDelayed(new ScriptAnswerRunnable2(this, 1), 100);
        } else {
            // Saved before any section becomes visible, while the offset still belongs to the
            // collapsed layout.
            scrollY = binding.contentScroll.getScrollY();
            contentCollapsed = false;
            binding.toggleArrowIv.setRotation(0F);
            binding.toggleTv.setText("收起");
            binding.pictureSizeLayout.setVisibility(View.VISIBLE);
            binding.bgmVoiceSelect.setVisibility(View.VISIBLE);
            binding.captionLayout.setVisibility(View.VISIBLE);
            binding.collapseLayout.setVisibility(View.VISIBLE);
            // The person picker is refreshed for the current style before it appears. With no
            // style chosen it uses the first style from VideoStyleEnum.getVideoStyleList() and
            // passes that style's id as a string.
            binding.personSelect.applyVideoParams((selectedStyle == null ? (VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0) : selectedStyle).getSupportSelectCharacter(), getInputText(), (selectedStyle == null ? ((VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0)).getVideoStyleId() : selectedStyle.videoStyle) + "");
            binding.settingsContainer.setVisibility(View.VISIBLE);
            // Mode decides which style widget opens. AI mode shows the style list and the person
            // picker; mix mode shows the tag widget and keeps the person picker hidden.
            if (styleMode == 0) {
                binding.videoStyleLayout.setVisibility(View.VISIBLE);
                binding.personSelect.setVisibility(View.VISIBLE);
            } else {
                binding.mixStyleWidget.setVisibility(View.VISIBLE);
                binding.personSelect.setVisibility(View.GONE);
            }
            // Runs last, so the abbreviation row can appear now that contentCollapsed is false.
            refreshAbbreviationUi();
        }
    }

    // 编辑框文案改变时更新字数
    public final void updateWordCount(String input) {
        // Counts with countChars, so spaces and newlines do not count toward the limit.
        int progress = countChars(input);
        // Auto-sourced scripts are skipped unless forceCount is set. The clear button is never
        // made visible for them here, only hidden at zero.
        if (forceCount || fromType != ScriptSource.Auto.id) {
            if (progress == 0) {
                binding.clearTv.setVisibility(View.GONE);
            } else {
                if (fromType != ScriptSource.Auto.id) {
                    binding.clearTv.setVisibility(View.VISIBLE);
                }
            }
            // Over the limit the current count turns red. For example, with maxCount 3000 and 3100
            // characters the label reads 3100/3000 with 3100 in red.
            if (progress > UserManage.maxCount) {
                binding.wordCountTv.setText(Html.fromHtml("<font color='#FF0000'>" + progress + "</font>/" + UserManage.maxCount));
            } else {
                binding.wordCountTv.setText(String.format(Locale.CHINA, "%s/%s", progress, UserManage.maxCount));
            }
        }
    }

    public final String currentTheme() {
        // Default prompt, used for Custom scripts and for History launches that lack a loaded
        // detail or task. Auto launches read task.scriptTheme, so task must already be loaded from
        // the intent's taskID.
        String scriptTheme = "生成一段随机小说";
        if (fromType == ScriptSource.Auto.id) {
            scriptTheme = task.scriptTheme;
        } else if (fromType == ScriptSource.History.id && taskDetail != null) {
            if (task != null) {
                scriptTheme = task.scriptTheme;
            }
        }
        return scriptTheme;
    }

    /**
     * 判断是否是AI的文案
     *
     * @return true AI的，false 不是AI的
     */
    public final boolean isAiScriptSource() {
        // Auto is always AI and Custom never is. History follows the loaded detail's flag. A
        // History launch before its detail arrives, and any other source, counts as AI.
        if (fromType == ScriptSource.Auto.id) {
            return true;
        } else {
            if (fromType == ScriptSource.Custom.id) {
                return false;
            } else if (fromType == ScriptSource.History.id) {
                if (taskDetail != null) {
                    return taskDetail.getIsAiScript();
                }
            }
        }
        return true;
    }

    public final String getInputText() {
        // Never returns null, so callers can count, compare or trim the result without checks.
        Editable editable = inputText.getText();
        if (editable == null) {
            return "";
        } else {
            return editable.toString();
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        // Picture-size list click. The highlight and the selection move together, so selectedSize
        // always matches the highlighted row.
        PictureSizeEntity curItem = (PictureSizeEntity) data;
        pictureSizeAdapter.selectedPosition = position;
        pictureSizeAdapter.notifyDataChanged();
        selectedSize = curItem;
    }

    public final String trimScript(String script) {
        // Builds the task's theme text. Null or empty input gives an empty string. Longer text is
        // cut to its first 50 characters before newlines are removed, so a 60-character script
        // with two newlines among its first 50 yields 48 characters.
        if (TextUtils.isEmpty(script)) {
            return "";
        }
        if (script.length() > 50) {
            script = script.substring(0, 50).replaceAll("\n", "");
        } else {
            script = script.replaceAll("\n", "");
        }
        return script;
    }

    // 字数统计不计换行和空格
    public final int countChars(String input) {
        // Only newline and ASCII space are removed; tabs and fullwidth spaces still count. For
        // example, "ab c", a newline and "d" count as 4.
        return input.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    public final void dismissNetworkRemind() {
        BasePopupWindow popup = networkRemindPopup;
        // Checked on the calling thread but dismissed on the UI thread, because network callbacks
        // call this.
        if (popup != null && popup.isShowing()) {
            runOnUiThread(() -> networkRemindPopup.dismiss());
        }
    }

    @Override
    public final void onChatStream(int code, AiBaiduChatStreamResult result, String appendText) {
        // Called once per streamed chunk, possibly off the main thread. A network error hands off
        // to a runnable on the UI thread and stops here. A failure ends quietly once the reminder
        // has been dismissed.
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            runOnUiThread(new BaiduChatRunnable(this));
            return;
        }
        dismissNetworkRemind();
        if (code == ResultCode.Failure.code) {
            return;
        }
        // The chunk is stored before the stop check, so answerBuilder keeps the full streamed text
        // even after the user stops printing.
        answerBuilder.append(appendText);
        // 已终止生成时不再更新文案
        if (generating) return;
        // Read outside the lambda, so the posted UI step uses this chunk's end flag.
        boolean finished = result.is_end;
        runOnUiThread(() -> {
            // Each chunk is typed out; after the last one the page waits for printing to end.
            hideLoading();
            inputText.addResult(result);
            inputText.startPrint();
            if (finished) {
                // Only the final chunk starts the polling that waits for the printer before music
                // and points are requested.
                pollInput();
            }
        });
    }

    public final void refreshAbbreviationUi() {
        // The abbreviation row is offered only to VIP users editing their own script. Under 800
        // counted characters the row is hidden and the option turned off. At 800 or more the row
        // follows the server's showAbbreviation flag and appears only while the panel is open.
        if (UserManage.isVip() && ownScript) {
            int inputLen = countChars(getInputText());
            if (inputLen < 800) {
                abbreviated = false;
                binding.abbreviationLayout.setVisibility(View.GONE);
            } else {
                if (showAbbreviation) {
                    if (!contentCollapsed) {
                        binding.abbreviationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.abbreviationLayout.setVisibility(View.GONE);
                }
            }
        } else {
            binding.abbreviationLayout.setVisibility(View.GONE);
        }
        // The extra rewrite-points tip is only for own scripts, so it is always hidden otherwise.
        if (!ownScript) {
            binding.rewritePointsTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        // Style list click: the highlight and selectedStyle move together.
        VideoStyleEnum curItem = (VideoStyleEnum) data;
        videoStyleAdapter.selectedPosition = position;
        videoStyleAdapter.notifyDataChanged();
        selectedStyle = curItem;
        // 更新人物数据
        binding.personSelect.applyVideoParams(selectedStyle.getSupportSelectCharacter(), getInputText(), "" + selectedStyle.videoStyle);
    }

    public final void setInputEnabled(boolean enable) {
        // Always posted to the UI thread, so callers on any thread can use it.
        runOnUiThread(() -> inputText.setWidgetEditable(enable));
    }

    public final void updatePointsCount() {
        // Local estimate for mix videos: one point per mixVideoTextNumPerPoints characters, or per
        // mixVideoSimpleTextNumPerPoints when shortened. A zero simple rate defaults to twice the
        // normal rate.
        int noSimpleNum = UserManage.getUserBean().mixVideoTextNumPerPoints;
        int simpleNum = UserManage.getUserBean().mixVideoSimpleTextNumPerPoints;
        if (simpleNum == 0) {
            simpleNum = noSimpleNum * 2;
        }
        String text = getInputText();
        // 首次使用时填充需要剔除的标点符号
        if (CommonUtils.punctuationList.isEmpty()) {
            // The list is static and filled once per process. It holds the ASCII punctuation
            // ranges 33–47, 58–64, 91–96 and 123–126, the CJK Symbols and Punctuation block, and
            // the whole Halfwidth and Fullwidth Forms block, so fullwidth letters and digits are
            // stripped too. The two curly double quotes are added last.
            for (int i = 33; i <= 47; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            for (int i = 58; i <= 64; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            for (int i = 91; i <= 96; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            for (int i = 123; i <= 126; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            for (int i = 0x3000; i <= 0x303F; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            for (int i = 0xFF00; i <= 0xFFEF; i++) CommonUtils.punctuationList.add(String.valueOf((char) i));
            CommonUtils.punctuationList.add(String.valueOf('\u201c'));
            CommonUtils.punctuationList.add(String.valueOf('\u201d'));
        }
        // Spaces are removed first, then every listed mark. Newlines stay and count here, unlike
        // in countChars.
        String stripped = text.replace(" ", "");
        for (String mark : (ArrayList<String>) CommonUtils.punctuationList) {
            stripped = stripped.replace(mark, "");
        }
        // Example: normal rate 10 and simple rate 0 (so 20), with 105 characters left. Then
        // round(10.5) = 11 points without shortening and round(5.25) = 5 points with it.
        double len = stripped.length();
        int noSimplePointsInt = (int) Math.round(len / noSimpleNum);
        int simplePointsInt = (int) Math.round(len / simpleNum);
        pointsMap.put("KEY_MIX_NO_SIMPLE", noSimplePointsInt);
        pointsMap.put("KEY_MIX_SIMPLE", simplePointsInt);
        // Both estimates are stored, but the points view is only updated in mix mode, where the
        // abbreviated flag picks which one to show.
        if (styleMode == 1) {
            if (abbreviated) {
                binding.pointsView.setPointsCount(simplePointsInt);
                return;
            }
            binding.pointsView.setPointsCount(noSimplePointsInt);
        }
    }

    public final void setupPictureSizeList() {
        // Rebuilds the AI-mode size list with five entries and a fresh adapter. The grid has one
        // column per entry, so they sit in a single row.
        pictureSizeAdapter = new PictureSizeAdapter(this);
        ArrayList<PictureSizeEntity> disDatas = new ArrayList<>();
        disDatas.add(new PictureSizeEntity(4, 4, 3));
        disDatas.add(new PictureSizeEntity(2, 16, 9));
        disDatas.add(new PictureSizeEntity(1, 9, 16));
        disDatas.add(new PictureSizeEntity(5, 3, 4));
        disDatas.add(new PictureSizeEntity(3, 1, 1));
        GridLayoutManager layoutManager = new GridLayoutManager(this, disDatas.size());
        binding.pictureSizeRv.setLayoutManager(layoutManager);
        binding.pictureSizeRv.setAdapter(pictureSizeAdapter);
        pictureSizeAdapter.setData(disDatas);
        pictureSizeAdapter.setOnItemClickListener(this);
        // 默认选中上次使用的比例
        int index = 0;
        // Selects the entry whose videoSizeId equals the saved size. It keeps index 0 when nothing
        // was saved or no entry matches.
        if (lastVideoSet != null) {
            for (int i = 0; i < disDatas.size(); i++) {
                PictureSizeEntity entity = disDatas.get(i);
                if (entity.videoSizeId == lastVideoSet.getVideoSize()) {
                    index = i;
                    break;
                }
            }
        }
        selectedSize = disDatas.get(index);
        pictureSizeAdapter.selectedPosition = index;
        pictureSizeAdapter.notifyDataChanged();
    }

    public final void applyPoints(int points) {
        // Shows the given cost and adjusts the rewrite tip, which stays visible only for own
        // scripts with abbreviation off.
        binding.pointsView.setPointsCount(points);
        if (ownScript) {
            if (abbreviated) {
                binding.rewritePointsTipTv.setVisibility(View.GONE);
            } else {
                binding.rewritePointsTipTv.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rewritePointsTipTv.setVisibility(View.GONE);
        }
        int totalInputLen = countChars(getInputText());
        // 不足800的，不显示精简
        if (totalInputLen < 800) {
            // Below 800 counted characters the option is forced off and the tip hidden, overriding
            // the branch above.
            abbreviated = false;
            binding.rewritePointsTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTaskDetailResult(int code, HttpResult<MivoViaTaskDetailEntity> result) {
        // A null result is ignored without feedback. Code 1 loads the matching local task on the
        // calling thread and passes the detail to the UI thread. Other codes only toast the server
        // message, on whichever activity is current.
        if (result == null) {
            return;
        }
        if (code == 1) {
            MivoViaTaskDetailEntity detail = result.result;
            task = UserManage.getTaskEntity(detail.taskId);
            runOnUiThread(new DispatchRunnable(this, 4, detail));
            return;
        }
        String msg = result.msg;
        if (!TextUtils.isEmpty(msg)) {
            AppContext.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppContext.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public final void saveTask(String taskId) {
        (task = new TaskEntity()).schedule = String.valueOf(0);
        task.setTaskID(taskId);
        task.setIsAiScript(isAiScriptSource());
        MivoViaTaskDetailEntity detail = taskDetail;
        // The theme comes from the history detail's script when one is loaded, and otherwise from
        // the current text. trimScript cuts it to at most 50 characters.
        String theme = detail != null ? trimScript(detail.script) : trimScript(getInputText());
        TaskEntity entity = task;
        entity.isMixVideoStyle = styleMode == 1;
        entity.setScriptTheme(theme);
        // Opens the DAO session first if none exists yet, before inserting.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        GreenDaoMigrator.daoSession.taskEntityDao.insert(task);
    }

    // 切换AI视频/混剪视频，同时切换画面比例列表和配音
    public final void switchMode(boolean isMix) {
        // Read before any change, so the AI branch knows whether the panel is collapsed (展开 shown)
        // when it sets the person picker's visibility.
        String tabText = binding.toggleTv.getText().toString();
        if (isMix) {
            // A switch to the current mode returns at once, so neither the voice reset nor the
            // points update below runs.
            if (styleMode == 1) return;
            binding.aiModeTv.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_F2F2F2)));
            binding.mixModeTv.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_1A1AFF)));
            binding.videoStyleLayout.setVisibility(View.GONE);
            binding.mixStyleWidget.setVisibility(View.VISIBLE);
            binding.personSelect.setVisibility(View.GONE);
            binding.aiModeTv.setTextColor(getColor(R.color.color_FF2851));
            binding.mixModeTv.setTextColor(getColor(R.color.white));
            styleMode = 1;
            // 设置画面比例
            pictureSizeAdapter = new PictureSizeAdapter(this);
            ArrayList<PictureSizeEntity> disDatas = new ArrayList<>();
            disDatas.add(new PictureSizeEntity(4, 4, 3));
            disDatas.add(new PictureSizeEntity(5, 3, 4));
            disDatas.add(new PictureSizeEntity(3, 1, 1));
            GridLayoutManager layoutManager = new GridLayoutManager(this, disDatas.size());
            binding.pictureSizeRv.setLayoutManager(layoutManager);
            binding.pictureSizeRv.setAdapter(pictureSizeAdapter);
            pictureSizeAdapter.setData(disDatas);
            pictureSizeAdapter.setOnItemClickListener(this);
            int index = 0;
            if (lastVideoSet != null) {
                for (int i = 0; i < disDatas.size(); i++) {
                    PictureSizeEntity entity = disDatas.get(i);
                    if (entity.videoSizeId == lastVideoSet.getVideoSize()) {
                        index = i;
                        break;
                    }
                }
            }
            selectedSize = disDatas.get(index);
            pictureSizeAdapter.selectedPosition = index;
            pictureSizeAdapter.notifyDataChanged();
        } else {
            if (styleMode == 0) return;
            binding.videoStyleLayout.setVisibility(View.VISIBLE);
            binding.mixStyleWidget.setVisibility(View.GONE);
            if ("展开".equals(tabText)) {
                binding.personSelect.setVisibility(View.GONE);
            } else {
                binding.personSelect.setVisibility(View.VISIBLE);
            }
            binding.aiModeTv.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_1A1AFF)));
            binding.mixModeTv.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_F2F2F2)));
            binding.aiModeTv.setTextColor(getColor(R.color.white));
            binding.mixModeTv.setTextColor(getColor(R.color.color_FF2851));
            styleMode = 0;
            // Back in AI mode, the five-entry list is rebuilt from scratch.
            setupPictureSizeList();
        }
        // 按当前模式重置配音
        QuateTorBgmVoiceSelectWidget widget = bgmVoiceWidget;
        // The widget keeps one voice per mode in entityByMode, and switching swaps in that mode's
        // voice and label. If the mode has no entry, the widget's voice becomes null and
        // startMixVideo later asks the user to choose one.
        int mode = widget.mixMode = styleMode;
        new Gson().toJson(widget.entityByMode);
        BgmVoiceEntity voice = widget.entityByMode.get(mode);
        widget.voiceEntity = voice;
        if (voice != null) {
            if (voice.getIsNoBgmOrVoice()) {
                widget.binding.voiceIcon.post(new SwitchActionRunnable(11, widget));
                widget.voiceNameText.setText("不要配音");
            } else {
                widget.binding.voiceIcon.post(new com.belmevel.quatetor.ui.fragments.DispatchRunnable(6, widget));
                widget.voiceNameText.setText(widget.voiceEntity.description);
            }
        }
        binding.toolbar.setBornType(styleMode);

        // Cost for the new mode and abbreviation state. For example, mix mode with abbreviation on
        // reads KEY_MIX_SIMPLE. A missing entry shows 0.
        Integer points;
        if (styleMode == 0) {
            points = pointsMap.get("KEY_NO_SIMPLE_SCRIPT");
            if (abbreviated) {
                points = pointsMap.get("KEY_SIMPLE_SCRIPT");
            }
        } else {
            points = pointsMap.get("KEY_MIX_NO_SIMPLE");
            if (abbreviated) {
                points = pointsMap.get("KEY_MIX_SIMPLE");
            }
        }
        applyPoints(points == null ? 0 : points);
    }

    public final void reportTaskRequest(int step, String title, String content, String what) {
        // scriptType is 1 for Custom scripts and for History tasks whose detail says the script is
        // not AI. It is 2 otherwise, including History before the detail has loaded.
        int scriptType;
        if (fromType != ScriptSource.Auto.id) {
            if (fromType != ScriptSource.Custom.id) {
                if (fromType != ScriptSource.History.id) {
                    scriptType = 2;
                } else {
                    MivoViaTaskDetailEntity detail = taskDetail;
                    if (detail == null || detail.getIsAiScript()) {
                        scriptType = 2;
                    } else {
                        scriptType = 1;
                    }
                }
            } else {
                scriptType = 1;
            }
        } else {
            scriptType = 2;
        }
        TaskEntity entity = task;
        // Without a task, keywords are empty and the video type id is "0". The task id is only
        // sent for Auto launches that have a task.
        String keywords = entity == null ? "" : entity.scriptMainKeywords;
        String taskId = fromType != ScriptSource.Auto.id || entity == null ? "" : entity.taskID;
        String videoTypeId = entity == null ? "0" : task.videoTypeId + "";
        // own is 1 for Custom, the detail's ownScript for History, and 0 for Auto, for History
        // without a detail and for any other source.
        int own = 1;
        if (fromType != ScriptSource.Auto.id) {
            if (fromType != ScriptSource.Custom.id) {
                if (fromType != ScriptSource.History.id) {
                    own = 0;
                } else {
                    MivoViaTaskDetailEntity detail = taskDetail;
                    if (detail == null) {
                        own = 0;
                    } else {
                        own = detail.ownScript;
                    }
                }
            }
        } else {
            own = 0;
        }
        // The parameters also carry sourceTag and feedbackState. The answer comes back through
        // onReportTaskResult with the same what tag.
        String params = RequestParams.buildReportTaskParams(title, content, step, scriptType, sourceTag, keywords, feedbackState, taskId, videoTypeId, own);
        getPresenter();
        BasePresenter.reportTask(this, what, params);
    }

    public final void requestPoints() {
        // Clears every cached cost, including the mix estimates, and asks for one price for the
        // whole text. onBornVideoPointsNeeded refills the map and recomputes the mix estimates.
        pointsMap.clear();
        String text = getInputText();
        binding.pointsView.startLoading();
        BasePresenter presenter = getPresenter();
        presenter.fetchBornVideoPoints(0, text, 0, this);
    }

    public final void initAbbreviation() {
        // Decides ownScript and the starting abbreviation state, then asks for both prices at
        // once. AI scripts are never own scripts. Own means more than 800 counted characters; at
        // exactly 800 the script is not own, yet the saved choice below is still applied.
        String text = getInputText();
        if (isAiScriptSource()) {
            ownScript = false;
            abbreviated = false;
        } else {
            int total = countChars(text);
            ownScript = total > 800;
            if (total < 800) {
                abbreviated = false;
            } else {
                // With 800 or more characters the previous submit's choice is restored and the
                // check box set to match. A change of check state also runs onCheckedChanged.
                if (lastVideoSet != null) {
                    boolean checked = lastVideoSet.getIsAbbreviated() == 1;
                    abbreviated = checked;
                    binding.abbreviationCb.setChecked(checked);
                }
            }
        }
        pointsMap.clear();
        String simpleText = getInputText();
        binding.pointsView.startLoading();
        BasePresenter presenter = getPresenter();
        // The two requests differ only in the third argument, 1 then 0. Each answer lands in
        // onBornVideoPointsNeeded under the key its isAbbreviated flag selects, in whatever order
        // they arrive.
        presenter.fetchBornVideoPoints(1, simpleText, 1, this);
        String normalText = getInputText();
        BasePresenter normalPresenter = getPresenter();
        normalPresenter.fetchBornVideoPoints(1, normalText, 0, this);
    }

    /**
     * 请求接口获取推荐bgm和配音
     */
    public final void requestBgm() {
        // Requests only until a result has arrived; onRecommendBgmVoiceResult sets the flag
        // whatever the outcome.
        if (recommendLoaded) return;
        QuateTorBgmVoiceSelectWidget widget = bgmVoiceWidget;
        widget.voiceGroup.setVisibility(View.GONE);
        widget.showLoading();
        String requestText = getInputText();
        BasePresenter presenter = getPresenter();
        // With empty text no request is sent and the flag stays false, so a later call tries
        // again. The widget keeps showing its loading state until then.
        if (requestText.length() != 0) {
            AppContext.getCurrentActivity();
            String params = AttributionHelper.getAcsParam();
            Observable observable = DataService.Companion.getInstanceDebug()
                    .getRecommendBgmVoice(params, "quatetor", CommonUtils.encode(requestText));
            presenter.subscribeObservable(observable, new RecommendBgmVoiceObserver(this));
        }
    }

    public final void startGeneration() {
        Context context = new WeakReference<Context>(this).get();
        // A true result from the permission check stops here, before any state changes.
        if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdTextDraw)) {
            return;
        }
        // Clearing the stop flag lets onChatStream print chunks again. The button is switched to
        // its stop state, and the old text and answerBuilder are discarded before the new request.
        generating = false;
        binding.rewriteLayout.setVisibility(View.GONE);
        binding.generateStateIv.setImageResource(2131755662);
        binding.generateStateTv.setText("终止生成");
        inputText.setText("");
        setInputEnabled(false);
        showLoading();
        answerBuilder = new StringBuilder();
        AiModelManage.getInstance().requestBigModel(2, currentTheme(), false, this::onChatStream);
        UserManage.recordFuncUse(UserManage.funcIdTextDraw);
    }

    // 根据历史任务详情回填页面设置
    public final void bindTaskDetail(MivoViaTaskDetailEntity result) {
        // Applies a history task's saved choices to the page. switchMode runs first because it may
        // rebuild the size adapter that is searched further down; ownScript is then taken from the
        // detail.
        taskDetail = result;
        boolean isMixFlag = result.isMixVideoStyle;
        switchMode(isMixFlag);
        ownScript = result.getIsOwnScript();
        if (!isMixFlag) {
            int videoStyle = result.videoStyle;
            VideoStyleEnum curItem = null;
            // Searches only the styles the adapter holds at this moment. With no match,
            // selectedStyle becomes null and later code uses the first default style.
            for (int i = 0, len = videoStyleAdapter.items.size(); i < len; i++) {
                VideoStyleEnum item = (VideoStyleEnum) videoStyleAdapter.items.get(i);
                if (videoStyle == item.videoStyle.intValue()) {
                    videoStyleAdapter.selectedPosition = i;
                    videoStyleAdapter.notifyDataChanged();
                    curItem = item;
                    break;
                }
            }
            selectedStyle = curItem;
        } else {
            String tag1 = result.tag1;
            String tag2 = result.tag2;
            binding.mixStyleWidget.selectTags(tag1, tag2);
        }
        // A history task keeps its mode, so both mode buttons are disabled.
        binding.aiModeTv.setEnabled(false);
        binding.mixModeTv.setEnabled(false);

        // A change of check state fires onCheckedChanged, which shows the matching cost.
        abbreviated = result.isAbbreviated == 1;
        binding.abbreviationCb.setChecked(abbreviated);

        binding.videoStyleRv.scrollToPosition(videoStyleAdapter.selectedPosition);
        bgmVoiceWidget.bindTaskDetail(result);

        binding.generateVideoTv.setEnabled(true);
        // A checkVideoSize result of 0 replaces the saved size with the first entry of the current
        // list. Otherwise the matching entry is highlighted. If none matches, the previous
        // highlight stays and selectedSize follows it.
        int checkIndex = CommonUtils.checkVideoSize(result.videoSize);
        List<PictureSizeEntity> data = pictureSizeAdapter.items;
        if (checkIndex == 0) {
            result.videoSize = data.get(0).videoSizeId;
            pictureSizeAdapter.selectedPosition = 0;
            pictureSizeAdapter.notifyDataChanged();

            selectedSize = data.get(0);
        } else {
            int curVideoSize = result.videoSize;
            for (int i = 0, size = data.size(); i < size; i++) {
                PictureSizeEntity model = data.get(i);
                if (curVideoSize == model.videoSizeId) {
                    pictureSizeAdapter.selectedPosition = i;
                    pictureSizeAdapter.notifyDataChanged();
                    break;
                }
            }
            selectedSize = (PictureSizeEntity) pictureSizeAdapter.items.get(pictureSizeAdapter.selectedPosition);
        }
    }

    public final void startMixVideo() {
        // The button is disabled during the fast-click check and re-enabled right after. The guard
        // only blocks rapid repeat taps.
        binding.generateVideoTv.setEnabled(false);
        // 判断是否重复提交
        if (ClickGuard.isFastClick(binding.generateVideoTv)) {
            binding.generateVideoTv.setEnabled(true);
            return;
        }
        String.valueOf(1);
        String.valueOf(1);
        // Music and voice must both be chosen. Each missing one shows its own toast and stops the
        // submit.
        BgmVoiceEntity currentBgmEntity = bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity currentVoiceEntity = bgmVoiceWidget.getVoiceEntity();

        binding.generateVideoTv.setEnabled(true);
        if (currentBgmEntity == null) {
            Toast.makeText(this, "请选择背景音", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentVoiceEntity == null) {
            Toast.makeText(this, "请选择配音", Toast.LENGTH_SHORT).show();
            return;
        }

        // styleId falls back to the first default style. It is only saved into the settings; the
        // mix request below does not take it.
        int styleId = selectedStyle == null ? ((VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0)).getVideoStyleId().intValue() : selectedStyle.videoStyle.intValue();

        int bgmId = currentBgmEntity.id;
        int voiceId = currentVoiceEntity.id;
        String tone = currentVoiceEntity.speechEmotion;
        String speed = currentVoiceEntity.speechSpeed;
        String pitch = currentVoiceEntity.speechPitch;
        new Gson().toJson(currentVoiceEntity);
        new Gson().toJson(currentBgmEntity);

        int checkAbbreviation = abbreviated ? 1 : 0;
        // An opened caption popup overrides the values loaded in initViews.
        if (captionPopup != null) {
            subtitlePosition = captionPopup.position;
            subtitleSize = captionPopup.textSize;
            captionConfigContent = captionPopup.buildCaptionDescription();
            captionStyle = captionPopup.getCurrentStyle();
        }

        binding.personSelect.getLocalPersonData();

        LastVideoSetEntity videoSetEntity = UserManage.getLastVideoSet();
        if (videoSetEntity == null) {
            videoSetEntity = new LastVideoSetEntity();
        }
        // These settings feed lastVideoSet on the next visit. In mix mode the voice is stored as
        // mixVoiceId, alongside the two tags from the mix widget.
        videoSetEntity.captionStyleId = captionStyle.styleId;
        videoSetEntity.captionConfigContent = captionConfigContent;
        videoSetEntity.fontColor = captionStyle.innerColor;
        videoSetEntity.borderColor = captionStyle.outColor;
        // 精简状态
        videoSetEntity.setIsAbbreviated(checkAbbreviation);
        // 字幕位置
        videoSetEntity.setSubtitlePosition(subtitlePosition);
        // 字幕大小
        videoSetEntity.setSubtitleSize(subtitleSize);
        // 画面比例
        videoSetEntity.setVideoSize(selectedSize.videoSizeId);
        // 视频风格
        videoSetEntity.setVideoStyle(styleId);
        videoSetEntity.setBgmId(bgmId);
        String[] mixStyleTagArr = binding.mixStyleWidget.getMixStyleTagArr();
        String sceneTag = mixStyleTagArr[0];
        String characterTag = mixStyleTagArr[1];
        videoSetEntity.mixTag1 = sceneTag;
        videoSetEntity.mixTag2 = characterTag;
        videoSetEntity.mixVoiceId = voiceId;
        //本地保存到sp中
        SpConfig.setLastVideoTaskSet(new Gson().toJson(videoSetEntity));
        // With captions off, position 200 and size -1 are sent instead. This happens after the
        // save, so the stored settings keep the chosen values.
        if (captionConfigContent.equals(CaptionStyle.NO_CAPTION.styleName)) {
            subtitlePosition = 200;
            subtitleSize = -1;
        }
        String speedStr = speed == null ? String.valueOf(1) : speed;

        // 关闭已打开的生成结果页
        ActivityRegistry activityManager = ActivityRegistry.getInstance();
        // Any open result page is finished before the new task is started.
        String name = MivoViaMakeResultActivity.class.getName();
        Activity resultActivity = activityManager.activities.get(name);
        if (resultActivity != null) {
            resultActivity.finish();
        }
        DataService.startMixTask(
                String.valueOf(bgmId),
                abbreviated,
                pitch,
                speedStr,
                captionStyle.innerColor,
                subtitlePosition,
                subtitleSize,
                getInputText(),
                String.valueOf(selectedSize.videoSizeId),
                String.valueOf(voiceId),
                captionStyle.outColor,
                tone,
                sceneTag,
                characterTag,
                isAiScriptSource(),
                new okhttp3.Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e11) {
                        // Network failure: a toast on the current activity, a failure report, and
                        // the button on this page is enabled again.
                        e11.getMessage();
                        AppContext.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppContext.getCurrentActivity(), "视频生成失败，请稍后重试", Toast.LENGTH_SHORT).show());
                        UserManage.reportRequestFailure("start_task", e11.getMessage());
                        AiScriptAnswerActivity.this.runOnUiThread(() -> AiScriptAnswerActivity.this.binding.generateVideoTv.setEnabled(true));
                    }

                    @Override
                    public final void onResponse(Call call, Response response) {
                        try {
                            String responseDataStr;
                            // A missing body becomes an empty string. JSONObject then throws on
                            // it, and the catch below handles that.
                            if (response.body() == null) {
                                responseDataStr = "";
                            } else {
                                responseDataStr = response.body().string();
                            }
                            JSONObject jsonObject = new JSONObject(responseDataStr);
                            int code = jsonObject.getInt("code");
                            // Any code other than 1 passes the server message to DispatchTask with
                            // argument 26 on the UI thread and logs it, and the page stays open.
                            if (code != 1) {
                                String msg = jsonObject.getString("msg");
                                AiScriptAnswerActivity.this.runOnUiThread(new DispatchTask(AiScriptAnswerActivity.this, 26, msg));
                                UserManage.reportLogWithParam(AppContext.context, "makeVideo", "&msg=" + msg + "&code=" + code);
                                return;
                            }
                            String taskId = jsonObject.getString("result");
                            UserManage.reportLogWithParam(AppContext.context, "makeVideo", "&start=1&taskId=" + taskId);
                            // On success everything runs on the UI thread. The task row is
                            // created, its theme is filled only if saveTask left it empty, and
                            // saveAndFinish stores the audio choices and leaves.
                            AiScriptAnswerActivity.this.runOnUiThread(() -> {
                                saveTask(taskId);
                                binding.makingTipTv.setVisibility(View.GONE);
                                String scriptContent = getInputText();
                                if (TextUtils.isEmpty(task.scriptTheme)) {
                                    task.setScriptTheme(trimScript(scriptContent));
                                    if (GreenDaoMigrator.daoSession == null) {
                                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                    }
                                    GreenDaoMigrator.daoSession.taskEntityDao.update(task);
                                }
                                saveAndFinish(AiScriptAnswerActivity.this, taskId);
                            });
                        } catch (Exception e) {
                            // Parse errors and body read failures are reported and re-enable the
                            // button, so the user can try again.
                            e.printStackTrace();
                            UserManage.reportRequestFailure("start_task", e.getMessage());
                            AiScriptAnswerActivity.this.runOnUiThread(() -> AiScriptAnswerActivity.this.binding.generateVideoTv.setEnabled(true));
                        }
                    }
                });
    }

    // 打字机输出结束后再处理文案，否则每秒轮询一次
    public final void pollInput() {
        // The handler drives this once per second until the printer finishes. Example: if printing
        // ends 2.5 s after the last chunk, the checks at 1 s and 2 s reschedule and the check at 3
        // s goes on.
        if (inputText.printFinished) {
            // Text with banned words skips the music and points requests and hands off to
            // ScriptAnswerUiRunnable with argument 0.
            if (UserManage.containsIllegalWords(getInputText())) {
                runOnUiThread(new ScriptAnswerUiRunnable(this, 0));
                inputText.endPrint();
                return;
            }
            setInputEnabled(true);
            inputText.endPrint();
            runOnUiThread(new androidx.activity.k_2(29, this));
            // Music and points are requested only after printing, so both see the complete script.
            requestBgm();
            requestPoints();
            return;
        }
        setInputEnabled(false);
        // Removing first keeps at most one poll pending, even if several callers arrive.
        handler.removeMessages(4101859);
        handler.sendEmptyMessageDelayed(4101859, 1000L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picks for request code 1001 go to the report popup, if one has been opened.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            PopIllegalReport popup = illegalReportPopup;
            if (popup != null) {
                popup.handlePickedImage(data);
            }
        }
    }

    @Override
    public final void onBornVideoPointsNeeded(int code, QuateTorBornVideoPointsEntity result, String text) {
        // Code 0 hides the points view and leaves the map and the abbreviation state untouched.
        if (code == 0) {
            binding.pointsView.setVisibility(View.GONE);
            return;
        }
        boolean isAbbreviated = result.isAbbreviated;
        // Every answer updates showAbbreviation, so the latest one decides whether the option may
        // be offered.
        showAbbreviation = result.showAbbreviationButton == 1;
        if (result.isAbbreviated) {
            pointsMap.put("KEY_SIMPLE_SCRIPT", result.preConsumerPoints);
        } else {
            pointsMap.put("KEY_NO_SIMPLE_SCRIPT", result.preConsumerPoints);
            // 按文案长度提示智能改写额外消耗的点数
            int inputLen = getInputText().length();
            int addPoint;
            // Tip tiers by raw text length, with newlines and spaces included. 200 to 800 adds
            // nothing and hides the tip. Under 200 or up to 1500 adds 10, up to 2500 adds 15, and
            // beyond that adds 20. For example, 150 gives 10 and 2000 gives 15.
            if (inputLen >= 200 && inputLen <= 800) {
                binding.rewritePointsTipTv.setVisibility(View.GONE);
                addPoint = 0;
            } else if (inputLen <= 1500) {
                addPoint = 10;
            } else if (inputLen <= 2500) {
                addPoint = 15;
            } else {
                addPoint = 20;
            }
            if (addPoint == 0) {
                binding.rewritePointsTipTv.setVisibility(View.GONE);
            }
            // The text is set even while hidden; applyPoints and refreshAbbreviationUi decide
            // visibility later.
            binding.rewritePointsTipTv.setText(getString(R.string.quatetor_text_ai_modify_points_tip, addPoint));
        }
        // Only the answer matching the current abbreviation state updates the display. The two
        // parallel answers from initAbbreviation therefore cannot replace each other on screen,
        // whichever arrives last.
        if (abbreviated) {
            if (result.isAbbreviated) {
                binding.pointsView.setPointsCount(result.preConsumerPoints);
            }
        } else if (!result.isAbbreviated) {
            binding.pointsView.setPointsCount(result.preConsumerPoints);
        }
        new Gson().toJson(pointsMap);
        // Mix estimates are recomputed on each answer, so they follow the text that was just
        // priced.
        updatePointsCount();
        refreshAbbreviationUi();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Picks the cached cost for the new state and mode; a key that has not arrived yet shows
        // 0. applyPoints can then turn abbreviated back off for short scripts.
        abbreviated = isChecked;

        int points = 0;
        if (isChecked) {
            Integer value = pointsMap.get("KEY_SIMPLE_SCRIPT");
            if (styleMode == 1) {
                // 混剪视频
                value = pointsMap.get("KEY_MIX_SIMPLE");
            }
            if (value != null) {
                points = value;
            }
        } else {
            Integer value = pointsMap.get("KEY_NO_SIMPLE_SCRIPT");
            if (styleMode == 1) {
                // 混剪视频
                value = pointsMap.get("KEY_MIX_NO_SIMPLE");
            }
            if (value != null) {
                points = value;
            }
        }
        applyPoints(points);
    }

    @Override
    public void onClick(View v) {
        // One listener for every button, matched by view identity. index serves as the search
        // position when restoring the caption style.
        super.onClick(v);
        ActivityScriptAnswerBinding viewBinding = binding;
        int index = 0;
        if (v == viewBinding.toggleLayout) {
            // With the keyboard open, the toggle waits: ScriptAnswerRunnable with argument 0 is
            // posted 200 ms after the keyboard is hidden.
            if (hasKeyBoard) {
                CommonUtils.hideKeyboard(inputText);
                handler.postDelayed(new ScriptAnswerRunnable(this, 0), 200L);
                return;
            }
            toggleContentPanel();
        } else if (v == viewBinding.collapseLayout) {
            toggleContentPanel();
        } else if (v == viewBinding.captionConfigTv) {
            // The caption popup is built once and keeps its state between openings.
            if (captionPopup == null) {
                (captionPopup = new PopCaptionConfig(this)).callback = new ScriptCaptionCallback(this);
            }
            int videoSizeId = selectedSize.videoSizeId;
            PopCaptionConfig popup = captionPopup;
            // 按画面比例调整字幕预览区域
            int containerWidth = (int) AppContext.getCurrentActivity().getResources().getDimension(R.dimen.dp_304);
            int previewWidth = (int) AppContext.getCurrentActivity().getResources().getDimension(R.dimen.dp_252);
            String.format(Locale.CHINA, "字幕配置容器的宽高 width = %s, height = %s", containerWidth, previewWidth);
            int previewHeight = -1;
            String sampleText = "字幕样例";
            int backRes;
            if (videoSizeId == 5) {
                backRes = 2131755045;
                previewWidth = previewWidth / 4 * 3;
            } else if (videoSizeId == 1) {
                backRes = 2131755047;
                previewWidth = previewWidth / 16 * 9;
            } else if (videoSizeId == 3) {
                backRes = 2131755043;
                sampleText = "这里是字幕样例";
            } else {
                if (videoSizeId == 2) {
                    backRes = 2131755044;
                    previewHeight = containerWidth / 16 * 9;
                } else {
                    backRes = 2131755046;
                    previewHeight = containerWidth / 4 * 3;
                }
                previewWidth = -1;
                sampleText = "这里是字幕样例";
            }
            popup.captionView.setCaptionBack(backRes);
            popup.captionView.setCaptionText(sampleText);
            ViewGroup.LayoutParams layoutParams = popup.captionView.getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            // 回填上次保存的字幕设置
            if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
                LastVideoSetEntity entity = new Gson()
                        .fromJson(SpConfig.getLastVideoTaskSet(), LastVideoSetEntity.class);
                // Saved caption values are restored only when the saved style id is non-zero.
                // Otherwise the popup keeps its current values.
                if (entity.captionStyleId != 0) {
                    popup.position = entity.getSubtitlePosition();
                    popup.textSize = entity.getSubtitleSize();
                    int captionStyleId = entity.captionStyleId;
                    popup.captionView.setCaptionLocationRatio(popup.position);
                    popup.captionView.setCaptionTextSize(popup.textSize);
                    QuateTorContentSeekBar positionSeekBar = popup.positionSeekBar;
                    positionSeekBar.defaultProgress = popup.position;
                    positionSeekBar.refreshProgress();
                    QuateTorContentSeekBar sizeSeekBar = popup.sizeSeekBar;
                    sizeSeekBar.defaultProgress = popup.textSize;
                    sizeSeekBar.refreshProgress();
                    StyleTagAdapter styleAdapter = popup.styleAdapter;
                    List styles = styleAdapter.items;
                    CaptionStyle style;
                    // Linear search for the saved style id. When none matches, FONT_WB colors are
                    // applied but the adapter's highlight is not moved.
                    while (true) {
                        if (index >= styles.size()) {
                            style = CaptionStyle.FONT_WB;
                            break;
                        }
                        style = (CaptionStyle) styles.get(index);
                        if (style.styleId == captionStyleId) {
                            styleAdapter.selectedIndex = index;
                            styleAdapter.notifyDataChanged();
                            break;
                        }
                        index++;
                    }
                    popup.applyStyleColors(style);
                    popup.styleList.scrollToPosition(popup.styleAdapter.selectedIndex);
                }
            }
            captionPopup.showPopupWindow();
        } else if (v == viewBinding.aiModeTv) {
            switchMode(false);
        } else if (v == viewBinding.mixModeTv) {
            switchMode(true);
        } else if (v == viewBinding.stopGenerateLayout) {
            if (UserManage.isFuncTestMode()) {
                return;
            }
            // generating true means the stream was stopped, so the same button restarts it.
            // Otherwise the button stops printing, clears every queued handler task including
            // pending polls, cancels model requests and unlocks editing.
            if (generating) {
                startGeneration();
            } else {
                inputText.endPrint();
                binding.generateStateIv.setImageResource(R.drawable.play_icon);
                binding.generateStateTv.setText("重新生成");
                inputText.stopPrint();
                handler.removeCallbacksAndMessages(null);
                AiModelManage.getInstance().cancelRequests();
                inputText.setEnabled(true);
                Toast.makeText(this, "已终止生成剧本", Toast.LENGTH_SHORT).show();
                generating = true;
            }
        } else if (v == viewBinding.scrollBottomIv) {
            viewBinding.scrollBottomIv.setVisibility(View.GONE);
            binding.contentScroll.fullScroll(View.FOCUS_DOWN);
        } else if (v == viewBinding.clearTv) {
            viewBinding.scriptEdit.setText("");
        } else if (v == viewBinding.regenerateLayout) {
            if (UserManage.isFuncTestMode()) {
                return;
            }
            startGeneration();
        } else if (v == viewBinding.simplifyLayout) {
            if (UserManage.isFuncTestMode()) {
                return;
            }
            // Asks the model for a shorter version of the current text. The permission check must
            // return false to go on. The page then resets as in startGeneration and streams the
            // answer back through onChatStream.
            if (getInputText().isEmpty()) {
                Toast.makeText(this, "请先输入剧本内容", Toast.LENGTH_SHORT).show();
            } else {
                Context context = new WeakReference<Context>(this).get();
                if (!FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdTextDraw)) {
                    binding.rewriteLayout.setVisibility(View.GONE);
                    UserManage.getIncantation(2);
                    IncantationBean incantation = UserManage.getIncantation(2);
                    ArrayList<AiBaiduChatMessage> messages = new ArrayList<>();
                    // The first user message depends on the source. Auto, and History with a task,
                    // fill the incantation template with the task theme. History with a detail but
                    // no task, and every other case, use the default prompt.
                    if (fromType == ScriptSource.Auto.id) {
                        AiBaiduChatMessage msg = new AiBaiduChatMessage();
                        msg.role = ChatRole.User.role;
                        msg.content = String.format(incantation.getIncantation(), task.scriptTheme);
                        messages.add(msg);
                    } else if (fromType == ScriptSource.History.id && taskDetail != null) {
                        // 从历史记录中进入
                        AiBaiduChatMessage msg = new AiBaiduChatMessage();
                        msg.role = ChatRole.User.role;
                        if (task != null) {
                            msg.content = String.format(incantation.getIncantation(), task.scriptTheme);
                        } else {
                            msg.content = "生成一段随机小说";
                        }
                        messages.add(msg);
                    } else {
                        AiBaiduChatMessage msg = new AiBaiduChatMessage();
                        msg.role = ChatRole.User.role;
                        msg.content = "生成一段随机小说";
                        messages.add(msg);
                    }
                    AiBaiduChatMessage assistantMsg = new AiBaiduChatMessage();
                    assistantMsg.role = ChatRole.Assistant.role;
                    assistantMsg.content = getInputText();
                    messages.add(assistantMsg);

                    AiBaiduChatMessage userMsg = new AiBaiduChatMessage();
                    userMsg.role = ChatRole.User.role;
                    userMsg.content = "将故事精简一些，不少于500字";
                    messages.add(userMsg);
                    inputText.setText("");
                    setInputEnabled(false);
                    showLoading();
                    answerBuilder = new StringBuilder();
                    AiModelManage.getInstance().requestBigModel(174, assistantMsg.content, false, this::onChatStream);
                    UserManage.recordFuncUse(UserManage.funcIdTextDraw);
                }
            }
        } else if (v == viewBinding.generateVideoTv) {
            // Submit gates run in order: fast click, test mode, pending price, permission, VIP
            // gate, then text length. Each failing gate ends the click.
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (UserManage.isFuncTestMode()) {
                AppUtils.startActivity(AppContext.getCurrentActivity(), AiFuncTestVideoScheduleActivity.class);
                return;
            }
            if (binding.pointsView.loading) {
                Toast.makeText(this, "正在计算点数，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            // Funnel steps are recorded before the permission checks, so attempts stopped there
            // still count.
            funnelReporter.addStep(4, MivoViaFunnelReporter.START_MAKE);
            if (!UserManage.isVip()) {
                funnelReporter.addStep(6, MivoViaFunnelReporter.NOT_VIP_TIP);
                funnelReporter.addStep(6, MivoViaFunnelReporter.NOT_VIP_PAY);
            }
            if (fromInspiration) {
                funnelReporter.putStep(4, MivoViaFunnelReporter.FROM_INSPIRATION);
            }
            boolean shouldReturn;
            // Inspiration launches check a different function permission than regular AI video
            // launches.
            if (fromInspiration) {
                Context context = new WeakReference<Context>(this).get();
                shouldReturn = FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdVideoAlias);
            } else {
                Context context = new WeakReference<Context>(this).get();
                shouldReturn = FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id);
            }
            if (shouldReturn) {
                return;
            }
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.AppCallback appCallback = ActionRouter.getInstance().appCallback;
                Intent intent = new Intent();
                ((IApplication) appCallback).startLogin(this, intent);
                return;
            }
            handler.removeCallbacks(resumeTask);
            String content = getInputText();
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入剧本内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both limits use countChars. For example, with minLimit 50 a 48-character script is
            // refused, and the toast names the limit.
            if (countChars(content) < UserManage.minLimit) {
                Toast.makeText(this, "生成视频至少需要" + UserManage.minLimit + "字哦", Toast.LENGTH_SHORT).show();
                return;
            }
            if (countChars(content) > UserManage.maxCount) {
                Toast.makeText(this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoading();
            // 文案安全检测结果回调
            WarnCheckCallback warnCheckCallback = new WarnCheckCallback() {
                @Override
                public final void onLongTextResult(String resultStr, String type, boolean isAnswerSuccess, int code) {
                    // Audit outcome, possibly off the main thread. Network errors only toast and
                    // hide loading. Other results first dismiss the network reminder.
                    if (code == ResultCode.NetworkError.code) {
                        AiScriptAnswerActivity.this.runOnUiThread(() -> {
                            hideLoading();
                            Toast.makeText(AiScriptAnswerActivity.this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                        });
                        return;
                    }
                    AiScriptAnswerActivity.this.dismissNetworkRemind();
                    if (resultStr == null) {
                        AiScriptAnswerActivity.this.runOnUiThread(new androidx.appcompat.widget.x0_2(23, AiScriptAnswerActivity.this));
                        return;
                    }
                    WarnCheckEntity warnCheckEntity = (WarnCheckEntity) new Gson()
                            .fromJson(resultStr, new com.google.gson.reflect.TypeToken<WarnCheckEntity>() {}.getType());
                    ArrayList<String> resList = new ArrayList<>();
                    // Risk words are collected only for a successful answer. Entries that hold
                    // several words joined by commas are split apart, and empty entries are
                    // skipped.
                    if (isAnswerSuccess) {
                        List<String> list = warnCheckEntity.result.riskWords;
                        if (list != null && list.size() > 0) {
                            for (String item : warnCheckEntity.result.riskWords) {
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                if (item.contains(",")) {
                                    resList.addAll(Arrays.asList(item.split(",")));
                                    continue;
                                }
                                resList.add(item);
                            }
                        }
                    }
                    // A HashSet removes duplicates but keeps no fixed order. For example, "a,b",
                    // "b" and "" become a and b, joined as either a,b or b,a.
                    ArrayList<String> newList = new ArrayList<>(new HashSet<>(resList));
                    // 拼接去重后的风险词
                    StringBuilder riskWords = new StringBuilder();
                    for (int i = 0; i < newList.size(); i++) {
                        if (i == newList.size() - 1) {
                            riskWords.append(newList.get(i));
                        } else {
                            riskWords.append(newList.get(i));
                            riskWords.append(",");
                        }
                    }
                    // ScriptAnswerStartRunnable gets the outcome, the joined words, the raw result
                    // and its type on the UI thread.
                    AiScriptAnswerActivity.this.runOnUiThread(new ScriptAnswerStartRunnable(AiScriptAnswerActivity.this, isAnswerSuccess, riskWords, resultStr, type));
                }
            };
            // Decides whether the text needs auditing. With a history detail, only when it differs
            // from the saved script. For Custom scripts, always. Otherwise, only when it differs
            // from what the model streamed. Each audit path returns here and goes on from the
            // callback.
            if (taskDetail != null) {
                StringBuilder sb = new StringBuilder();
                if (!content.equals(taskDetail.script)) {
                    sb.append(content);
                }
                if (sb.length() > 0) {
                    String answerStr = sb.toString();
                    AliOssWarnCheckPresenter.auditTextV3(CreateMode.AiCustomScript.id, warnCheckCallback, answerStr);
                    return;
                }
            } else {
                // 用户自定义文案进行文字安全扫描
                if (fromType == ScriptSource.Custom.id) {
                    AliOssWarnCheckPresenter.auditTextV3(CreateMode.CustomScript.id, warnCheckCallback, content);
                    return;
                }
                StringBuilder sb = new StringBuilder();
                if (!answerBuilder.toString().equals(content)) {
                    sb.append(content);
                }
                if (sb.length() > 0) {
                    String answerStr = sb.toString();
                    AliOssWarnCheckPresenter.auditTextV3(CreateMode.AiCustomScript.id, warnCheckCallback, answerStr);
                    return;
                }
            }
            // 文案未修改，直接提交任务
            if (styleMode == 1) {
                // Unchanged text skips the audit; mix mode starts the mix task right away.
                startMixVideo();
            } else {
                // AI mode reports the task first, and onReportTaskResult starts the video once the
                // server returns a task id.
                reportTaskRequest(1, "", content, "startBornVideo");
            }
        } else if (v == viewBinding.copyTv) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("answer", getInputText()));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        } else if (v == viewBinding.reportIv) {
            // 点击举报按钮
            PopIllegalReport report = illegalReportPopup = new PopIllegalReport(this);
            TaskEntity entity = task;
            // Report target type 5 with the current task id, or an empty id before any task
            // exists.
            report.setTarget(5, entity != null ? entity.taskID : "");
            illegalReportPopup.reportSource = getInputText();
            illegalReportPopup.showPopupWindow();
            BasePopupWindow popup = illegalReportPopup;
            // ResultPopupDismissHandler runs when this popup closes.
            popup.setOnDismissListener(new ResultPopupDismissHandler(this));
        } else if (v == viewBinding.likeIv) {
            // A repeat like is ignored. Feedback is posted only when a task exists, but the icons
            // change either way.
            if (feedbackState == 1) return;
            feedbackState = 1;
            if (task != null) {
                getPresenter();
                BasePresenter.postVideoFeedback("", "1", "2", task.taskID);
            }
            binding.dislikeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_chat_disable));
            binding.dislikeIv.setVisibility(View.GONE);
            binding.likeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_close_en3));
            binding.likeIv.setVisibility(View.VISIBLE);
        } else if (v == viewBinding.dislikeIv) {
            if (feedbackState == 2) return;
            // A dislike goes through an options dialog. An already sent dislike is ignored.
            DialogHelper.showFeedbackOptions(2, (message, confirm) -> {
                // Only a confirmed submit counts as a dislike; closing the popup changes nothing.
                if (!confirm) return;
                feedbackState = 2;
                if (task != null) {
                    BasePresenter.postVideoFeedback(message, "2", "2", task.taskID);
                }
                binding.likeIv.setVisibility(View.GONE);
                binding.dislikeIv.setVisibility(View.VISIBLE);
            });
        } else if (v == viewBinding.abbreviationInfoTv) {
            // 展示精简说明弹窗
            if (abbreviationTool == null) {
                (abbreviationTool = new PopAbbreviatedContextTool(this)).listener = new ScriptAnswerOptionListener(this);
            }
            boolean checked = binding.abbreviationCb.isChecked();
            abbreviatedChecked = checked;

            // The popup reads pointsMap directly along with the current mode. It shows the row for
            // the check box state with both costs, each missing key as 0.
            PopAbbreviatedContextTool tool = abbreviationTool;
            tool.itemMap = pointsMap;
            tool.selectedIndex = styleMode;

            tool.checkNoAbbreviationItem.setVisibility(checked ? View.GONE : View.VISIBLE);
            tool.checkAbbreviationItem.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (tool.selectedIndex == 1) {
                // 混剪模式
                Integer simpleV = tool.itemMap.get("KEY_MIX_SIMPLE");
                tool.abbreviationIndex = simpleV == null ? 0 : simpleV.intValue();
                Integer noSimpleV = tool.itemMap.get("KEY_MIX_NO_SIMPLE");
                tool.noAbbreviationIndex = noSimpleV == null ? 0 : noSimpleV.intValue();
                tool.abbreviationBoxPoints.setPointsCount(tool.abbreviationIndex);
                tool.noAbbreviationBoxPoints.setPointsCount(tool.noAbbreviationIndex);
            } else {
                Integer value = tool.itemMap.get("KEY_SIMPLE_SCRIPT");
                tool.abbreviationIndex = value == null ? 0 : value.intValue();
                Integer value2 = tool.itemMap.get("KEY_NO_SIMPLE_SCRIPT");
                tool.noAbbreviationIndex = value2 == null ? 0 : value2.intValue();
                tool.abbreviationBoxPoints.setPointsCount(tool.abbreviationIndex);
                tool.noAbbreviationBoxPoints.setPointsCount(tool.noAbbreviationIndex);
            }
            // Anchored to the check box.
            abbreviationTool.showPopupWindow(binding.abbreviationCb);
            abbreviationTool.setOffsetX(0);
        }
    }

    /**
     * setIntent runs before initViews so the new extras are read. initViews rebuilds pointsMap
     * and the adapters; listeners and view model observers are registered only once.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d("dev", "script_onNewIntent");
        initViews();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 暂停正在播放的续作视频
        SequelVideoAdapter selectHelper = binding.personSelect.sequelAdapter;
        // If the sequel video popup is playing, pause it, show its play button and stop its
        // progress updates.
        BasePopupWindow popup = selectHelper.popPlayer;
        if (popup != null && popup.isShowing()) {
            PopSequelVideoPlay playPopup = selectHelper.popPlayer;
            BaseVideoView videoView = playPopup.videoView;
            if (videoView != null && videoView.isPlaying()) {
                playPopup.videoView.pause();
                playPopup.stopIcon.setImageResource(com.belmevel.baselib.R.mipmap.stop_mode_video);
                playPopup.playButton.setVisibility(View.VISIBLE);
                playPopup.handler.removeCallbacks(playPopup.progressUpdater);
            }
        }
    }

    @Override
    public final void onRecommendBgmVoiceResult(int code, List<BgmVoiceEntity> list) {
        // Marks recommendations as loaded for any code, so requestBgm will not ask again. A
        // successful non-empty list is read as music at index 0 and voice at index 1. Other
        // outcomes bind no recommendation.
        runOnUiThread(new ScriptAnswerRunnable(this, 1));
        binding.generateVideoTv.setEnabled(true);
        recommendLoaded = true;
        String text = getInputText();
        if (code != 1) {
            bgmVoiceWidget.bindSelection(null, null, text);
        } else if (list != null && !list.isEmpty()) {
            bgmVoiceWidget.bindSelection(list.get(0), list.get(1), text);
        } else {
            bgmVoiceWidget.bindSelection(null, null, text);
        }
    }

    @Override
    public final void onReportTaskResult(int result, String content, String what, String extraContent) {
        // Answer to reportTaskRequest or to a reminder retry.
        hideLoading();
        // A network error opens the reminder with extraContent and the what tag, so a retry can
        // resend the same report.
        if (result == ResultCode.NetworkError.code) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    showNetworkRemind(AiScriptAnswerActivity.this, AiTaskType.ReportTask, extraContent, what);
                }
            });
            return;
        }
        dismissNetworkRemind();
        // After a failure the page treats the script as Custom from then on. This changes the type
        // of later reports and makes every later submit audit the text.
        if (result == ResultCode.Failure.code) {
            runOnUiThread(new androidx.appcompat.app.p_2(this, 23, content));
            fromType = ScriptSource.Custom.id;
            return;
        }
        if (result == ResultCode.Success.code) {
            // A new server task id gets its own local row; the same id keeps the existing task.
            String newTaskId = JsonParser.parseObject(content).getString("taskId");
            TaskEntity entity = task;
            Objects.toString(entity != null ? Boolean.valueOf(!newTaskId.equals(entity.taskID)) : "");
            TaskEntity current = task;
            if (current == null || !newTaskId.equals(current.taskID)) {
                saveTask(newTaskId);
            }
            // Only the startBornVideo tag goes on to start the AI video.
            if (what.equals("startBornVideo")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        binding.makingTipTv.setVisibility(View.GONE);
                        String scriptContent = getInputText();
                        if (TextUtils.isEmpty(task.scriptTheme)) {
                            task.setScriptTheme(trimScript(scriptContent));
                            if (GreenDaoMigrator.daoSession == null) {
                                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                            }
                            GreenDaoMigrator.daoSession.taskEntityDao.update(task);
                        }
                        AiScriptAnswerActivity activity = AiScriptAnswerActivity.this;
                        String taskId = newTaskId;
                        // The same checks as startMixVideo follow: fast-click guard, then the
                        // local task must exist (otherwise a network toast), then music and voice.
                        activity.binding.generateVideoTv.setEnabled(false);
                        if (ClickGuard.isFastClick(activity.binding.generateVideoTv)) {
                            activity.binding.generateVideoTv.setEnabled(true);
                        } else if (UserManage.getTaskEntity(taskId) == null) {
                            AppContext.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppContext.getCurrentActivity(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show());
                        } else {
                            String.valueOf(1);
                            String.valueOf(1);
                            BgmVoiceEntity currentBgmEntity = activity.bgmVoiceWidget.getBgmEntity();
                            BgmVoiceEntity currentVoiceEntity = activity.bgmVoiceWidget.getVoiceEntity();
                            activity.binding.generateVideoTv.setEnabled(true);
                            if (currentBgmEntity == null) {
                                Toast.makeText(activity, "请选择背景音", Toast.LENGTH_SHORT).show();
                            } else if (currentVoiceEntity == null) {
                                Toast.makeText(activity, "请选择配音", Toast.LENGTH_SHORT).show();
                            } else {
                                VideoStyleEnum style = activity.selectedStyle;
                                int styleId = style == null
                                        ? ((VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0)).getVideoStyleId().intValue()
                                        : style.videoStyle.intValue();
                                int bgmId = currentBgmEntity.id;
                                int voiceId = currentVoiceEntity.id;
                                String tone = currentVoiceEntity.speechEmotion;
                                String speed = currentVoiceEntity.speechSpeed;
                                String pitch = currentVoiceEntity.speechPitch;
                                new Gson().toJson(currentVoiceEntity);
                                new Gson().toJson(currentBgmEntity);
                                int checkAbbreviation = activity.abbreviated ? 1 : 0;
                                PopCaptionConfig popup = activity.captionPopup;
                                if (popup != null) {
                                    activity.subtitlePosition = popup.position;
                                    activity.subtitleSize = popup.textSize;
                                    activity.captionConfigContent = popup.buildCaptionDescription();
                                    activity.captionStyle = activity.captionPopup.getCurrentStyle();
                                }
                                String sourceData = activity.binding.personSelect.getLocalPersonData();
                                LastVideoSetEntity videoSetEntity = UserManage.getLastVideoSet();
                                if (videoSetEntity == null) {
                                    videoSetEntity = new LastVideoSetEntity();
                                }
                                CaptionStyle caption = activity.captionStyle;
                                videoSetEntity.captionStyleId = caption.styleId;
                                videoSetEntity.captionConfigContent = activity.captionConfigContent;
                                videoSetEntity.fontColor = caption.innerColor;
                                videoSetEntity.borderColor = caption.outColor;
                                // 精简状态
                                videoSetEntity.setIsAbbreviated(checkAbbreviation);
                                // 字幕位置
                                videoSetEntity.setSubtitlePosition(activity.subtitlePosition);
                                // 字幕大小
                                videoSetEntity.setSubtitleSize(activity.subtitleSize);
                                // 画面比例
                                videoSetEntity.setVideoSize(activity.selectedSize.videoSizeId);
                                // 视频风格
                                videoSetEntity.setVideoStyle(styleId);
                                videoSetEntity.setBgmId(bgmId);
                                // Unlike startMixVideo, the voice is saved by mode: the mix tags
                                // and mixVoiceId in mix mode, voiceId in AI mode.
                                if (activity.styleMode == 1) {
                                    // 混剪视频
                                    String[] mixStyleTagArr = activity.binding.mixStyleWidget.getMixStyleTagArr();
                                    String tag1 = mixStyleTagArr[0];
                                    String tag2 = mixStyleTagArr[1];
                                    videoSetEntity.mixTag1 = tag1;
                                    videoSetEntity.mixTag2 = tag2;
                                    videoSetEntity.mixVoiceId = voiceId;
                                } else {
                                    videoSetEntity.voiceId = voiceId;
                                }
                                //本地保存到sp中
                                SpConfig.setLastVideoTaskSet(new Gson().toJson(videoSetEntity));
                                if (activity.captionConfigContent.equals(CaptionStyle.NO_CAPTION.styleName)) {
                                    activity.subtitlePosition = 200;
                                    activity.subtitleSize = -1;
                                }
                                // A missing speech speed is sent as 1.
                                String speedStr = speed == null ? String.valueOf(1) : speed;
                                String sequelVideoTaskIds = activity.binding.personSelect.getSequelVideoTaskIds();
                                String bgmIdStr = String.valueOf(bgmId);
                                int position = activity.subtitlePosition;
                                int size = activity.subtitleSize;
                                CaptionStyle currentCaption = activity.captionStyle;
                                // The AI task also sends the style id as a string (the first
                                // default style when none is chosen), the person picker's local
                                // data and the chosen sequel video ids. MakeVideoCallback handles
                                // the answer for this task id.
                                DataService.startTask(
                                        bgmIdStr,
                                        checkAbbreviation,
                                        tone,
                                        pitch,
                                        speedStr,
                                        position,
                                        size,
                                        currentCaption.innerColor,
                                        currentCaption.outColor,
                                        taskId,
                                        String.valueOf(voiceId),
                                        String.valueOf(activity.selectedSize.videoSizeId),
                                        activity.selectedStyle == null
                                                ? "" + ((VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0)).getVideoStyleId()
                                                : "" + activity.selectedStyle.videoStyle,
                                        sourceData,
                                        sequelVideoTaskIds,
                                        new MakeVideoCallback(activity, taskId));
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh runnable on each resume.
        resumeTask = new ScriptAnswerRunnable2(this, 0);
        boolean vip = UserManage.isVip();
        // The points view shows for VIP users or while free uses remain. For example, a limit of 3
        // with 3 used leaves 0 and hides it.
        int remaining = UserManage.getFuncLimit(HomeTab.AI_VIDEO.id) - UserManage.getFuncUseCount(HomeTab.AI_VIDEO.id);
        if (vip) {
            binding.pointsView.setVisibility(View.VISIBLE);
        } else if (remaining > 0) {
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
        // 更新精简按钮
        refreshAbbreviationUi();
        // 恢复续作视频的播放
        SequelVideoAdapter selectHelper = binding.personSelect.sequelAdapter;
        // A showing sequel player resumes when its play state is 4. Any other state releases the
        // video view and starts it again.
        BasePopupWindow popup = selectHelper.popPlayer;
        if (popup != null && popup.isShowing()) {
            PopSequelVideoPlay playPopup = selectHelper.popPlayer;
            BaseVideoView videoView = playPopup.videoView;
            if (videoView != null) {
                if (videoView.getCurrentPlayState() == 4) {
                    playPopup.videoView.resume();
                    playPopup.startProgressUpdates();
                    playPopup.showControls();
                    if (playPopup.videoView.isMute()) {
                        playPopup.videoView.setMute(true);
                    } else {
                        playPopup.videoView.setMute(false);
                    }
                } else {
                    playPopup.videoView.release();
                    playPopup.videoView.start();
                    playPopup.startProgressUpdates();
                    playPopup.showControls();
                    if (playPopup.videoView.isMute()) {
                        playPopup.videoView.setMute(true);
                    } else {
                        playPopup.videoView.setMute(false);
                    }
                }
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Finds each required view in turn. id is set before every lookup, so the exception names
        // the first missing view. Some views are only checked for presence and not kept.
        View view = getLayoutInflater().inflate(2131558482, null, false);
        int id;
        // 依次查找必需的子控件，缺少任一控件时抛出异常
        missing:
        {
            id = 2131361905;
            QuateTorBgmVoiceSelectWidget bgmVoiceSelect = (QuateTorBgmVoiceSelectWidget) ViewFinder.findById(id, view);
            if (bgmVoiceSelect == null) break missing;
            id = 2131361918;
            QuateTorPersonSelectWidget personSelect = (QuateTorPersonSelectWidget) ViewFinder.findById(id, view);
            if (personSelect == null) break missing;
            id = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findById(id, view);
            if (pointsView == null) break missing;
            id = 2131361925;
            QuateTorSecondLevelToolbar toolbar = (QuateTorSecondLevelToolbar) ViewFinder.findById(id, view);
            if (toolbar == null) break missing;
            id = 2131361959;
            QuateTorMixVideoStyleWidget mixStyleWidget = (QuateTorMixVideoStyleWidget) ViewFinder.findById(id, view);
            if (mixStyleWidget == null) break missing;
            id = 2131362064;
            ImageView likeIv = (ImageView) ViewFinder.findById(id, view);
            if (likeIv == null) break missing;
            id = 2131362076;
            ImageView reportIv = (ImageView) ViewFinder.findById(id, view);
            if (reportIv == null) break missing;
            id = 2131362078;
            ImageView dislikeIv = (ImageView) ViewFinder.findById(id, view);
            if (dislikeIv == null) break missing;
            id = 2131362150;
            if (ViewFinder.findById(id, view) == null) break missing;
            id = 2131362183;
            CheckBox abbreviationCb = (CheckBox) ViewFinder.findById(id, view);
            if (abbreviationCb == null) break missing;
            id = 2131362261;
            if ((ConstraintLayout) ViewFinder.findById(id, view) == null) break missing;
            id = 2131362298;
            ConstraintLayout abbreviationLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (abbreviationLayout == null) break missing;
            id = 2131362299;
            ConstraintLayout toggleLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (toggleLayout == null) break missing;
            id = 2131362301;
            ConstraintLayout pictureSizeLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (pictureSizeLayout == null) break missing;
            id = 2131362302;
            ConstraintLayout captionLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (captionLayout == null) break missing;
            id = 2131362303;
            ConstraintLayout videoStyleLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (videoStyleLayout == null) break missing;
            id = 2131362309;
            if ((ConstraintLayout) ViewFinder.findById(id, view) == null) break missing;
            id = 2131362321;
            LinearLayout headerLayout = (LinearLayout) ViewFinder.findById(id, view);
            if (headerLayout == null) break missing;
            id = 2131362346;
            ConstraintLayout rewriteLayout = (ConstraintLayout) ViewFinder.findById(id, view);
            if (rewriteLayout == null) break missing;
            id = 2131362368;
            if ((ConstraintLayout) ViewFinder.findById(id, view) == null) break missing;
            id = 2131362523;
            QuateTorPrinterEditText scriptEdit = (QuateTorPrinterEditText) ViewFinder.findById(id, view);
            if (scriptEdit == null) break missing;
            id = 2131362704;
            ImageView toggleArrowIv = (ImageView) ViewFinder.findById(id, view);
            if (toggleArrowIv == null) break missing;
            id = 2131362856;
            ImageView tipIv = (ImageView) ViewFinder.findById(id, view);
            if (tipIv == null) break missing;
            id = 2131362938;
            ImageView scrollBottomIv = (ImageView) ViewFinder.findById(id, view);
            if (scrollBottomIv == null) break missing;
            id = 2131362939;
            LottieAnimationView loadingLottie = (LottieAnimationView) ViewFinder.findById(id, view);
            if (loadingLottie == null) break missing;
            id = 2131362972;
            ImageView generateStateIv = (ImageView) ViewFinder.findById(id, view);
            if (generateStateIv == null) break missing;
            id = 2131363104;
            if ((LinearLayout) ViewFinder.findById(id, view) == null) break missing;
            id = 2131363113;
            LinearLayoutCompat settingsContainer = (LinearLayoutCompat) ViewFinder.findById(id, view);
            if (settingsContainer == null) break missing;
            id = 2131363149;
            LinearLayout regenerateLayout = (LinearLayout) ViewFinder.findById(id, view);
            if (regenerateLayout == null) break missing;
            id = 2131363157;
            LinearLayout simplifyLayout = (LinearLayout) ViewFinder.findById(id, view);
            if (simplifyLayout == null) break missing;
            id = 2131363158;
            LinearLayout stopGenerateLayout = (LinearLayout) ViewFinder.findById(id, view);
            if (stopGenerateLayout == null) break missing;
            id = 2131363160;
            if ((LinearLayout) ViewFinder.findById(id, view) == null) break missing;
            id = 2131363523;
            RecyclerView pictureSizeRv = (RecyclerView) ViewFinder.findById(id, view);
            if (pictureSizeRv == null) break missing;
            id = 2131363524;
            RecyclerView videoStyleRv = (RecyclerView) ViewFinder.findById(id, view);
            if (videoStyleRv == null) break missing;
            id = 2131363559;
            RelativeLayout collapseLayout = (RelativeLayout) ViewFinder.findById(id, view);
            if (collapseLayout == null) break missing;
            id = 2131363676;
            NestedScrollView contentScroll = (NestedScrollView) ViewFinder.findById(id, view);
            if (contentScroll == null) break missing;
            id = 2131363678;
            ScrollView settingsScroll = (ScrollView) ViewFinder.findById(id, view);
            if (settingsScroll == null) break missing;
            id = 2131363937;
            TextView abbreviationInfoTv = (TextView) ViewFinder.findById(id, view);
            if (abbreviationInfoTv == null) break missing;
            id = 2131363977;
            TextView titleTv = (TextView) ViewFinder.findById(id, view);
            if (titleTv == null) break missing;
            id = 2131364023;
            TextView wordCountTv = (TextView) ViewFinder.findById(id, view);
            if (wordCountTv == null) break missing;
            id = 2131364027;
            TextView hintTv = (TextView) ViewFinder.findById(id, view);
            if (hintTv == null) break missing;
            id = 2131364029;
            TextView generateVideoTv = (TextView) ViewFinder.findById(id, view);
            if (generateVideoTv == null) break missing;
            id = 2131364084;
            TextView clearTv = (TextView) ViewFinder.findById(id, view);
            if (clearTv == null) break missing;
            id = 2131364110;
            TextView autoStartTipTv = (TextView) ViewFinder.findById(id, view);
            if (autoStartTipTv == null) break missing;
            id = 2131364113;
            TextView copyTv = (TextView) ViewFinder.findById(id, view);
            if (copyTv == null) break missing;
            id = 2131364267;
            TextView makingTipTv = (TextView) ViewFinder.findById(id, view);
            if (makingTipTv == null) break missing;
            id = 2131364305;
            TextView descTv = (TextView) ViewFinder.findById(id, view);
            if (descTv == null) break missing;
            id = 2131364330;
            TextView mixModeTv = (TextView) ViewFinder.findById(id, view);
            if (mixModeTv == null) break missing;
            id = 2131364376;
            TextView rewritePointsTipTv = (TextView) ViewFinder.findById(id, view);
            if (rewritePointsTipTv == null) break missing;
            id = 2131364513;
            if ((TextView) ViewFinder.findById(id, view) == null) break missing;
            id = 2131364522;
            TextView toggleTv = (TextView) ViewFinder.findById(id, view);
            if (toggleTv == null) break missing;
            id = 2131364528;
            TextView moreStyleTv = (TextView) ViewFinder.findById(id, view);
            if (moreStyleTv == null) break missing;
            id = 2131364545;
            TextView generateStateTv = (TextView) ViewFinder.findById(id, view);
            if (generateStateTv == null) break missing;
            id = 2131364556;
            TextView captionConfigTv = (TextView) ViewFinder.findById(id, view);
            if (captionConfigTv == null) break missing;
            id = 2131364566;
            TextView loadingTipTv = (TextView) ViewFinder.findById(id, view);
            if (loadingTipTv == null) break missing;
            id = 2131364636;
            TextView styleTitleTv = (TextView) ViewFinder.findById(id, view);
            if (styleTitleTv == null) break missing;
            id = 2131364638;
            TextView aiModeTv = (TextView) ViewFinder.findById(id, view);
            if (aiModeTv == null) break missing;
            id = 2131364807;
            if (ViewFinder.findById(id, view) == null) break missing;
            ConstraintLayout root = (ConstraintLayout) view;
            // Views passed to the constructor become binding fields; three more are assigned right
            // after.
            binding = new ActivityScriptAnswerBinding(root, bgmVoiceSelect, personSelect, pointsView,
                    toolbar, mixStyleWidget, likeIv, reportIv, dislikeIv,
                    abbreviationCb, abbreviationLayout, toggleLayout, pictureSizeLayout, captionLayout,
                    videoStyleLayout, headerLayout, rewriteLayout, scriptEdit, toggleArrowIv,
                    tipIv, scrollBottomIv, loadingLottie, generateStateIv, settingsContainer,
                    regenerateLayout, simplifyLayout, stopGenerateLayout, pictureSizeRv,
                    videoStyleRv, collapseLayout, contentScroll, settingsScroll,
                    abbreviationInfoTv, titleTv, wordCountTv, hintTv, generateVideoTv,
                    clearTv, autoStartTipTv, copyTv, makingTipTv, descTv,
                    mixModeTv, rewritePointsTipTv, toggleTv, generateStateTv, captionConfigTv,
                    aiModeTv);
            binding.loadingTipTv = loadingTipTv;
            binding.styleTitleTv = styleTitleTv;
            binding.moreStyleTv = moreStyleTv;
            return root;
        }
        // Reached only through break missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Loads the first page of both history lists. viewModel must already exist, which
        // initViews provides, and the observers registered there receive the results.
        viewModel.loadRealismHistory(0);
        viewModel.loadAnimeHistory(0);
    }

    @Override
    public final void releaseData() {
        // 结束文字打印
        QuateTorPrinterEditText text = inputText;
        // Unfinished printing means a stream may still be running. The printer is stopped, model
        // requests cancelled and queued handler work dropped.
        if (!text.printFinished) {
            text.stopPrint();
            AiModelManage.getInstance().cancelRequests();
            handler.removeCallbacksAndMessages(null);
        }
        // The mix listener is cleared only when it belongs to this page, so one installed by
        // another instance stays.
        if (MixVideoTaskManager.listener instanceof ScheduleTaskDetailListener
                && ((ScheduleTaskDetailListener) MixVideoTaskManager.listener).activity == this) {
            MixVideoTaskManager.listener = null;
        }
    }

    @Override
    public final void initViews() {
        // Runs at creation and again from onNewIntent. pointsMap, the adapters and the launch
        // state are rebuilt each time. The text watcher, the scroll and layout listeners and the
        // observers are added only on the first run.
        funnelReporter = MivoViaFunnelReporter.getInstance();
        pointsMap = new HashMap<>();
        getWindow().setStatusBarColor(getColor(R.color.common_bg_color));
        Intent intent = getIntent();
        binding.toolbar.setPageTitle("视频剧本");
        binding.toolbar.setOnMivoViaToolBarClickListener(this);
        bgmVoiceWidget = binding.bgmVoiceSelect;
        inputText = binding.scriptEdit;
        inputText.setWidgetEditable(true);
        binding.personSelect.setSequelVideoListener(this);
        Gson gson = new Gson();
        // Saved settings from the previous submit; absent on first use.
        if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
            lastVideoSet = gson.fromJson(SpConfig.getLastVideoTaskSet(), LastVideoSetEntity.class);
        }
        ActivityRegistry.getInstance().register(this);
        // Cleared so a reused page does not keep the previous task; the launch branches below load
        // it again.
        task = null;
        // Each setter replaces the previous listener, so repeated runs leave one click listener
        // per view.
        binding.aiModeTv.setOnClickListener(this);
        binding.mixModeTv.setOnClickListener(this);
        binding.toggleLayout.setOnClickListener(this);
        binding.generateVideoTv.setOnClickListener(this);
        binding.clearTv.setOnClickListener(this);
        binding.regenerateLayout.setOnClickListener(this);
        binding.simplifyLayout.setOnClickListener(this);
        binding.stopGenerateLayout.setOnClickListener(this);
        binding.copyTv.setOnClickListener(this);
        binding.likeIv.setOnClickListener(this);
        binding.reportIv.setOnClickListener(this);
        binding.dislikeIv.setOnClickListener(this);
        binding.scrollBottomIv.setOnClickListener(this);
        binding.abbreviationInfoTv.setOnClickListener(this);
        binding.captionConfigTv.setOnClickListener(this); // 配置字幕
        bgmVoiceWidget.setOnUiUpdateCallback(this);

        // Caption defaults. A saved set without a description gets the default text and the
        // current position and size; otherwise its own values are used. The style id is looked up
        // in captionStyleList, with FONT_WB as fallback.
        if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
            LastVideoSetEntity lastVideoSetEntity = new Gson().fromJson(SpConfig.getLastVideoTaskSet(), LastVideoSetEntity.class);
            captionConfigContent = lastVideoSetEntity.captionConfigContent;
            if (TextUtils.isEmpty(captionConfigContent)) {
                captionConfigContent = "白字黑边/18号字/位置底部";
                lastVideoSetEntity.setSubtitlePosition(subtitlePosition);
                lastVideoSetEntity.setSubtitleSize(subtitleSize);
            }
            subtitlePosition = lastVideoSetEntity.getSubtitlePosition();
            subtitleSize = lastVideoSetEntity.getSubtitleSize();
            int styleId = lastVideoSetEntity.captionStyleId;
            CaptionStyle style = CaptionStyle.FONT_WB;
            for (CaptionStyle item : CaptionStyle.captionStyleList) {
                if (item.styleId == styleId) {
                    style = item;
                    break;
                }
            }
            captionStyle = style;
        } else {
            captionConfigContent = "白字黑边/18号字/位置底部";
        }
        binding.captionConfigTv.setText(captionConfigContent);

        binding.collapseLayout.setOnClickListener(this);
        binding.abbreviationCb.setOnCheckedChangeListener(this);
        // First-run guard. listenersAdded itself is set only near the end of this method, so every
        // guard in the first run sees false.
        if (!listenersAdded) {
            inputText.addTextChangedListener(new ScriptAnswerTextWatcher(this));
            binding.contentScroll.setOnScrollChangeListener(new ScriptScrollListener(this));
            ConstraintLayout rootView = binding.rootView;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));
        }
        // Creates the shared type manager once, under a class lock.
        if (AiMixVideoTypeManager.instance == null) {
            synchronized (AiMixVideoTypeManager.class) {
                if (AiMixVideoTypeManager.instance == null) {
                    AiMixVideoTypeManager.instance = new AiMixVideoTypeManager();
                }
            }
        }
        // 请求混剪视频的标签列表
        ScriptTabsCallback tabsCallback = new ScriptTabsCallback(this);
        // The tag list request posts the app code and the attribution parameter. Results go
        // through TagListCallback to ScriptTabsCallback.
        String tagUrl = "https://app.videobox.example".concat("/papp/listtag");
        String params = AttributionHelper.getAcsParam();
        DataService.postEnqueue(tagUrl, new FormBody.Builder().add("appCode", "quatetor").add("param", params).build(),
                new TagListCallback(tabsCallback));
        fromType = intent.getIntExtra("fromType", -1);
        fromInspiration = intent.getBooleanExtra("isFromInspiration", false);
        // A missing source toasts and finishes. finish does not return, so the rest of initViews
        // still runs.
        if (fromType == -1) {
            ToastUtils.show(this, "请检查网络后重试");
            finish();
        } else {
            // Auto launches start streaming at once from the task's theme and hide the header.
            if (fromType == ScriptSource.Auto.id) {
                ownScript = false;
                abbreviated = false;
                task = UserManage.getTaskEntity(intent.getStringExtra("taskID"));
                showLoading();
                binding.headerLayout.setVisibility(View.GONE);
                AiModelManage.getInstance().requestBigModel(2, currentTheme(), false, this::onChatStream);
                UserManage.recordFuncUse(UserManage.funcIdTextDraw);
            }

            if (fromType == ScriptSource.Custom.id) {
                // The test account prints its preset script over 3 s, then goes to pollInput as if
                // it were a streamed answer.
                if (UserManage.isFuncTestMode()) {
                    // 测试账号：使用预置剧本并模拟打字
                    bgmVoiceWidget.setVisibility(View.GONE);
                    binding.generateVideoTv.setEnabled(true);
                    String testingString = UserManage.getUserBean().mivoViaFuncTestScript;
                    inputText.setTextNeedPrint(testingString);
                    inputText.setPrintTotalTime(3000); // 仿打字总时长3s
                    inputText.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                        @Override
                        public void onPrintComplete() {
                            pollInput();
                        }
                    });
                    inputText.startPrint();
                } else {
                    // Normal Custom launches show the passed text at once, count it and price it
                    // via initAbbreviation.
                    String answer = intent.getStringExtra("KEY_BUNDLE_DATA");
                    if (!TextUtils.isEmpty(answer)) {
                        inputText.setTextNow(answer);
                        updateWordCount(answer);
                        inputText.setEnabled(true);
                        initAbbreviation();
                    }
                    binding.headerLayout.setVisibility(View.GONE);
                    binding.toolbar.setNewTalkVisible(false);
                    binding.rewriteLayout.setVisibility(View.GONE);
                    // Long enough text shows the auto-start tip, hides the clear button and posts
                    // a delayed task 2 s later.
                    if (!TextUtils.isEmpty(answer) && countChars(answer) >= UserManage.minLimit) {
                        binding.autoStartTipTv.setVisibility(View.VISIBLE);
                        binding.clearTv.setVisibility(View.GONE);
                        handler.postDelayed(new androidx.activity.m_2(18, this), 2000L);
                    }
                }
            }
            // History tasks load their state asynchronously: mix tasks through the schedule query,
            // AI tasks through fetchTaskDetail, which ends in onTaskDetailResult and bindTaskDetail.
            if (fromType == ScriptSource.History.id) {
                binding.generateVideoTv.setEnabled(true);
                String taskID = intent.getStringExtra("taskID");
                TaskEntity entity = UserManage.getTaskEntity(taskID);
                task = entity;
                // A missing local task counts as an AI task and goes to fetchTaskDetail. Mix tasks
                // install ScheduleTaskDetailListener, which releaseData later removes, and query
                // the schedule parsed from the stored value.
                boolean isMixFlag = entity != null ? entity.isMixVideoStyle : false;
                if (isMixFlag) {
                    // 混剪视频
                    MixVideoTaskManager.listener = new ScheduleTaskDetailListener(this);
                    DataService.queryMixSchedule(CommonUtils.parseSchedule(entity.schedule).toString(),
                            entity.taskID, new MixVideoScheduleCallback());
                } else {
                    VideoManage.fetchTaskDetail(taskID, this);
                }
            }
        }
        // The AI-mode size list is rebuilt on every run, and answerBuilder is reset.
        setupPictureSizeList();
        answerBuilder = new StringBuilder();
        // Any existing like or dislike for the task is fetched, and LikeStatusCallback handles it.
        if (task != null) {
            DataService.getEnqueue("https://app.videobox.example/papp/ai_video/like_or_dislike_list?taskIds=" + task.taskID + "&step=2",
                    new LikeStatusCallback(this));
        }
        // A new style adapter each run. Its items arrive from the style query below, and
        // bindTaskDetail searches them later.
        videoStyleAdapter = new VideoStyleAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.videoStyleRv.setLayoutManager(manager);
        binding.videoStyleRv.setAdapter(videoStyleAdapter);
        videoStyleAdapter.itemClickListener = this;
        if (!listenersAdded) {
            binding.videoStyleRv.addOnScrollListener(new ScrollStateListener(this));
        }
        DataService.getEnqueue("https://app.videobox.example/papp/ai_video/query_video_style", new ScriptAnswerCallback(this));
        // ViewModelProvider returns the same stored instance for this activity on later runs,
        // which is why observers are added only once.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(VideoHistoryViewModel.class);
        if (!listenersAdded) {
            listenersAdded = true;
            viewModel.realismHistoryLiveData.observe(this, new ScriptListObserver(this));
            viewModel.animeHistoryLiveData.observe(this, new ScriptPageObserver(this));
        }
    }
}
