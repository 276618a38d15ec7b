/*
 * Builds the greeting-voice panel: it inflates a layout, checks that each required child view
 * exists, wires a greeting text editor, a horizontal scene list and a horizontal timbre list, and
 * requests the scene list from the server. Tapping a scene or the regenerate text sends a single
 * user-role prompt to the shared AiCopywriter, and the results come back through the
 * LorbeVikBigModelCallback that this view installs. isGenerating and the loading dialog mark a
 * request in flight. Tapping a timbre selects it, opens the recording screen, or starts, stops or
 * switches a preview through the shared AudioRecordUtils instance, and the adapter's playing
 * position is kept in step. The view models come from the current activity, so the view must be
 * built while that activity is a BaseBindActivity.
 */
package com.belmevel.libaibless.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbevik.adapter.GiveForSceneAdapter;
import lorbevik.adapter.VoiceBgmAdapter;
import lorbevik.task.LorbeVikTaskHelper;

import app.base.ViewHolder;
import app.ui.binding.SettingsPanelBinding;
import callback.AiBlessVoiceCallback;
import app.lorrotor.ChatRole;
import app.json.JsonParser;
import app.dallavo.AppUtils;
import app.lifecycle.ViewModelFactory;

import bless.ui.BlessVoiceDialog;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.manager.AiCopywriter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libaibless.entities.LorbeVikSceneEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.vm.BlessGiveForCallback;
import com.belmevel.libaibless.vm.VoiceBgmListCallback;
import com.belmevel.libaibless.vm.LorbeVikSettingViewModel;

import app.core.AppContext;

import java.util.ArrayList;

import okhttp3.FormBody;

import com.belmevel.libaibless.vm.AiBlessAiVoiceViewModel;

