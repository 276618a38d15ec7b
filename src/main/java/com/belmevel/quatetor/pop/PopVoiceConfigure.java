/*
 * Lets the user pick a voice and tune its emotion, speed and pitch in a bottom popup. A caller
 * records the opening voice with setVoice and calls showPopup, which shows the loading layout.
 * updateSelectedVoice then swaps in the content and sliders, while resetEmotionState and
 * setEmotionList refill the emotion row for each chosen voice. currentVoice is the edited state
 * these methods share. Confirm copies the slider and emotion values onto currentVoice and hands it
 * to the select widget held by the presenter. dismiss stops any playing audio before closing.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorSeekBar;

import java.util.List;

import app.click.ClickGuard;
import app.core.AppContext;
import app.guide.AiFuncUtils;
import app.ui.adapter.BgmVoiceAdapter2;
import app.ui.adapter.EmotionAdapter;
import razerdp.basepopup.BasePopupWindow;

/**
 * Voice picker: the voice list (filled by BgmVoicePresenter), the chosen voice's emotions, speed
 * and pitch. Confirm hands the configured voice to the select widget.
 */
public class PopVoiceConfigure extends BasePopupWindow implements View.OnClickListener {
    public View loadingLayout;
    public View emptyLayout;
    public View contentLayout;
    public View emotionLayout;
    public TextView noVoiceTip;
    public TextView confirmButton;
    public View closeView;
    public RecyclerView voiceRecycler;
    public RecyclerView emotionRecycler;
    public QuateTorSeekBar speedSlider;
    public QuateTorSeekBar pitchSlider;
    public BgmVoiceAdapter2 voiceAdapter;
    public EmotionAdapter emotionAdapter;
    /**
     * onClick casts this to BgmVoicePresenter to reach its selectCallback, so it must hold a
     * presenter before the user confirms.
     */
    public VoiceConfigureCallback voiceListener;
    public PlaybackStopListener playbackListener;
    /** 1 in mix mode (the saved mixVoiceId is restored), 0 otherwise (a "no voice" row is added). */
    public int mode;
    /** Set when opened from a task detail: the voice of the task stays, the saved one is not restored. */
    public boolean skipRestore;
    public BgmVoiceEntity currentVoice;
    /** The voice the popup was opened with; its emotion, speed and pitch are kept for that voice. */
    public BgmVoiceEntity voiceSettings;
    public QuateTorEmotionEntity selectedEmotion;

    public interface VoiceConfigureCallback {
        void onVoiceSelected(BgmVoiceEntity voice);
    }

    /**
     * voiceRecycler and emotionRecycler are assigned in onViewCreated, so the adapter setup below
     * relies on setContentView having run first. Voice row clicks go to VoiceItemClickListener
     * with this popup.
     */
    public PopVoiceConfigure(Activity activity) {
        super(activity);
        setContentView(createPopupById(R.layout.pop_voice_configure));
        setPopupGravity(Gravity.BOTTOM);
        Activity host = (Activity) AiFuncUtils.weakActivity(activity);
        voiceAdapter = new BgmVoiceAdapter2(host);
        voiceAdapter.setOnItemClickListener2(new VoiceItemClickListener(this));
        voiceRecycler.setAdapter(voiceAdapter);
        AiFuncUtils.setLinearLayout(LinearLayout.VERTICAL, voiceRecycler);
        emotionAdapter = new EmotionAdapter(host);
        // A tapped emotion becomes both the highlighted index and selectedEmotion, the value
        // confirm later saves. notifyDataChanged redraws the highlight.
        emotionAdapter.setOnItemClickListener2((holder, view, item, position) -> {
            emotionAdapter.selectedIndex = position;
            selectedEmotion = (QuateTorEmotionEntity) item;
            emotionAdapter.notifyDataChanged();
        });
        emotionRecycler.setAdapter(emotionAdapter);
        AiFuncUtils.setLinearLayout(LinearLayout.HORIZONTAL, emotionRecycler);
    }

