/*
 * Shows a bottom-sheet dialog where the user either picks an AI voice for a blessing text or
 * records one, and a pair of tabs switches between the two views. Callers set templateText and
 * exampleEntity before showing it. onStart hands both to the AI voice view and also creates the
 * main-thread handler that the posted reset and loading actions need. In AI mode the confirm
 * button checks the typed text locally, posts the loading action and sends the text to a server
 * audit over OkHttp, and RiskWordsCallback carries the result back through the voice view. In
 * record mode it hands off to the record view. Dismissing stops any voice preview, releases the
 * recorder and posts a reset.
 */
package bless.ui;

import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;

import lorbevik.adapter.VoiceBgmAdapter;
import lorbevik.task.LorbeVikTaskHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.FormHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.dispatch.ActivityHolder;

import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.presenters.RiskWordsCallback;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.widgets.LorbeVikAiVoiceView;
import com.belmevel.libaibless.widgets.LorbeVikResultCallback;
import com.belmevel.libaibless.widgets.AudioRecordView;

import app.base.BaseDialog;

import java.util.List;

import app.lorrotor.HomeTab;

import okhttp3.FormBody;
import okhttp3.Request;

import app.task.BlessTextTask;

public final class BlessVoiceDialog extends BaseDialog
        implements View.OnClickListener {


    public RelativeLayout loadingLayout;
    /**
     * True while the AI voice tab is active. show() and the confirm button branch on it, and
     * within this class only the two tab clicks change it.
     */
    public boolean isAiVoiceMode = true;
    public LorbeVikAiVoiceView aiVoiceView;
    /**
     * Created in onStart, not in the constructor, so resetVoiceState and postStartLoading, and
     * through them dismiss, assume onStart has already run.
     */
    public Handler mainHandler;
    /**
     * This field and templateText are read once in onStart, so values set after the dialog has
     * started reach the voice view only at the next onStart.
     */
    public LorbeVikExampleEntity exampleEntity;
    public String templateText;
    public TextView aiVoiceTab;
    public TextView recordVoiceTab;

    public BlessVoiceDialog(@NonNull Context context) {
        super(context, R.style.DialogBlessVoice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_bless_voice;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first. Then playback is stopped, the play mark is cleared,
        // the recorder is released and a reset is posted to the main thread.
        super.dismiss();
        aiVoiceView.voiceAdapter.setPlayingPosition(-1);
        VoiceBgmAdapter voiceAdapter = aiVoiceView.voiceAdapter;
        AudioRecordUtils.getInstance(voiceAdapter.context).stopAudioPlay();
        voiceAdapter.setPlayingPosition(-1);
        recordView.release();
        resetVoiceState();
    }

    public void resetVoiceState() {
        // The action is built from code 12 and this dialog, and it runs on the main looper after
        // dismiss has returned.
        mainHandler.post(new DelayedTaskRunnable(12, this));
    }

    public void postStartLoading() {
        // Goes through the same main-thread handler, so it also needs onStart to have run. The
        // confirm button calls it just before enqueuing the audit request.
        mainHandler.post(new SwitchActionRunnable(19, this));
    }

    public ImageView closeButton;
    public TextView noVoiceButton;
    public TextView correctButton;
    public AudioRecordView recordView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stretches the window to full width, fits its height to the content and pins it to the
        // bottom of the screen, with the dialog's own window animation style.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBlessVoiceAnimStyle);
        closeButton = findViewById(R.id.img_setting_close);
        loadingLayout = findViewById(R.id.rl_loading);
        noVoiceButton = findViewById(R.id.tv_no_voice);
        aiVoiceTab = findViewById(R.id.tv_ai_voice);
        recordVoiceTab = findViewById(R.id.tv_record_voice);
        FrameLayout voiceTypeLayout = findViewById(R.id.frame_voice_type);
        aiVoiceView = findViewById(R.id.ai_bless_ai_voice);
        recordView = findViewById(R.id.ai_bless_record_voice);
        correctButton = findViewById(R.id.tv_voice_correct);
        // Gives the AI voice view a reference to this dialog, set here so it is in place before
        // onStart first passes template data to the view.
        aiVoiceView.loadingDialog = this;
        closeButton.setOnClickListener(this);
        noVoiceButton.setOnClickListener(this);
        aiVoiceTab.setOnClickListener(this);
        recordVoiceTab.setOnClickListener(this);
        correctButton.setOnClickListener(this);

        recordView.setOnButtonListener(new RecordListener(this));
    }

    /** Lets the record view tell this dialog that a recording was reset. */
    public static final class RecordListener implements AudioRecordView.ButtonListener {
        public final BlessVoiceDialog dialog;

        public RecordListener(BlessVoiceDialog dialog) {
            this.dialog = dialog;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mainHandler = new Handler(Looper.getMainLooper());
        aiVoiceView.pendingText = templateText;
        aiVoiceView.setTemplateData(exampleEntity);
    }

    public static final int defaultIndex = 0;

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so onCreate and onStart have already run. Outside the debug
        // channel, if the first timbre in the voice adapter reports getIsDoing, the voice view's
        // click handler is posted on the view's own handler to run 3000 ms later. A null or empty
        // adapter skips this.
        if (isAiVoiceMode) {
            LorbeVikAiVoiceView voiceView = aiVoiceView;
            if (!UserManage.isDebugChannel()) {
                VoiceBgmAdapter voiceAdapter = voiceView.voiceAdapter;
                if (voiceAdapter != null && voiceAdapter.items.size() > 0) {
                    List<LorbeVikVoiceBgmEntity.TimbresDTO> timbres = voiceView.voiceAdapter.items;
                    if (timbres.size() != 0 && timbres.get(0).getIsDoing()) {
                        voiceView.mainHandler.postDelayed(voiceView.clickHandler, 3000L);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        }else if (view == noVoiceButton) {
            // Record states 2 and 3 block leaving the dialog, and the toasts ask the user to
            // finish recording or playback first. Otherwise a null voice selection is saved and
            // the dialog closes.
            if (recordView.getRecordState()==2){
                Toast.makeText(getContext(), "请先结束祝福语录制", Toast.LENGTH_SHORT).show();
                return;
            }
            if (recordView.getRecordState()==3){
                Toast.makeText(getContext(), "请先结束祝福语播放", Toast.LENGTH_SHORT).show();
                return;
            }
            LorbeVikTaskHelper.saveSelectedVoice(null);
            dismiss();
        } else if (view == aiVoiceTab) {
            // Switching back to AI voice is refused in the same two record states, while switching
            // to recording below has no such check.
            if (recordView.getRecordState()==2){
                Toast.makeText(getContext(), "祝福语录制中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            if (recordView.getRecordState()==3){
                Toast.makeText(getContext(), "祝福语播放中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            aiVoiceTab.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_464646)));
            recordVoiceTab.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(com.belmevel.baselib.R.color.color_trans_0)));
            aiVoiceView.setVisibility(View.VISIBLE);
            recordView.setVisibility(View.GONE);
            correctButton.setVisibility(View.VISIBLE);
            isAiVoiceMode = true;
        } else if (view == recordVoiceTab) {
            recordVoiceTab.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_464646)));
            aiVoiceTab.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(com.belmevel.baselib.R.color.color_trans_0)));
            aiVoiceView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            // The confirm button is hidden only in record state 4. In any other state it keeps
            // whatever visibility it had, and the AI tab sets it back to visible.
            if (recordView.getRecordState()==4){
                correctButton.setVisibility(View.GONE);
            }
            isAiVoiceMode = false;
        } else if (view == correctButton) {
            if (isAiVoiceMode) {
                QuateTorPrinterEditText inputEditText = aiVoiceView.inputEditText;
                if (inputEditText.isPrinting) {//如果有接合在输出就不处理了
                    Toast.makeText(getContext(), "祝福语生成中，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text feeds the length checks and the task, while the audit below
                // sends the untrimmed editor text.
                String text = inputEditText.getText().toString().trim();
                int textNumber = UserManage.removeWhitespace(text).length();
                if (textNumber == 0) {
                    Toast.makeText(getContext(), "请输入祝福语", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count is the length after UserManage.removeWhitespace, compared with > so
                // that the limit itself is allowed: with a limit of 50, a count of 50 passes and
                // 51 is rejected.
                if (textNumber > UserManage.vipLevelLimitA) {
                    Toast.makeText(getContext(), "字数超限制啦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Loading is posted before the request goes out, and this method never clears it.
                postStartLoading();
                //风险词 调用API  2、审核文字
                LorbeVikAiVoiceView voiceView = aiVoiceView;
                BlessTextTask textTask = new BlessTextTask(this, 4, text);
                String auditText = voiceView.inputEditText.getText().toString();
                LorbeVikResultCallback resultCallback = new LorbeVikResultCallback(voiceView, textTask);
                boolean warnFlag = AliOssWarnCheckPresenter.textViolated;
                int funcId = HomeTab.AI_BLESSING.id;
                // The static violation flag is reset to false before this text's audit request is
                // sent.
                AliOssWarnCheckPresenter.textViolated = false;
                // The form holds appCode, the attribution param and the URL-encoded editor text.
                // It is passed with funcId and the field name "type" to AiFuncUtils.addFormField,
                // which returns the final body.
                FormBody body = AiFuncUtils.addFormField(funcId,
                        FormHelper.formOf("appCode", "quatetor", "param", AttributionHelper.getAcsParam())
                                .add("text", NetworkUtils.encode(auditText)),
                        "type");
                String url = "https://server.example".concat("/papp/ali/text_audit_v3");
                Request request = new Request.Builder().post(body).url(url).build();
                // enqueue runs the call on OkHttp's own threads, so onClick returns at once.
                // RiskWordsCallback receives the function id, the audited text and a
                // LorbeVikResultCallback that wraps the voice view and the BlessTextTask built
                // with code 4.
                DataService.getOkHttpClient().newCall(request).enqueue(new RiskWordsCallback(funcId, resultCallback, auditText));
            }else {
                // In record mode the confirm action goes to the record view, with an
                // ActivityHolder built from code 19 and this dialog.
                recordView.setAudioReport(new ActivityHolder(19, this));

            }

        }
    }
}