// AI祝福语音视图：祝福语输入与生成、祝福场景选择、音色选择与试听
public class LorbeVikAiVoiceView extends FrameLayout implements View.OnClickListener,
        ViewHolder.OnItemClickListener,
        ViewHolder.OnItemClickListener2,
        AiBlessVoiceCallback, blesswidgets.AiVoiceViewHolder {

    public interface Listener {

    }

    /**
     * Scoped to the current activity; its giveForResult and bgmListResult drive the scene and
     * timbre lists, and the network callbacks are given this instance.
     */
    public AiBlessAiVoiceViewModel viewModel;
    /**
     * Also activity-scoped; only its ownerResult is observed here.
     */
    public LorbeVikSettingViewModel settingViewModel;
    /**
     * Set true whenever a greeting request starts, and false when the user clears the input.
     */
    public boolean isGenerating;

    /**
     * Last tapped scene; it is stored before the network check, so a later requestGreeting uses
     * its prompt even if the tap itself was refused offline.
     */
    public LorbeVikSceneEntity scene; // 祝福场景数据
    /**
     * Chosen by tapping a row's frame or check area; previewing a timbre does not change it.
     */
    public LorbeVikVoiceBgmEntity.TimbresDTO selectedTimbre; // 音色

    public QuateTorPrinterEditText.PrinterStepListener printerListener;
    /**
     * Shown through postStartLoading at the start of each generation request.
     */
    public BlessVoiceDialog loadingDialog;

    public String pendingText;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public Handler mainHandler;
    public QuateTorPrinterEditText inputEditText;
    // 输入字数提示
    public TextView inputLimitText;
    // 删除祝福输入内容
    public TextView clearInputText;
    // 随机祝福，也就是重新生成
    public TextView randomBlessText;
    // 祝福场景
    public RecyclerView forRecyclerView;
    public GiveForSceneAdapter sceneAdapter;
    // 语音列表
    public RecyclerView voiceRecyclerView;
    public VoiceBgmAdapter voiceAdapter;
    public LorbeVikStopRunnable clickHandler;

    /**
     * Created on the first preview and reused for every later one; when playback completes it
     * clears the adapter's playing row.
     */
    public AudioRecordUtils.PlaybackListener playCallback;

    /**
     * Both shorter constructors chain to the three-argument one with null attrs and style 0.
     */
    public LorbeVikAiVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public LorbeVikAiVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final Context context;

    public SettingsPanelBinding binding;

    public LorbeVikAiVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = (Context) AiFuncUtils.weakContext(context);
        mainHandler = new Handler(Looper.getMainLooper());

        // Inflated without attaching, so every child lookup can run before the root is added to
        // this view.
        final View root = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_bless_ai_voice_view, this, false);

        // 逐个查找布局中的控件，缺少任何一个都抛出异常
        int id = R.id.container_content;
        // id always holds the ID of the last lookup, so when one returns null the code falls
        // through to the throw with that ID; a missing tv_input_limit, for example, puts its
        // resource name in the message.
        ConstraintLayout containerContent = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
        if (containerContent != null) {
            id = R.id.et_input;
            QuateTorPrinterEditText etInput = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, root);
            if (etInput != null) {
                id = R.id.recycler_view_for;
                RecyclerView recyclerViewFor = (RecyclerView) ViewFinder.findChildViewById(id, root);
                if (recyclerViewFor != null) {
                    id = R.id.recycler_view_voice;
                    RecyclerView recyclerViewVoice = (RecyclerView) ViewFinder.findChildViewById(id, root);
                    if (recyclerViewVoice != null) {
                        id = R.id.tv_clear_input;
                        TextView tvClearInput = (TextView) ViewFinder.findChildViewById(id, root);
                        if (tvClearInput != null) {
                            id = R.id.tv_input_limit;
                            TextView tvInputLimit = (TextView) ViewFinder.findChildViewById(id, root);
                            if (tvInputLimit != null) {
                                id = R.id.tv_random_bless;
                                TextView tvRandomBless = (TextView) ViewFinder.findChildViewById(id, root);
                                if (tvRandomBless != null) {
                                    // Reached only when all seven child views were found.
                                    binding = new SettingsPanelBinding((ConstraintLayout) root, containerContent,
                                            etInput, recyclerViewFor, recyclerViewVoice, tvClearInput, tvInputLimit,
                                            tvRandomBless);

                                    inputEditText = etInput;
                                    inputLimitText = tvInputLimit;
                                    clearInputText = tvClearInput;
                                    randomBlessText = tvRandomBless;

                                    forRecyclerView = recyclerViewFor;
                                    voiceRecyclerView = recyclerViewVoice;

                                    // 输入键盘监听
                                    LorbeVikVoiceTextWatcher textWatcher = new LorbeVikVoiceTextWatcher(this);
                                    etInput.addTextChangedListener(textWatcher);
                                    inputEditText.setWidgetEditable(true);

                                    randomBlessText.setOnClickListener(this);
                                    clearInputText.setOnClickListener(this);

                                    if (clickHandler == null) {
                                        clickHandler = new LorbeVikStopRunnable(this);
                                    }

                                    // Both adapters report back to this view: scene taps through
                                    // OnItemClickListener, timbre taps through
                                    // OnItemClickListener2.
                                    sceneAdapter = new GiveForSceneAdapter(this.context);
                                    sceneAdapter.setOnItemClickListener(this);
                                    forRecyclerView.setAdapter(sceneAdapter);
                                    forRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

                                    voiceAdapter = new VoiceBgmAdapter(this.context);
                                    voiceAdapter.setOnItemClickListener2(this);
                                    voiceRecyclerView.setAdapter(voiceAdapter);
                                    voiceRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

                                    // AiCopywriter sends generation results to this view through
                                    // this callback, which is handed to the shared instance below.
                                    final LorbeVikBigModelCallback callback = new LorbeVikBigModelCallback(this);
                                    // These are static slots, so the most recently built view
                                    // replaces any earlier one as the target.
                                    LorbeVikTaskHelper.aiVoiceViewHolder = LorbeVikAiVoiceView.this;

                                    if (AiCopywriter.instance == null) {
                                        AiCopywriter.instance = new AiCopywriter();
                                    }
                                    AiCopywriter.instance.view = callback;

                                    addView(binding.getRoot());
                                    // Assumes the current activity is a BaseBindActivity, or the
                                    // cast fails; the observers use it as lifecycle owner, so they
                                    // stay registered until that activity is destroyed.
                                    BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
                                    final ViewModelProvider provider = new ViewModelProvider(activity, new ViewModelFactory());
                                    viewModel = provider.get(AiBlessAiVoiceViewModel.class);
                                    settingViewModel = provider.get(LorbeVikSettingViewModel.class);

                                    viewModel.giveForResult.observe(activity, new LorbeVikSceneObserver(this));
                                    viewModel.bgmListResult.observe(activity, new LorbeVikTimbresObserver(this));
                                    settingViewModel.ownerResult.observe(activity, new LorbeVikOwnerObserver(this));

                                    // 加载祝福场景列表
                                    FormBody body = AiFuncUtils.addFormField(1, new FormBody.Builder(), "type");
                                    // Sent after the observers are attached; BlessGiveForCallback
                                    // receives the same view model they observe.
                                    DataService.Companion.getEnqueue("https://api.greeting.example/papp/ai_greet/scene_list",
                                            body, new BlessGiveForCallback(viewModel));
                                    // A successful build returns here; reaching the lines below
                                    // means one of the lookups returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns true when offline and shows a toast, so each caller can bail out with a single if.
     */
    private boolean getIsNetDisconnection() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!isAvailable) {
            Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        return !isAvailable;
    }

    private boolean getIsTryListenPlay() {
        // Asks the shared player whether any audio is playing, whichever timbre it is.
        return AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay();
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Requests the timbre list for the given template and at once shows the template's description
     * in the editor, without waiting for the response.
     */
    public void setTemplateData(LorbeVikExampleEntity scene) {
        // 按模板加载音色列表
        AppContext.getCurrentActivity();
        // The attribution value is sent with appCode and templateId; the response is handled by
        // VoiceBgmListCallback, which is given this view's viewModel.
        String acsParam = AttributionHelper.getAcsParam();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = AiFuncUtils.addFormField(scene.id,
                builder.add("acsparam", acsParam).add("appCode", "quatetor"), "templateId");
        DataService.Companion.getEnqueue("https://api.greeting.example/papp/ai_greet/audio_list", body,
                new VoiceBgmListCallback(viewModel));
        // 输入框
        inputEditText.setTextNow(scene.description);
    }

    /**
     * Scene-list tap: the model is cast to LorbeVikSceneEntity, so the scene adapter must supply
     * that type.
     */
    @Override
    public final void onItemClick(ViewHolder holder, Object model, int position) {
        final LorbeVikSceneEntity clickEntity = (LorbeVikSceneEntity) model;
        scene = clickEntity;

        if (this.getIsNetDisconnection()) return;

        loadingDialog.postStartLoading();
        isGenerating = true;

        // Uses the clicked scene's prompt. When it is empty, requestGreeting falls back to the
        // default prompt, and it repeats the network check, loading and flag itself.
        final String sysContent = clickEntity.incantation;
        if (TextUtils.isEmpty(sysContent)) {
            // 切换场景，生成贺词
            requestGreeting();
        } else {
            // Same request as requestGreeting, but with the scene's own prompt: the printer is
            // reset and a one-message list with the user role is sent.
            inputEditText.resetPrinter();
            UserManage.getIncantation(2);

            final ArrayList<AiBaiduChatMessage> prompts = new ArrayList<>();
            final AiBaiduChatMessage systemMessage = new AiBaiduChatMessage();
            systemMessage.role = ChatRole.User.role;
            systemMessage.content = sysContent;
            prompts.add(systemMessage);

            if (AiCopywriter.instance == null) {
                AiCopywriter.instance = new AiCopywriter();
            }
            AiCopywriter.instance.requestBlessingCopy(prompts);
        }
    }

    /**
     * Timbre-list tap: view is the exact child that was tapped, and it is compared by identity
     * with the row's views to pick the action.
     */
    @Override
    public final void onItemClick(ViewHolder holder, View view, Object model, int position) {
        final LorbeVikVoiceBgmEntity.TimbresDTO clickEntity = (LorbeVikVoiceBgmEntity.TimbresDTO) model;

        if (this.getIsNetDisconnection()) return;

        int itemViewType = holder.getItemViewType();
        final ImageView startPlayView = (ImageView) holder.getView(R.id.img_audio_play);
        // Rows of this type carry frame, add, change and retry views; other rows carry a click
        // area and a checkbox.
        if (itemViewType == 100) { // 添加音色类型
            final ImageView frameImageView = (ImageView) holder.getView(R.id.img_voice_frame);
            final ImageView attachImageView = (ImageView) holder.getView(R.id.img_add_owner_voice);
            final ImageView reloadVoiceImageView = (ImageView) holder.getView(R.id.img_change_voice);
            final FrameLayout retryFrameView = (FrameLayout) holder.getView(R.id.frame_retry);
            if (view == frameImageView) {
                selectedTimbre = clickEntity;
                new JsonParser().toJson(selectedTimbre);
                voiceAdapter.selectVoice(selectedTimbre);
            } else if (view == attachImageView || view == reloadVoiceImageView || view == retryFrameView) {
                voiceAdapter.setPlayingPosition(-1);
                AudioRecordUtils.getInstance(voiceAdapter.context).stopAudioPlay();
                voiceAdapter.setPlayingPosition(-1);
                // 打开录音页面
                AppUtils.startActivity(AppContext.getCurrentActivity(), SoundRecordActivity.class);
            } else if (view == startPlayView) {
                // While anything is playing, the tap goes to toggleTryListen to stop or switch;
                // otherwise it starts a preview.
                if (this.getIsTryListenPlay()) {
                    toggleTryListen(clickEntity);
                } else {
                    playTimbre(clickEntity);
                }
            }

        } else {
            final View clickView = holder.getView(R.id.view_click_check);
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);

            // Selection is triggered by the view_click_check area.
            if (view == clickView) {
                selectedTimbre = clickEntity;
                voiceAdapter.selectVoice(selectedTimbre);
            } else if (view == startPlayView) {
                if (this.getIsTryListenPlay()) {
                    toggleTryListen(clickEntity);
                } else {
                    playTimbre(clickEntity);
                }
            }
        }

    }

    /**
     * 贺词生成
     */
    public final void requestGreeting() {
        // Offline, nothing changes and only a toast appears, so loading and isGenerating stay as
        // they were.
        if (this.getIsNetDisconnection()) return;

        loadingDialog.postStartLoading();
        isGenerating = true;
        inputEditText.resetPrinter();
        UserManage.getIncantation(2);

        final String currentContent;
        // Falls back to the built-in prompt when no scene was tapped or the tapped scene has no
        // prompt; a scene whose incantation is empty, for example, uses the default.
        if (scene == null || TextUtils.isEmpty(scene.incantation)) {
            currentContent = "给我生成一段蛇年祝福语，我需要发朋友圈，要求在50字以内。";
        } else {
            currentContent = scene.incantation;
        }
        final ArrayList<AiBaiduChatMessage> prompts = new ArrayList<>();
        final AiBaiduChatMessage systemMessage = new AiBaiduChatMessage();
        systemMessage.role = ChatRole.User.role;
        systemMessage.content = currentContent;
        prompts.add(systemMessage);

        if (AiCopywriter.instance == null) {
            AiCopywriter.instance = new AiCopywriter();
        }
        AiCopywriter.instance.requestBlessingCopy(prompts);
    }

    // 试听中再次点击：同一音色则停止，否则切换播放
    public final void toggleTryListen(LorbeVikVoiceBgmEntity.TimbresDTO clickEntity) {
        final AudioRecordUtils recordUtils = AudioRecordUtils.getInstance(AppContext.getCurrentActivity());
        if (recordUtils.getIsAudioPlay()) {
            voiceAdapter.setPlayingPosition(-1);
            if (recordUtils.playedId == clickEntity.id) {
                recordUtils.stopAudioPlay();
            } else { // 先停再切
                recordUtils.stopAudioPlay();
                // playTimbre returns at once while the player still reports playing, so this
                // switch depends on stopAudioPlay having cleared that state.
                playTimbre(clickEntity);
            }
        }
    }

    public final void playTimbre(final LorbeVikVoiceBgmEntity.TimbresDTO clickEntity) {
        final AudioRecordUtils recordUtils = AudioRecordUtils.getInstance(AppContext.getCurrentActivity());
        // Previews never overlap: a new one starts only after the current one has stopped.
        if (recordUtils.getIsAudioPlay()) return;

        if (playCallback == null) {
            playCallback = new AudioRecordUtils.PlaybackListener() {
                @Override
                public final void onPlaybackPrepared(int playedId) {
                }

                @Override
                public final void onPlaybackCompleted(int playedId) {
                    LorbeVikAiVoiceView.this.voiceAdapter.setPlayingPosition(-1);
                }
            };
        }

        // Debug channels play audioUrl as a local path; other channels stream it and also pass the
        // id, which toggleTryListen later compares with playedId. Either way the adapter marks
        // this timbre as playing.
        if (UserManage.isDebugChannel()) {
            recordUtils.playAudioFromPath(clickEntity.audioUrl, playCallback);
            voiceAdapter.setPlayingVoice(clickEntity);
        } else {
            recordUtils.playFromUrl(clickEntity.id, clickEntity.audioUrl, playCallback);
            voiceAdapter.setPlayingVoice(clickEntity);
        }
    }

    /**
     * Clearing also resets isGenerating; the random button reruns requestGreeting with the
     * remembered scene.
     */
    @Override
    public final void onClick(View v) {
        if (v == clearInputText) {
            isGenerating = false;
            inputEditText.setText("");
        } else if (v == randomBlessText) {
            requestGreeting();
        }
    }
}