    @Override
    public final void onViewCreated(View view) {
        loadingLayout = view.findViewById(R.id.voice_configure_loading);
        emptyLayout = view.findViewById(R.id.voice_configure_empty);
        contentLayout = view.findViewById(R.id.voice_configure_content);
        emotionLayout = view.findViewById(R.id.voice_configure_emotion_layout);
        noVoiceTip = view.findViewById(R.id.voice_configure_no_voice_tip);
        confirmButton = view.findViewById(R.id.voice_configure_confirm);
        closeView = view.findViewById(R.id.voice_configure_close);
        voiceRecycler = view.findViewById(R.id.voice_configure_list);
        emotionRecycler = view.findViewById(R.id.voice_configure_emotion_list);
        speedSlider = view.findViewById(R.id.voice_configure_speed);
        pitchSlider = view.findViewById(R.id.voice_configure_pitch);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    /** The voice already chosen (may be null) and whether it comes from a task detail. */
    public final void setVoice(BgmVoiceEntity voice, boolean fromTaskDetail) {
        currentVoice = voice;
        // voiceSettings keeps the opening voice after currentVoice changes, so applyVoiceSettings
        // can restore that voice's values.
        voiceSettings = voice;
        skipRestore = fromTaskDetail;
    }

    /** Shows the loading state until the voice list arrives. */
    public final void showPopup() {
        showPopupWindow();
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    public final void setCurrentVoice(BgmVoiceEntity voice) {
        currentVoice = voice;
    }

    public final void updateSelectedVoice(BgmVoiceEntity voice) {
        setCurrentVoice(voice);
        updateVoiceViews();
    }

    /** Shows the list, and the sliders of the current voice; the "no voice" row has no settings. */
    public final void updateVoiceViews() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // A null voice or the "no voice" row shows the tip and hides both sliders, and their
        // values are left untouched.
        boolean noVoice = currentVoice == null || currentVoice.getIsNoBgmOrVoice();
        noVoiceTip.setVisibility(noVoice ? View.VISIBLE : View.GONE);
        speedSlider.setVisibility(noVoice ? View.GONE : View.VISIBLE);
        pitchSlider.setVisibility(noVoice ? View.GONE : View.VISIBLE);
        if (!noVoice) {
            setSlider(speedSlider, currentVoice.speechSpeed);
            setSlider(pitchSlider, currentVoice.speechPitch);
        }
    }

    private static void setSlider(QuateTorSeekBar slider, String value) {
        // An empty value starts the slider at 1. Otherwise the string is parsed, so "1.5" gives
        // 1.5 and a non-numeric string throws NumberFormatException.
        slider.initialValue = TextUtils.isEmpty(value) ? 1f : Float.parseFloat(value);
        slider.initData();
    }

    /** Clears the emotion choice before another voice's emotions load. */
    public final void resetEmotionState() {
        selectedEmotion = null;
        // Index 0 and an empty list leave no emotion row shown until setEmotionList runs for the
        // new voice.
        emotionAdapter.selectedIndex = 0;
        emotionAdapter.setData(new java.util.ArrayList<>());
    }

    /** The opening settings apply again when the user goes back to that voice; others start at 1. */
    public final void applyVoiceSettings(BgmVoiceEntity voice, BgmVoiceEntity settings) {
        // Matching is by id. If the popup opened with voice 7 at speed "1.2", picking voice 9 sets
        // its speed and pitch to "1", and going back to 7 restores "1.2". In the else branch the
        // emotion keeps whatever the voice already had. voice must not be null.
        if (settings != null && settings.id == voice.id) {
            voice.speechEmotion = settings.speechEmotion;
            voice.speechPitch = settings.speechPitch;
            voice.speechSpeed = settings.speechSpeed;
        } else {
            voice.speechPitch = String.valueOf(1);
            voice.speechSpeed = String.valueOf(1);
        }
    }

    /** Emotions of the current voice; the voice's own emotion is preselected. */
    public final void setEmotionList(List<QuateTorEmotionEntity> emotions) {
        emotionLayout.setVisibility(emotions == null || emotions.isEmpty() ? View.GONE : View.VISIBLE);
        // A null list only hides the row, and the adapter keeps its previous data.
        if (emotions == null) return;
        int index = 0;
        // Finds the first emotion equal to the voice's speechEmotion, falling back to 0. With
        // [calm, happy] and "happy" the index is 1; with "sad" it is 0.
        for (int i = 0; i < emotions.size(); i++) {
            if (currentVoice != null && TextUtils.equals(emotions.get(i).emotion, currentVoice.speechEmotion)) {
                index = i;
                break;
            }
        }
        emotionAdapter.selectedIndex = index;
        // An empty list leaves selectedEmotion null, so confirm would save an empty emotion.
        selectedEmotion = emotions.isEmpty() ? null : emotions.get(index);
        emotionAdapter.setData(emotions);
    }

    public static void stopAudio() {
        AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).stopAudioPlay();
    }

    @Override
    public final void onClick(View v) {
        // Taps that ClickGuard rejects are ignored entirely, without dismissing.
        if (ClickGuard.isFastClick(v)) return;
        // With no voice chosen, confirm just closes the popup, like the close view.
        if (v == confirmButton && currentVoice != null) {
            // The "no voice" row is handed over without speed, pitch or emotion written onto it.
            if (!currentVoice.getIsNoBgmOrVoice()) {
                currentVoice.speechSpeed = String.valueOf(speedSlider.getProgressContent());
                currentVoice.speechPitch = String.valueOf(pitchSlider.getProgressContent());
                currentVoice.speechEmotion = selectedEmotion == null ? "" : selectedEmotion.emotion;
            }
            // Only a QuateTorBgmVoiceSelectWidget callback receives the voice: it stores it, shows
            // its description and notifies its own listener when one is set. Any other callback
            // gets nothing.
            BgmVoicePresenter.BgmVoiceCallback callback = ((BgmVoicePresenter) voiceListener).selectCallback;
            if (callback instanceof QuateTorBgmVoiceSelectWidget) {
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) callback;
                widget.voiceEntity = currentVoice;
                widget.voiceNameText.setText(currentVoice.description);
                if (widget.bgmVoiceSelectListener != null) {
                    widget.bgmVoiceSelectListener.onVoiceSelected(currentVoice);
                }
            }
        }
        dismiss();
    }

    @Override
    public final void dismiss() {
        // Stops a voice preview that is still playing so the audio does not outlast the popup.
        if (AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay()) stopAudio();
        super.dismiss();
    }
}
