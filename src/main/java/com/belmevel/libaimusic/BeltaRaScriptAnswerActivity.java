/*
 * Runs the lyrics screen of the music feature, where lyrics are streamed, loaded or typed, then
 * checked and submitted to start song generation. initFromIntent reads the launch extras and picks
 * a path: a debug preset, a no-lyrics report, a saved history record, caller-supplied lyrics, an
 * inspiration entry, or a streamed request to the big model whose chunks onResult appends to
 * scriptBuffer. scriptBuffer is then compared with the editor text, so lyrics the user has edited
 * are audited before they are submitted. The generate button validates length, permissions and the
 * VIP gate, and may audit the title or lyrics through warnCheckListener, whose WarnCheckTask
 * resumes submission. Submission goes through reportMusicScript, or through startMajorTask when
 * UserManage.isTgSwitchOn() is true; presenter results are posted to uiHandler so their runnables
 * touch views on the main thread.
 */
package com.belmevel.libaimusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppContext;
import com.belmevel.baselib.utils.AttributionHelper;
import app.binding.MainLayoutBinding;
import app.callback.BigModelCallback;
import app.callback.WarnCheckCallback;
import com.belmevel.baselib.utils.FileUtils;
import app.dispatch.CallbackDispatcher;
import dispatch.DispatchRunnable;
import app.dispatch.TextPrintCallback;
import app.guide.ActionRunnable;
import state.LoadingStateRunnable;
import style.StyleResultRunnable;
import task.StartTaskRunnable;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopAudioBornRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.pop.PopStartAudioCatchRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.pop.PopMusicStyle;
import com.belmevel.libaimusic.presenters.BeltaRaScriptPresenter;
import com.belmevel.libaimusic.presenters.MusicStyleByContentPresenter;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.StartMajorTaskCallback;
import com.belmevel.libaimusic.viewmodel.SongViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import app.lorrotor.AiTaskType;
import app.lorrotor.CreateMode;
import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.lorrotor.ScriptSource;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class BeltaRaScriptAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.BeltaRaStyleDataView, BigModelCallback {
    public MainLayoutBinding binding;

    /**
     * Text passed in the KEY_BUNDLE_DATA extra. For the Custom source it holds the lyrics, or,
     * when empty, the random label that resolveStyle picks. For the Auto source it is returned as
     * the idea content.
     */
    public String bundleData;
    public PopAudioBornRemind bornRemindPopup;
    public BeltaRaScriptPresenter musicPresenter;
    /**
     * Title last taken from the lyrics or the source data. onClick compares it with the title
     * field, and only a title that differs and is not blank gets a separate audit.
     */
    public String songName = "";
    /**
     * Lyrics as produced by the source or the stream, before any user edit. If it still equals the
     * editor text at submit time, the lyrics audit is skipped.
     */
    public StringBuilder scriptBuffer = new StringBuilder();
    public PopNetworkRemind networkPopup;
    public ArrayList itemList = new ArrayList<>();
    public int sourceType;
    /**
     * Feedback state for the lyrics, as refreshLikeButtons reads it: 1 liked, 2 disliked, anything
     * else none.
     */
    public int likeState = 0;
    public String typeName = "";
    public String genderName = "";
    public String emotionName = "";
    public String instrumentName = "";
    public String rhythmName = "";
    public SongViewModel songViewModel;
    public BeltaRaPlayViewModel playViewModel;
    /**
     * Sent as the last argument of reportMusicScript on the unaudited submit path here and after a
     * lyrics audit in WarnCheckTask.
     */
    public String extraParam = "";
    public int noWordType;
    /**
     * Used both as the report target id and as the id sent with like feedback.
     */
    public int reportId = -1;
    public PopIllegalReport illegalReportPopup;
    /**
     * Every presenter result, the delayed retry of sendCheckedWords and the collapse animation go
     * through this handler, so removeCallbacksAndMessages(null) cancels all of them at once.
     */
    public final MainThreadHandler uiHandler = new MainThreadHandler();
    /**
     * Audit results are handed to runOnUiThread, because WarnCheckTask hides loading, shows
     * dialogs and clicks views.
     */
    public WarnCheckCallback warnCheckListener = new WarnCheckCallback() {
        @Override
        public final void onDetailResult(int code, int checkType, String result, String extra, boolean isRisk) {
            BeltaRaScriptAnswerActivity.this.runOnUiThread(
                    new WarnCheckTask(BeltaRaScriptAnswerActivity.this, code, result, checkType, isRisk));
        }
    };
    public AiInspirationDetailEntity.ResultBean inspirationBean;
    public PrinterListener styleState;
    public FunnelEventReporter eventTracker;
    /**
     * When true, updateWordCount shows the counter even for the Auto source.
     */
    public boolean forceCount = false;
    public PopStartAudioCatchRemind catchRemindPopup;
    public PopMusicStyle stylePopup;
    /**
     * Scroll position saved at the moment the advanced options are expanded.
     */
    public int savedScrollY = 0;
    /**
     * When set, expanding the advanced options hides the scroll-to-bottom button.
     */
    public boolean showScrollButton;
    /**
     * Tells the viewGroup3 click which way to act. true means generation was stopped earlier, so
     * the next click regenerates; false means the click stops the current stream.
     */
    public boolean isGenerating;

    /**
     * Starts the screen as a Custom-source request with the AIWordMusic no-word type. data becomes
     * bundleData: the lyrics, or empty, in which case a random label is streamed instead.
     */
    public static void launch(FragmentActivity activity, String data) {
        Intent intent = new Intent(activity, BeltaRaScriptAnswerActivity.class);
        intent.putExtra("fromType", ScriptSource.Custom.id);
        intent.putExtra("musicNoWord", ScriptSource.AIWordMusic.id);
        intent.putExtra("KEY_BUNDLE_DATA", data);
        activity.startActivity(intent);
    }

    /**
     * Bound to the main looper, so messages and posted runnables run on the UI thread whichever
     * thread sent them.
     */
    public class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // This message code drives only the one-second retry loop of sendCheckedWords.
            if (what == 4101859) {
                BeltaRaScriptAnswerActivity.this.sendCheckedWords();
            }
        }
    }

    /**
     * Picks a label for the Custom source with no data. The choice is written back into
     * bundleData, so later calls, such as a regenerate click, reuse the same label instead of
     * drawing again.
     */
    public final String resolveStyle() {
        if (sourceType == ScriptSource.Custom.id && TextUtils.isEmpty(bundleData)) {
            String[] emotionOptions = new String[]{"爱情", "亲情", "友情"};
            int index = new Random().nextInt(emotionOptions.length);
            bundleData = emotionOptions[index];
        }
        return bundleData;
    }

    /**
     * Chooses the model id for the stream request. With scriptModelValV3 == 3 every source gets
     * 170. Otherwise the Auto source gets 42 and any other source gets 43. When the Tg switch is
     * on, 131 replaces all of these.
     */
    public final int getModelType() {
        boolean useV3Model = UserManage.getUserBean().scriptModelValV3 == 3;
        int modelType = useV3Model ? 170 : 42;
        // Recomputes for non-Auto sources, so the value from the line above survives only for the
        // Auto source.
        if (sourceType != ScriptSource.Auto.id) {
            modelType = (UserManage.getUserBean().scriptModelValV3 == 3) ? 170 : 43;
        }
        if (UserManage.isTgSwitchOn()) {
            return 131;
        } else {
            return modelType;
        }
    }

    /**
     * Takes the title from between the first 《 and the first 》 in scriptBuffer, e.g.
     * "《Rain》\nverse" gives "Rain", and "《》" gives an empty title.
     */
    public final void extractSongName() {
        try {
            String text = scriptBuffer.toString();
            if (text.contains("《") && text.contains("》")) {
                this.songName = text.substring(text.indexOf("《") + 1, text.indexOf("》"));
                ((EditText) binding.view2).setText(songName);
            }
        } catch (Exception e) {
            // Reached when 》 comes before 《, because substring then gets an end index below its
            // start and throws. The title is cleared rather than left half-set.
            this.songName = "";
            ((EditText) binding.view2).setText("");
            e.printStackTrace();
        }
    }

    /**
     * Returns the lyrics sent for generation. With two *** markers it keeps the text between them,
     * e.g. "intro***body***outro" gives "body". With a single marker it keeps everything after it,
     * e.g. "abc***rest" gives "rest". If the markers touch (start + 3 == end), the text is kept as
     * it is.
     */
    public final String getTruncatedWords() {
        String words = binding.printerEditText.getText().toString();
        if (words.contains("***")) {
            int start = words.indexOf("***");
            int end = words.lastIndexOf("***");
            if (start == end) {
                words = words.substring(start + 3);
            } else if (start + 3 < end) {
                words = words.substring(start + 3, end);
            }
        }
        // Any cut shorter than 50 characters (raw length, counting spaces and newlines) is
        // dropped, and the whole editor text is used instead.
        if (words.length() < 50) {
            words = binding.printerEditText.getText().toString();
        }
        return words;
    }

    /**
     * Returns 0 for the no-lyrics flow, which is the Auto source with NoWordMusic or a saved
     * history record whose words are empty, and 1 otherwise. initFromIntent branches on it, and
     * the remind popups finish the screen on dismiss when it is 0.
     */
    public final int getGenerateMode() {
        if (sourceType == ScriptSource.Auto.id && noWordType == ScriptSource.NoWordMusic.id) {
            return 0;
        }
        if (sourceType == ScriptSource.History.id) {
            int musicId = getIntent().getIntExtra("musicId", -1);
            BeltaRaListEntity music = MusicProgressManage.findMusicById(musicId);
            // A missing id or an unknown record falls through to 1, and initFromIntent then
            // reports the lost data.
            if (musicId != -1 && music != null && TextUtils.isEmpty(music.getMusicWords())) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Idea text sent with each report: bundleData for the Auto source, the saved inspiration for a
     * history record that is found, and "" in every other case.
     */
    public final String getIdeaContent() {
        if (sourceType == ScriptSource.Auto.id) {
            return bundleData;
        } else if (sourceType == ScriptSource.History.id) {
            int musicId = getIntent().getIntExtra("musicId", -1);
            BeltaRaListEntity music = MusicProgressManage.findMusicById(musicId);
            if (musicId != -1 && music != null) {
                return music.getMusicInspiration();
            }
        }
        return "";
    }

    /**
     * Length without newlines and spaces, e.g. "ab c\nd" counts 4. Tabs and other whitespace still
     * count. Both the submit limits and the on-screen counter use this count.
     */
    public final int countChars(String input) {
        return input.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    /**
     * The like-state observer is registered before initFromIntent runs, because initFromIntent can
     * finish the activity early.
     */
    @Override
    public final void initData() {
        playViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(BeltaRaPlayViewModel.class);
        playViewModel.likeStateLiveData.observe(this, new ResultObserver(0, this));
        initFromIntent();
    }

    /**
     * Relies on binding from inflateContentView and on musicPresenter from initViews, so both must
     * have run before this.
     */
    public final void initFromIntent() {
        sourceType = getIntent().getIntExtra("fromType", -1);
        noWordType = getIntent().getIntExtra("musicNoWord", -1);
        this.bundleData = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        // -1 means the fromType extra was absent. With no source the screen cannot choose a flow,
        // so it closes.
        if (sourceType == -1) {
            FileUtils.showToast(this, "请检查网络后重试");
            finish();
            return;
        }
        // Custom with no lyrics also asks the presenter for incantations with this fixed id list.
        // The same case then falls through to the last else, which streams from the big model.
        if (sourceType == ScriptSource.Custom.id && TextUtils.isEmpty(bundleData)) {
            getPresenter().getIncantation("19,2,34,41,42,43,46,48,49,57,58,131", null);
        }
        // On the debug channel, lyrics come from the four test values in the user settings. If any
        // of them is empty, a toast is shown and the screen closes.
        if (UserManage.isDebugChannel()) {
            if (!TextUtils.isEmpty(UserManage.getUserBean().beltaRaFuncTestWords)
                    && !TextUtils.isEmpty(UserManage.getUserBean().beltaRaFuncTestName)
                    && !TextUtils.isEmpty(UserManage.getUserBean().beltaRaFuncTestImgPath)
                    && !TextUtils.isEmpty(UserManage.getUserBean().beltaRaFuncTestType)) {
                this.bundleData = UserManage.getUserBean().beltaRaFuncTestWords;
                scriptBuffer.append(bundleData);
                binding.printerEditText.setText(bundleData);
                runOnUiThread(new AnswerViewRunnable(this, 1));
                binding.printerEditText.setWidgetEditable(true);
                songName = UserManage.getUserBean().beltaRaFuncTestName;
                ((EditText) binding.view2).setText(songName);
                binding.viewGroup10.setVisibility(View.GONE);

                typeName = UserManage.getUserBean().beltaRaFuncTestType;
                emotionName = "默认";
                instrumentName = "默认";
                rhythmName = "默认";
                genderName = "随机";

                // Highlights view5, the random-gender chip, to match genderName, using the same
                // drawables that the view5 click applies.
                binding.view4.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
                binding.view6.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
                binding.view5.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1c294c_round14);

                ((TextView) binding.view7).setText(typeName);
                binding.textView3.setText(instrumentName);
                binding.textView10.setText(rhythmName);
                binding.textView5.setText(emotionName);
            } else {
                Toast.makeText(this, "请在调试模式中设置相关内容", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (getGenerateMode() == 0) {
            showLoading();
            binding.viewGroup3.setVisibility(View.GONE);
            binding.viewGroup1.setVisibility(View.GONE);
            String idea = NetworkUtils.encode(getIdeaContent());
            musicPresenter.reportMusicScript(true, "", 1, idea, "", "");
        } else {
            // getGenerateMode already sends history records with empty words to the branch above,
            // so a record found here normally has words.
            if (sourceType == ScriptSource.History.id) {
                int musicId = getIntent().getIntExtra("musicId", -1);
                BeltaRaListEntity music = MusicProgressManage.findMusicById(musicId);
                if (musicId == -1 || music == null) {
                    FileUtils.showToast(this, "数据丢失，请重新生成");
                    finish();
                    return;
                }
                // Restores the saved lyrics, title and style names, and counts the loaded lyrics
                // as the generated text.
                if (!TextUtils.isEmpty(music.getMusicWords())) {
                    scriptBuffer.append(music.getMusicWords());
                    binding.printerEditText.setText(music.getMusicWords());
                    songName = music.getMusicName();
                    ((EditText) binding.view2).setText(music.getMusicName());
                    binding.viewGroup10.setVisibility(View.GONE);
                    binding.viewGroup3.setVisibility(View.GONE);
                    genderName = music.getMusicSelectSex();
                    typeName = music.getMusicSelectTypeName();
                    emotionName = music.getMusicSelectEmotionName();
                    instrumentName = music.getMusicSelectInstrumentsName();
                    rhythmName = music.getMusicSelectRhythmName();
                    binding.textView1.setVisibility(View.VISIBLE);
                    updateWordCount(music.getMusicWords());
                    likeState = music.getSongWordsLikeState();
                    binding.printerEditText.setWidgetEditable(true);
                    refreshLikeButtons();
                    // Saved funcDesc fields are, in order, type, emotion, instrument and gender,
                    // the same layout that startMajorTask writes. The -1 limit keeps trailing
                    // empty fields, so "pop,,," still yields four entries. A value with fewer than
                    // three commas would throw on arr[3].
                    if (UserManage.isTgSwitchOn()) {
                        // 高级参数
                        String[] arr = music.getFuncDesc().split(",", -1);
                        DataService.getGson().toJson(arr);
                        typeName = arr[0].trim();
                        emotionName = arr[1].trim();
                        instrumentName = arr[2].trim();
                        genderName = arr[3].trim();

                        // Empty fields become 随机, which startMajorTask turns back into empty
                        // strings on submit.
                        if (TextUtils.isEmpty(typeName)) {
                            typeName = "随机";
                        }
                        if (TextUtils.isEmpty(emotionName)) {
                            emotionName = "随机";
                        }
                        if (TextUtils.isEmpty(instrumentName)) {
                            instrumentName = "随机";
                        }
                        if (TextUtils.isEmpty(genderName)) {
                            genderName = "随机";
                        }
                        // Opens the advanced options when a specific instrument was saved, so the
                        // user can see it.
                        if (UserManage.isTgSwitchOn() && !TextUtils.isEmpty(instrumentName) && !"随机".equals(instrumentName)) {
                            toggleAdvanced();
                        }
                    }
                    ((TextView) binding.view7).setText(typeName);
                    binding.textView3.setText(instrumentName);
                    binding.textView10.setText(rhythmName);
                    binding.textView5.setText(emotionName);
                    // performClick goes through onClick, so the chip highlight and genderName are
                    // set together.
                    if (genderName.equals("男")) {
                        binding.view4.performClick();
                    } else if (genderName.equals("女")) {
                        binding.view6.performClick();
                    } else if (genderName.equals("随机")) {
                        binding.view5.performClick();
                    }
                }
            } else if (sourceType == ScriptSource.Custom.id && !TextUtils.isEmpty(bundleData)) {
                scriptBuffer.append(bundleData);
                binding.printerEditText.setText(bundleData);
                runOnUiThread(new ScrollDelayRunnable(this, 0));
                binding.printerEditText.setWidgetEditable(true);
                BeltaRaScriptPresenter presenter = this.musicPresenter;
                String content = NetworkUtils.encode(scriptBuffer.toString());
                presenter.subscribeObservable(DataService.getInstance().getMusicStyleByContent(content, "quatetor"),
                        new MusicStyleByContentPresenter(presenter, presenter.styleDataView));
                extractSongName();
                // With the Tg switch on, no report is sent until the user presses generate.
                if (UserManage.isTgSwitchOn()) {
                    return;
                }
                String idea = NetworkUtils.encode(getIdeaContent());
                musicPresenter.reportMusicScript(false, "", 1, idea, scriptBuffer.toString(), "");
            } else if (sourceType == ScriptSource.INSPIRATION.id) {
                String param = getIntent().getStringExtra("inspirationParam");
                if (TextUtils.isEmpty(param)) {
                    FileUtils.showToast(this, "数据丢失，请重新生成");
                    finish();
                    return;
                }
                inspirationBean = android.support.v4.media.AppHelper.fromJson(
                        AiInspirationDetailEntity.ResultBean.class, param);
                scriptBuffer.append(inspirationBean.getPrompts());
                binding.printerEditText.setText(inspirationBean.getPrompts());
                songName = inspirationBean.getTitle();
                ((EditText) binding.view2).setText(inspirationBean.getTitle());
                binding.viewGroup10.setVisibility(View.GONE);
                binding.viewGroup3.setVisibility(View.GONE);
                // The tag must have exactly five fields: type, emotion, instrument, rhythm,
                // gender. split without a limit drops trailing empty strings, so
                // "pop,happy,piano,slow," yields four fields, and in that case the names keep
                // their previous values.
                String[] paramType = inspirationBean.getMusicTag().split(",");
                if (paramType.length == 5) {
                    genderName = TextUtils.isEmpty(paramType[4]) ? "随机" : paramType[4];
                    typeName = TextUtils.isEmpty(paramType[0]) ? "流行" : paramType[0];
                    emotionName = TextUtils.isEmpty(paramType[1]) ? "欢快" : paramType[1];
                    instrumentName = TextUtils.isEmpty(paramType[2]) ? "默认" : paramType[2];
                    rhythmName = TextUtils.isEmpty(paramType[3]) ? "默认" : paramType[3];
                }
                ((TextView) binding.view7).setText(typeName);
                binding.textView3.setText(instrumentName);
                binding.textView10.setText(rhythmName);
                binding.textView5.setText(emotionName);
                binding.textView1.setVisibility(View.VISIBLE);
                updateWordCount(inspirationBean.getPrompts());
                // An inspiration starts with no feedback, so both like buttons are shown.
                likeState = 0;
                binding.printerEditText.setWidgetEditable(true);
                refreshLikeButtons();
            } else {
                showLoading();
                binding.viewGroup1.setVisibility(View.GONE);
                AiModelManage.getInstance().requestBigModel(getModelType(), resolveStyle(), false, this);
            }
        }
    }

    /**
     * Called for each streamed chunk.
     */
    @Override
    public final void onResult(int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, String text) {
        hideLoading();

        // A network error opens the retry UI and stops handling. A plain failure is ignored, so
        // the text received so far stays.
        if (i == ResultCode.NetworkError.code) {
            runOnUiThread(new ChatSendRunnable(this, 0));
            return;
        }
        if (i == ResultCode.Failure.code) {
            return;
        }
        // The chunk is added to scriptBuffer before the UI runnable runs, so the buffer can be
        // ahead of what the printer has shown.
        scriptBuffer.append(text);
        boolean isEnd = aiBaiduChatStreamResult.is_end;
        runOnUiThread(new ActionRunnable(this, 8, aiBaiduChatStreamResult));
    }

    /**
     * Feedback 1 shows a filled like and hides dislike, 2 does the reverse, and any other value
     * restores both buttons in their plain state.
     */
    public final void refreshLikeButtons() {
        if (likeState == 1) {
            binding.imageView1.setImageResource(R.mipmap.music_zan_s);
            binding.imageView3.setVisibility(View.GONE);
        } else if (likeState == 2) {
            binding.imageView3.setImageResource(R.mipmap.music_lan_s);
            binding.imageView1.setVisibility(View.GONE);
        } else {
            binding.imageView1.setImageResource(R.mipmap.music_zan);
            binding.imageView3.setImageResource(R.mipmap.music_lan);
            binding.imageView1.setVisibility(View.VISIBLE);
            binding.imageView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup is created once and reused. The dismiss listener is set again on every call, so it
     * always checks the current generate mode.
     */
    public final void showStartAudioRemind(String message) {
        if (catchRemindPopup == null) {
            catchRemindPopup = new PopStartAudioCatchRemind(AppContext.getCurrentActivity());
        }
        catchRemindPopup.remindMessage.setText(message);
        catchRemindPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // In the no-lyrics flow this screen has nothing to edit, so dismissing the remind
                // closes it.
                if (BeltaRaScriptAnswerActivity.this.getGenerateMode() == 0) {
                    BeltaRaScriptAnswerActivity.this.finish();
                }
            }
        });
        catchRemindPopup.showPopupWindow();
    }

    public final void showAudioBornRemind(String message) {
        if (bornRemindPopup == null) {
            bornRemindPopup = new PopAudioBornRemind(AppContext.getCurrentActivity());
        }
        bornRemindPopup.remindMsgView.setText(message);
        bornRemindPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (BeltaRaScriptAnswerActivity.this.getGenerateMode() == 0) {
                    BeltaRaScriptAnswerActivity.this.finish();
                }
            }
        });
        bornRemindPopup.showPopupWindow();
    }

    /**
     * currentType 1 to 4 comes from the four style rows (viewGroup8, 6, 5, 7). The current names
     * are copied in first, so the popup opens with them selected; the choice comes back through
     * TextPrintCallback 13.
     */
    public final void showMusicStyle(int currentType) {
        if (stylePopup == null) {
            stylePopup = new PopMusicStyle(this);
        }
        PopMusicStyle popup = stylePopup;
        popup.currentType = currentType;
        popup.typeName = typeName;
        popup.emotionName = emotionName;
        popup.instrumentName = instrumentName;
        popup.rhythmName = rhythmName;
        popup.refreshSelection(currentType);
        stylePopup.callback = new TextPrintCallback(13, this);
        stylePopup.showPopupWindow();
    }

    /**
     * Returns early while the popup is showing, so repeated errors do not stack popups. The
     * callback is replaced on each call so it carries the latest task type.
     */
    public final void showNetworkRemind(AiTaskType type) {
        BasePopupWindow basePopupWindow = this.networkPopup;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            return;
        }
        if (this.networkPopup == null) {
            this.networkPopup = new PopNetworkRemind(this);
        }
        this.networkPopup.callback = new NetworkRemindListener(this, type);
        this.networkPopup.showPopupWindow();
    }

    /**
     * Runs once the typing printer has finished. Before that it reschedules itself once per
     * second.
     */
    public final void sendCheckedWords() {
        String words = binding.printerEditText.getText().toString();
        if (binding.printerEditText.printFinished) {
            // Lyrics with illegal words stop here: printing is ended, and no style request or
            // report is sent.
            if (UserManage.containsIllegalWords(words)) {
                runOnUiThread(new TaskDispatchRunnable(23, this));
                binding.printerEditText.finishPrinting();
                return;
            }
            runOnUiThread(new LoadingStateRunnable(3, this, true));

            binding.printerEditText.finishPrinting();
            runOnUiThread(new LorbeVikDispatchRunnable(this, 2, words));
            BeltaRaScriptPresenter presenter = this.musicPresenter;
            String content = NetworkUtils.encode(scriptBuffer.toString());
            presenter.subscribeObservable(DataService.getInstance().getMusicStyleByContent(content, "quatetor"),
                    new MusicStyleByContentPresenter(presenter, presenter.styleDataView));
            extractSongName();
            UserManage.recordFuncUse(UserManage.funcIdZaltaRel);
            if (UserManage.isTgSwitchOn()) {
                return;
            }
            String idea = NetworkUtils.encode(getIdeaContent());
            // Sends the report with isAuto false, using the truncated lyrics.
            musicPresenter.reportMusicScript(false, "", 1, idea, getTruncatedWords(), "");
        } else {
            runOnUiThread(new LoadingStateRunnable(3, this, false));
            // Removing pending copies first keeps at most one retry queued, however often this is
            // called.
            uiHandler.removeMessages(4101859);
            uiHandler.sendEmptyMessageDelayed(4101859, 1000L);
        }
    }

    /**
     * Builds the form for the direct generation task. Its result goes to StartMajorTaskCallback
     * and then to songViewModel, which exists only when the Tg switch is on, and every caller here
     * checks that switch first.
     */
    public final void startMajorTask(boolean absolute) {
        // 随机 labels become empty strings, and the instrument also does for 默认. For example, type
        // 流行, emotion 随机, instrument 默认, gender 男 produce the description "流行,,,男". Rhythm is not
        // sent.
        String typeName = this.typeName;
        if ("随机".equals(typeName)) {
            typeName = "";
        }

        String emotionName = this.emotionName;
        if ("随机".equals(emotionName)) {
            emotionName = "";
        }

        String instrumentName = this.instrumentName;
        if ("随机".equals(instrumentName) || "默认".equals(instrumentName)) {
            instrumentName = "";
        }

        String gender = genderName;
        if ("随机".equals(gender)) {
            gender = "";
        }
        String musicDesc = typeName + "," + emotionName + "," + instrumentName + "," + gender;
        String inspiration = getIdeaContent();
        String prompt = getTruncatedWords();
        String title = ((EditText) binding.view2).getText().toString();
        SongViewModel viewModel = this.songViewModel;
        String acsParam = AttributionHelper.getAcsParam();
        FormBody body = new FormBody.Builder()
                .add("absoluteMusic", String.valueOf(1))
                .add("acsparam", acsParam)
                .add("appCode", "quatetor")
                .add("description", musicDesc)
                .add("inspiration", inspiration)
                .add("mode", String.valueOf(absolute ? 1 : 0))
                .add("prompt", prompt)
                .add("title", title)
                .build();
        DataService.Companion.postEnqueue("https://app.music.example/papp/ai_audio/master/start_task", body,
                new StartMajorTaskCallback(viewModel));
    }

    /**
     * Request 1001 is the image picker opened from the report popup, so the picked image is handed
     * back to that popup.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && illegalReportPopup != null) {
            illegalReportPopup.handlePickedImage(data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.constraintLayout5) {
            toggleAdvanced();
        } else if (v == binding.imageView6) {
            finish();
        } else if (v == binding.viewGroup3) {
            // Regenerate path. It returns early, without regenerating, when checkFuncUsePerm
            // returns true.
            if (isGenerating) {
                Context context = new WeakReference<Context>(this).get();
                if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdZaltaRel)) {
                    return;
                }
                isGenerating = false;
                binding.imageView9.setImageResource(R.mipmap.stop_reply);
                ((TextView) binding.view10).setText("终止生成");
                // The editor and scriptBuffer are cleared before the new stream, so new chunks do
                // not append to the old lyrics.
                binding.printerEditText.setText("");
                runOnUiThread(new LoadingStateRunnable(3, this, false));
                showLoading();
                scriptBuffer.setLength(0);
                AiModelManage.getInstance().requestBigModel(getModelType(), resolveStyle(), false, this);
                UserManage.recordFuncUse(UserManage.funcIdZaltaRel);
            } else {
                // Stop path. It ends the printer, removes every pending handler task (including a
                // queued sendCheckedWords retry) and cancels the stream.
                binding.printerEditText.finishPrinting();
                binding.imageView9.setImageResource(com.belmevel.baselib.R.mipmap.home_refuse);
                ((TextView) binding.view10).setText("重新生成");
                binding.printerEditText.stopPrint();
                uiHandler.removeCallbacksAndMessages(null);
                AiModelManage.getInstance().cancelRequests();
                binding.printerEditText.setEnabled(true);
                Toast.makeText(this, "已终止生成歌词", Toast.LENGTH_SHORT).show();
                isGenerating = true;
            }
        } else if (v == binding.viewGroup8) {
            showMusicStyle(1);
        } else if (v == binding.viewGroup6) {
            showMusicStyle(2);
        } else if (v == binding.viewGroup5) {
            showMusicStyle(3);
        } else if (v == binding.viewGroup7) {
            showMusicStyle(4);
        } else if (v == binding.imageView8) {
            binding.imageView8.setVisibility(View.GONE);
            // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
            binding.scrollView.fullScroll(130);
        } else if (v == binding.view4) {
            binding.view4.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1c294c_round14);
            binding.view6.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            binding.view5.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            genderName = "男";
        } else if (v == binding.view6) {
            binding.view4.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            binding.view6.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1c294c_round14);
            binding.view5.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            genderName = "女";
        } else if (v == binding.view5) {
            binding.view4.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            binding.view6.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14);
            binding.view5.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_1c294c_round14);
            genderName = "随机";
        } else if (v == binding.imageView2) {
            // A new popup is built on each click. It is kept in the field so that onActivityResult
            // can pass it the picked image.
            illegalReportPopup = new PopIllegalReport(this);
            illegalReportPopup.setTarget(9, "" + reportId);
            illegalReportPopup.reportSource = binding.printerEditText.getText().toString();
            illegalReportPopup.showPopupWindow();
            illegalReportPopup.setOnDismissListener(new PopupDismissListener(this));
        } else if (v == binding.imageView1) {
            // A repeated like is ignored. Otherwise the feedback goes through playViewModel, whose
            // result comes back through the like-state observer set up in initData.
            if (likeState == 1) {
                return;
            }
            playViewModel.submitFeedback(reportId, 1, 1, "");
        } else if (v == binding.imageView3) {
            if (likeState == 2) {
                return;
            }
            DialogHelper.showFeedbackOptions(6, new TextPrintCallback(21, this));
        } else if (v == binding.constraintLayout4) {
            if (UserManage.isDebugChannel()) {
                ActionRouter.getInstance().openHistory(HomeTab.AI_MUSIC.id);
                finish();
                return;
            }
            // Checks run in order: empty text, then too few counted characters, then too many. The
            // upper limit is maxSongWordsTg when the Tg switch is on, and maxSongWords otherwise.
            if (binding.printerEditText.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入歌词内容", Toast.LENGTH_SHORT).show();
                return;
            } else if (countChars(binding.printerEditText.getText().toString()) < UserManage.minSongWords) {
                Toast.makeText(this, "生成歌曲至少需要" + UserManage.minSongWords + "字哦", Toast.LENGTH_SHORT).show();
                return;
            } else if (countChars(binding.printerEditText.getText().toString()) > (UserManage.isTgSwitchOn() ? UserManage.maxSongWordsTg : UserManage.maxSongWords)) {
                Toast.makeText(this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                return;
            }
            String musicName = ((EditText) binding.view2).getText().toString();
            String prompt = binding.printerEditText.getText().toString();
            // true only for an inspiration that is unchanged: same title, same lyrics, and all
            // five tags equal to the current selections.
            boolean isSameParam = false;
            if (sourceType == ScriptSource.INSPIRATION.id && inspirationBean != null) {
                eventTracker.reportFunnelStep(4, FunnelEventReporter.inspirationFunnelId);
            }
            if (sourceType == ScriptSource.INSPIRATION.id && inspirationBean != null) {
                String[] paramType = inspirationBean.getMusicTag().split(",");
                if (musicName.equals(inspirationBean.getTitle()) &&
                        prompt.equals(inspirationBean.getPrompts()) &&
                        paramType.length == 5 &&
                        genderName.equals(paramType[4]) &&
                        typeName.equals(paramType[0]) &&
                        emotionName.equals(paramType[1]) &&
                        instrumentName.equals(paramType[2]) &&
                        rhythmName.equals(paramType[3])) {
                    // 参数相同
                    isSameParam = true;
                }
            }
            // The permission check runs for everything except an unchanged inspiration while
            // getUserSameNum() is 0 or less. If checkFuncUsePerm returns true, submission stops
            // here.
            if (UserManage.getUserSameNum() > 0 || !isSameParam) {
                Context context = new WeakReference<Context>(this).get();
                if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_MUSIC.id)) {
                    if (sourceType == ScriptSource.INSPIRATION.id && inspirationBean != null) {
                        eventTracker.reportFunnelStep(5, FunnelEventReporter.inspirationFunnelId);
                    }
                    return;
                }
            }
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.Callback callback = ActionRouter.getInstance().callback;
                Intent intent = new Intent();
                ((IApplication) callback).openVipPage(this, intent);
                return;
            }
            eventTracker.reportEvent(9, FunnelEventReporter.beltaRaFunnelId);
            eventTracker.reportEvent(6, FunnelEventReporter.beltaRaPageFunnelId);
            // An edited inspiration only records its funnel steps and goes on to the audit path
            // below. An unchanged one is submitted at once with the full editor text, with no
            // audit.
            if (sourceType == ScriptSource.INSPIRATION.id && inspirationBean != null) {
                if (!isSameParam) {
                    eventTracker.reportFunnelStep(4, FunnelEventReporter.inspirationEditedFunnelId);
                    eventTracker.reportFunnelStep(5, FunnelEventReporter.inspirationEditedFunnelId);
                } else {
                    showLoading();
                    if (UserManage.isTgSwitchOn()) {
                        startMajorTask(true);
                        return;
                    }
                    String idea = NetworkUtils.encode(getIdeaContent());
                    musicPresenter.reportMusicScript(true, "", 1, idea, prompt, "");
                    return;
                }
            }
            showLoading();
            // A changed, non-blank title is audited first. WarnCheckTask then stores the title in
            // songName and clicks this button again, so the second pass goes past this check.
            if (!songName.equals(musicName) && !TextUtils.isEmpty(musicName.trim())) {
                AliOssWarnCheckPresenter.auditLongText(CreateMode.BeltaRaName.id, warnCheckListener, musicName);
                return;
            }
            // Lyrics equal to scriptBuffer were never edited, so they are submitted without an
            // audit. Edited lyrics are audited, and WarnCheckTask submits them.
            if (scriptBuffer.toString().equals(binding.printerEditText.getText().toString())) {
                if (UserManage.isTgSwitchOn()) {
                    startMajorTask(false);
                    return;
                }
                String idea = NetworkUtils.encode(getIdeaContent());
                musicPresenter.reportMusicScript(true, "", 1, idea, getTruncatedWords(), extraParam);
            } else {
                AliOssWarnCheckPresenter.auditLongText(CreateMode.BeltaRaWords.id, warnCheckListener, prompt);
            }
        }
    }

    /**
     * Presenter results may arrive off the main thread, so each one is posted to uiHandler.
     */
    @Override
    public final void onMusicReportOnResult(int code, BeltaRaScriptReportEntity data, String scriptContent, boolean isAuto, int parseMode) {
        uiHandler.post(new ReportTaskRunnable(this, code, data, isAuto, parseMode));
    }

    @Override
    public final void onMusicStartTaskResult(int code, BeltaRaScriptReportEntity data, String scriptContent) {
        uiHandler.post(new StartTaskRunnable(this, code, data, scriptContent, 4));
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, BeltaRaRecStyleEntity styleEntity, String scriptContent) {
        uiHandler.post(new StyleResultRunnable(this, code, styleEntity));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The points view is shown only to VIP users, and its count is refreshed on every resume.
        int points = UserManage.getUserBean().beltaRaPoints;
        if (!UserManage.isVip()) {
            binding.view1.setVisibility(View.GONE);
        } else {
            binding.view1.setVisibility(View.VISIBLE);
        }
        ((QuateTorPointsView) binding.view1).setPointsCount(points);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Finds each required view in order. At the first one missing, it breaks out of the labelled
     * block with id still holding that view's id, and the exception message names its resource.
     */
    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_music_script_answer, null, false);
        int id;
        missingId:
        {
            id = R.id.ai_box_points;
            QuateTorPointsView quateTorPoints = (QuateTorPointsView) ViewFinder.find(id, view);
            if (quateTorPoints == null) {
                break missingId;
            }
            id = R.id.btn_good;
            ImageView btnGood = (ImageView) ViewFinder.find(id, view);
            if (btnGood == null) {
                break missingId;
            }
            id = R.id.btn_report;
            ImageView btnReport = (ImageView) ViewFinder.find(id, view);
            if (btnReport == null) {
                break missingId;
            }
            id = R.id.btn_rubbish;
            ImageView btnRubbish = (ImageView) ViewFinder.find(id, view);
            if (btnRubbish == null) {
                break missingId;
            }
            id = R.id.cl_bottom_set_bar;
            LinearLayoutCompat clBottomSetBar = (LinearLayoutCompat) ViewFinder.find(id, view);
            if (clBottomSetBar == null) {
                break missingId;
            }
            id = R.id.cl_instruments_layout;
            ConstraintLayout clInstrumentsLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (clInstrumentsLayout == null) {
                break missingId;
            }
            id = R.id.cl_music_gender_layout;
            ConstraintLayout clMusicGenderLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (clMusicGenderLayout == null) {
                break missingId;
            }
            id = R.id.cl_music_type_layout;
            ConstraintLayout clMusicTypeLayout = (ConstraintLayout) ViewFinder.find(id, view);
            if (clMusicTypeLayout == null) {
                break missingId;
            }
            id = R.id.container_born_music;
            ConstraintLayout containerBornMusic = (ConstraintLayout) ViewFinder.find(id, view);
            if (containerBornMusic == null) {
                break missingId;
            }
            id = R.id.control_show_param;
            ConstraintLayout controlShowParam = (ConstraintLayout) ViewFinder.find(id, view);
            if (controlShowParam == null) {
                break missingId;
            }
            id = R.id.et_input_music_name;
            EditText etInputMusicName = (EditText) ViewFinder.find(id, view);
            if (etInputMusicName == null) {
                break missingId;
            }
            id = R.id.et_script_content;
            QuateTorPrinterEditText etScriptContent = (QuateTorPrinterEditText) ViewFinder.find(id, view);
            if (etScriptContent == null) {
                break missingId;
            }
            id = R.id.ic_show_hint;
            ImageView icShowHint = (ImageView) ViewFinder.find(id, view);
            if (icShowHint == null) {
                break missingId;
            }
            id = R.id.img_loading;
            ImageView imgLoading = (ImageView) ViewFinder.find(id, view);
            if (imgLoading == null) {
                break missingId;
            }
            id = R.id.img_return_back;
            ImageView imgReturnBack = (ImageView) ViewFinder.find(id, view);
            if (imgReturnBack == null) {
                break missingId;
            }
            id = R.id.img_rocket_update;
            ImageView imgRocketUpdate = (ImageView) ViewFinder.find(id, view);
            if (imgRocketUpdate == null) {
                break missingId;
            }
            id = R.id.img_scroll_to_bottom;
            ImageView imgScrollToBottom = (ImageView) ViewFinder.find(id, view);
            if (imgScrollToBottom == null) {
                break missingId;
            }
            id = R.id.img_stop_born;
            ImageView imgStopBorn = (ImageView) ViewFinder.find(id, view);
            if (imgStopBorn == null) {
                break missingId;
            }
            id = R.id.linear_born_layout;
            LinearLayout linearBornLayout = (LinearLayout) ViewFinder.find(id, view);
            if (linearBornLayout == null) {
                break missingId;
            }
            id = R.id.linear_rhythm;
            LinearLayout linearRhythm = (LinearLayout) ViewFinder.find(id, view);
            if (linearRhythm == null) {
                break missingId;
            }
            id = R.id.linear_stop_born;
            LinearLayout linearStopBorn = (LinearLayout) ViewFinder.find(id, view);
            if (linearStopBorn == null) {
                break missingId;
            }
            id = R.id.ll_chose_sex;
            LinearLayoutCompat llChoseSex = (LinearLayoutCompat) ViewFinder.find(id, view);
            if (llChoseSex == null) {
                break missingId;
            }
            id = R.id.ll_instruments_type;
            LinearLayout llInstrumentsType = (LinearLayout) ViewFinder.find(id, view);
            if (llInstrumentsType == null) {
                break missingId;
            }
            id = R.id.ll_music_emotion;
            LinearLayout llMusicEmotion = (LinearLayout) ViewFinder.find(id, view);
            if (llMusicEmotion == null) {
                break missingId;
            }
            id = R.id.ll_music_rhythm;
            LinearLayout llMusicRhythm = (LinearLayout) ViewFinder.find(id, view);
            if (llMusicRhythm == null) {
                break missingId;
            }
            id = R.id.ll_music_type;
            LinearLayout llMusicType = (LinearLayout) ViewFinder.find(id, view);
            if (llMusicType == null) {
                break missingId;
            }
            id = R.id.rl_load_music_style;
            RelativeLayout rlLoadMusicStyle = (RelativeLayout) ViewFinder.find(id, view);
            if (rlLoadMusicStyle == null) {
                break missingId;
            }
            id = R.id.rl_music_name_layout;
            RelativeLayout rlMusicNameLayout = (RelativeLayout) ViewFinder.find(id, view);
            if (rlMusicNameLayout == null) {
                break missingId;
            }
            id = R.id.rl_music_song_tip;
            RelativeLayout rlMusicSongTip = (RelativeLayout) ViewFinder.find(id, view);
            if (rlMusicSongTip == null) {
                break missingId;
            }
            id = R.id.sv_content;
            NestedScrollView svContent = (NestedScrollView) ViewFinder.find(id, view);
            if (svContent == null) {
                break missingId;
            }
            // tv_ai_tip and tv_music_name_title are only checked to be present. They are not
            // passed to the binding.
            id = R.id.tv_ai_tip;
            if ((TextView) ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_born_num;
            TextView tvBornNum = (TextView) ViewFinder.find(id, view);
            if (tvBornNum == null) {
                break missingId;
            }
            id = R.id.tv_born_video;
            TextView tvBornVideo = (TextView) ViewFinder.find(id, view);
            if (tvBornVideo == null) {
                break missingId;
            }
            id = R.id.tv_instruments_type;
            TextView tvInstrumentsType = (TextView) ViewFinder.find(id, view);
            if (tvInstrumentsType == null) {
                break missingId;
            }
            id = R.id.tv_load_content;
            TextView tvLoadContent = (TextView) ViewFinder.find(id, view);
            if (tvLoadContent == null) {
                break missingId;
            }
            id = R.id.tv_music_emotion;
            TextView tvMusicEmotion = (TextView) ViewFinder.find(id, view);
            if (tvMusicEmotion == null) {
                break missingId;
            }
            id = R.id.tv_music_emotion_title;
            TextView tvMusicEmotionTitle = (TextView) ViewFinder.find(id, view);
            if (tvMusicEmotionTitle == null) {
                break missingId;
            }
            id = R.id.tv_music_gender_title;
            TextView tvMusicGenderTitle = (TextView) ViewFinder.find(id, view);
            if (tvMusicGenderTitle == null) {
                break missingId;
            }
            id = R.id.tv_music_instruments_title;
            TextView tvMusicInstrumentsTitle = (TextView) ViewFinder.find(id, view);
            if (tvMusicInstrumentsTitle == null) {
                break missingId;
            }
            id = R.id.tv_music_name_size;
            TextView tvMusicNameSize = (TextView) ViewFinder.find(id, view);
            if (tvMusicNameSize == null) {
                break missingId;
            }
            id = R.id.tv_music_name_title;
            if ((TextView) ViewFinder.find(id, view) == null) {
                break missingId;
            }
            id = R.id.tv_music_rhythm;
            TextView tvMusicRhythm = (TextView) ViewFinder.find(id, view);
            if (tvMusicRhythm == null) {
                break missingId;
            }
            id = R.id.tv_music_rhythm_title;
            TextView tvMusicRhythmTitle = (TextView) ViewFinder.find(id, view);
            if (tvMusicRhythmTitle == null) {
                break missingId;
            }
            id = R.id.tv_music_sex_man;
            TextView tvMusicSexMan = (TextView) ViewFinder.find(id, view);
            if (tvMusicSexMan == null) {
                break missingId;
            }
            id = R.id.tv_music_sex_random;
            TextView tvMusicSexRandom = (TextView) ViewFinder.find(id, view);
            if (tvMusicSexRandom == null) {
                break missingId;
            }
            id = R.id.tv_music_sex_woman;
            TextView tvMusicSexWoman = (TextView) ViewFinder.find(id, view);
            if (tvMusicSexWoman == null) {
                break missingId;
            }
            id = R.id.tv_music_type;
            TextView tvMusicType = (TextView) ViewFinder.find(id, view);
            if (tvMusicType == null) {
                break missingId;
            }
            id = R.id.tv_music_type_title;
            TextView tvMusicTypeTitle = (TextView) ViewFinder.find(id, view);
            if (tvMusicTypeTitle == null) {
                break missingId;
            }
            id = R.id.tv_show_hint;
            TextView tvShowHint = (TextView) ViewFinder.find(id, view);
            if (tvShowHint == null) {
                break missingId;
            }
            id = R.id.tv_stop_born;
            TextView tvStopBorn = (TextView) ViewFinder.find(id, view);
            if (tvStopBorn == null) {
                break missingId;
            }
            id = R.id.tv_tag;
            TextView tvTag = (TextView) ViewFinder.find(id, view);
            if (tvTag == null) {
                break missingId;
            }
            id = R.id.view_bottom_vague;
            View viewBottomVague = ViewFinder.find(id, view);
            if (viewBottomVague == null) {
                break missingId;
            }
            id = R.id.view_tips_no_change_bar;
            View viewTipsNoChangeBar = ViewFinder.find(id, view);
            if (viewTipsNoChangeBar == null) {
                break missingId;
            }
            id = R.id.view_top_bar;
            View viewTopBar = ViewFinder.find(id, view);
            if (viewTopBar == null) {
                break missingId;
            }
            binding = new MainLayoutBinding((ConstraintLayout) view, quateTorPoints,
                    btnGood, btnReport, btnRubbish, clBottomSetBar, clInstrumentsLayout,
                    clMusicGenderLayout, clMusicTypeLayout, containerBornMusic, controlShowParam,
                    etInputMusicName, etScriptContent, icShowHint, imgLoading, imgReturnBack, imgRocketUpdate,
                    imgScrollToBottom, imgStopBorn, linearBornLayout, linearRhythm,
                    linearStopBorn, llChoseSex, llInstrumentsType, llMusicEmotion,
                    llMusicRhythm, llMusicType, rlLoadMusicStyle, rlMusicNameLayout,
                    rlMusicSongTip, svContent, tvBornNum, tvBornVideo,
                    tvInstrumentsType, tvLoadContent, tvMusicEmotion, tvMusicEmotionTitle, tvMusicGenderTitle,
                    tvMusicInstrumentsTitle, tvMusicNameSize, tvMusicRhythm, tvMusicRhythmTitle, tvMusicSexMan,
                    tvMusicSexRandom, tvMusicSexWoman, tvMusicType, tvMusicTypeTitle, tvShowHint,
                    tvStopBorn, tvTag, viewBottomVague, viewTipsNoChangeBar, viewTopBar);
            switch (binding.layoutType) {
                case 0:
                    return binding.rootView;
                default:
                    return binding.rootView;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cancels the stream, the printer and queued handler work only while printing is unfinished.
     * Once printing has finished, nothing is cancelled here.
     */
    @Override
    public final void releaseData() {
        QuateTorPrinterEditText scriptContent = binding.printerEditText;
        if (!scriptContent.printFinished) {
            scriptContent.stopPrint();
            AiModelManage.getInstance().cancelRequests();
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Creates musicPresenter, which initFromIntent needs, and starts with the advanced options
     * collapsed.
     */
    @Override
    public final void initViews() {
        getWindow().setStatusBarColor(getColor(R.color.color_121212));
        musicPresenter = new BeltaRaScriptPresenter(this);
        binding.view4.setOnClickListener(this);
        binding.view6.setOnClickListener(this);
        binding.view5.setOnClickListener(this);
        binding.constraintLayout5.setOnClickListener(this);

        binding.viewGroup8.setOnClickListener(this);
        binding.viewGroup6.setOnClickListener(this);
        binding.viewGroup5.setOnClickListener(this);
        binding.viewGroup7.setOnClickListener(this);
        binding.viewGroup3.setOnClickListener(this);
        binding.imageView1.setOnClickListener(this);
        binding.imageView2.setOnClickListener(this);
        binding.imageView3.setOnClickListener(this);
        binding.constraintLayout4.setOnClickListener(this);
        binding.imageView8.setOnClickListener(this);
        binding.imageView6.setOnClickListener(this);
        eventTracker = FunnelEventReporter.getInstance();
        eventTracker.reportEvent(8, FunnelEventReporter.beltaRaFunnelId);
        eventTracker.reportEvent(5, FunnelEventReporter.beltaRaPageFunnelId);

        binding.imageView7.setVisibility(View.GONE);
        binding.imageView4.setVisibility(View.VISIBLE);
        binding.linearLayoutCompat.setVisibility(View.GONE);
        ((TextView) binding.view9).setText("展开高级选项");
        ((TextView) binding.view9).setTextColor(getColor(R.color.color_777777));
        // The same four labels are renamed depending on the Tg switch.
        if (UserManage.isTgSwitchOn()) {
            binding.textView7.setText("歌手性别");
            ((TextView) binding.view8).setText("音乐曲风");
            binding.textView6.setText("风格");
            binding.textView8.setText("音色");
        } else {
            binding.textView7.setText("歌声音色");
            ((TextView) binding.view8).setText("音乐流派");
            binding.textView6.setText("情绪");
            binding.textView8.setText("乐器");
        }
        ((EditText) binding.view2).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the title length against 25, e.g. "7/25". This counter is not enforced as
                // a limit here.
                binding.textView9.setText(s.length() + "/25");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        binding.printerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the lyrics, including streamed printing, refreshes the character
                // counter.
                updateWordCount(s.toString());
            }
        });
        binding.scrollView.setOnScrollChangeListener(new CallbackDispatcher(21, this));

        ViewAnimatorHelper viewAnimator = new ViewAnimatorHelper();
        viewAnimator.init(this);
        viewAnimator.target = binding.imageView5;
        // -1 repeats forever, so the loading icon spins one turn per 1000 ms with even speed.
        viewAnimator.repeatCount = -1;
        viewAnimator.addRotationAnimator(1000, 0.0F, 360.0F);
        viewAnimator.interpolator = new LinearInterpolator();
        viewAnimator.startAnimation(0);
        // songViewModel and its observer exist only when the Tg switch is on, which matches the
        // only callers of startMajorTask.
        if (UserManage.isTgSwitchOn()) {
            songViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(SongViewModel.class);
            songViewModel.taskResult.observe(this, new HttpResultCallback(this));
        }
    }

    /**
     * The expanded state is read from the label text rather than a field, so the two label strings
     * must stay exactly as written here.
     */
    public final void toggleAdvanced() {
        if (((TextView) binding.view9).getText().toString().equals("收起高级选项")) {
            ((TextView) binding.view9).setText("展开高级选项");
            // Collapsing hides the four sections, turns the arrow 180 degrees and runs a view
            // update 100 ms later.
            binding.constraintLayout1.setVisibility(View.GONE);
            binding.relativeLayout.setVisibility(View.GONE);
            binding.constraintLayout2.setVisibility(View.GONE);
            binding.constraintLayout3.setVisibility(View.GONE);
            binding.imageView4.setRotation(180.0F);
            uiHandler.postDelayed(new AnswerViewRunnable(this, 0), 100L);
            return;
        }
        // Expanding saves the scroll position, then shows the sections. viewGroup2 stays hidden
        // while the Tg switch is on.
        getWindow().setStatusBarColor(getColor(R.color.color_trans_black_80));
        savedScrollY = binding.scrollView.getScrollY();
        binding.imageView4.setRotation(0.0F);
        ((TextView) binding.view9).setText("收起高级选项");
        if (showScrollButton) {
            binding.imageView8.setVisibility(View.GONE);
        }
        binding.view3.setVisibility(View.VISIBLE);
        binding.constraintLayout1.setVisibility(View.VISIBLE);
        binding.relativeLayout.setVisibility(View.VISIBLE);
        binding.constraintLayout2.setVisibility(View.VISIBLE);
        binding.constraintLayout3.setVisibility(View.VISIBLE);
        if (UserManage.isTgSwitchOn()) {
            binding.viewGroup2.setVisibility(View.GONE);
        } else {
            binding.viewGroup2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the counter for every source except Auto, unless forceCount is set. A count above
     * the limit is drawn in red; with a limit of 500, for example, 520 shows a red "520" followed
     * by "/500".
     */
    public final void updateWordCount(String words) {
        int count = countChars(words);
        if (forceCount || sourceType != ScriptSource.Auto.id) {
            if (count > (UserManage.isTgSwitchOn() ? UserManage.maxSongWordsTg : UserManage.maxSongWords)) {
                binding.textView1.setText(Html.fromHtml("<font color='#FF0000'>" + count + "</font>/" + (UserManage.isTgSwitchOn() ? UserManage.maxSongWordsTg : UserManage.maxSongWords)));
            } else {
                binding.textView1.setText(count + "/" + (UserManage.isTgSwitchOn() ? UserManage.maxSongWordsTg : UserManage.maxSongWords));
            }
        }
    }
}
