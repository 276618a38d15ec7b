/*
 * Click handler for rows of the voice list in a PopVoiceConfigure popup; a tap either selects a
 * voice or previews it. Rows flagged by getIsNoBgmOrVoice react only to their check box, which
 * stops audio and selects the row, and any tap on such a row shows the emotion panel. On other
 * rows, a tap on an unselected row selects it, while a tap on the selected row toggles a preview.
 * Selection runs resetEmotionState, loadEmotionsFor, applyVoiceSettings, updateSelectedVoice and
 * selectEntity in that order, and only when voiceListener is set.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.base.ViewHolder;
import app.ui.adapter.BgmVoiceAdapter2;
import app.core.AppContext;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.Request;

import app.click.ClickGuard;

/**
 * Holds the popup whose adapter, sliders, emotion state and listeners every tap reads and updates.
 */
public final class VoiceItemClickListener implements ViewHolder.OnItemClickListener2 { public final PopVoiceConfigure configure; public VoiceItemClickListener(PopVoiceConfigure configure) { this.configure = configure; }
 /**
  * On a regular row, taps outside the check box and play icon do nothing, as do taps that
  * ClickGuard flags as too fast. Only check-box taps hide the emotion panel, and this happens
  * before the selected-row test. The adapter's selectedIndex, not its playing index, decides
  * between preview and selection. On the selected row, a tap while audio plays stops it, clears
  * the playing index and returns.
  */
 @Override public final void onItemClick(ViewHolder holder, View view, Object item, int position) {
 // A preview clip is named from voice style, emotion, speed and pitch. For example, audioType v1
 // with no emotion, speed 1.0 and pitch 0.0 gives v1__1.0_0.0.mp3 in the voices folder. An
 // existing file is logged and played at once. Otherwise the same four values are posted to
 // /papp/getttslisten, and ComposeAudioCallback receives the folder, name, activity and listener.
 // The playing index is then set right away, before any download finishes, to the first item whose
 // id matches. One lazily created PlaybackStopListener is reused.
 PopVoiceConfigure configureVar = this.configure; BgmVoiceEntity entity = (BgmVoiceEntity)item; CheckBox check = (CheckBox)holder.getView(R.id.rb_bgm_vocie); if (entity.getIsNoBgmOrVoice()) { if (view == check) { if (AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay()) { PopVoiceConfigure.stopAudio(); configureVar.voiceAdapter.setPlayingIndex(-1); } if (configureVar.voiceListener != null) { configureVar.resetEmotionState(); ((com.belmevel.quatetor.manage.BgmVoicePresenter)configureVar.voiceListener).loadEmotionsFor(entity); configureVar.applyVoiceSettings(entity, configureVar.voiceSettings); configureVar.updateSelectedVoice(entity); configureVar.voiceAdapter.selectEntity(entity); } } configureVar.emotionLayout.setVisibility(View.VISIBLE); } else { ImageView img = (ImageView)holder.getView(R.id.iv_play); if ((view == check || view == img) && !ClickGuard.isFastClick(view)) { if (view == check) { configureVar.emotionLayout.setVisibility(View.GONE); } if (configureVar.voiceAdapter.selectedIndex == position) { if (AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay()) { PopVoiceConfigure.stopAudio(); configureVar.voiceAdapter.setPlayingIndex(-1); return; } else if (!AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay()) { float tempo = configureVar.speedSlider.getProgressContent(); float pitch = configureVar.pitchSlider.getProgressContent(); QuateTorEmotionEntity target = configureVar.selectedEmotion; String emotion = ""; if (target != null) { emotion = target.emotion; if (emotion == null) { emotion = ""; } } if (configureVar.playbackListener == null) { configureVar.playbackListener = new PlaybackStopListener(configureVar); } String voiceStyle = entity.audioType; PlaybackStopListener listener = configureVar.playbackListener; Activity appContext = AppContext.getCurrentActivity(); String voiceDir = FileUtils.getQuatetorDir(appContext, "voices"); String concat = voiceStyle.concat("_").concat(emotion).concat("_").concat(String.valueOf(tempo)).concat("_").concat(String.valueOf(pitch)).concat(".mp3"); File soundFile = new File(voiceDir, concat); if (soundFile.exists()) { UserManage.reportLogWithParam(appContext, "local_try_listen_voice", "&voice=" + concat); AudioRecordUtils.getInstance(appContext).playAudioFromPath(soundFile.getPath(), listener); } else { FormBody.Builder formBuilder = new FormBody.Builder().add("param", AttributionHelper.getAcsParam()).add("appCode", "YOUR_APP_CODE").add("speechPitch", String.valueOf(pitch)).add("speechSpeed", String.valueOf(tempo)).add("textType", "def").add("voiceStyle", voiceStyle).add("speechEmotion", emotion); String baseUrl = "https://app.example"; Request request = (new okhttp3.Request.Builder()).post(formBuilder.build()).url(baseUrl.concat("/papp/getttslisten")).build(); com.belmevel.quatetor.utils.ComposeAudioCallback listenCallback = new com.belmevel.quatetor.utils.ComposeAudioCallback(voiceDir, concat, appContext, listener); DataService.getOkHttpClient().newCall(request).enqueue(listenCallback); } } BgmVoiceAdapter2 adapter = configureVar.voiceAdapter; for(int index = 0; index < adapter.items.size(); ++index) { int id = ((BgmVoiceEntity) adapter.items.get(index)).id; int entityId = entity.id; if (id == entityId) { adapter.setPlayingIndex(index); break; } } } else { if (AudioRecordUtils.getInstance(AppContext.getCurrentActivity()).getIsAudioPlay()) { PopVoiceConfigure.stopAudio(); configureVar.voiceAdapter.setPlayingIndex(-1); } if (configureVar.voiceListener != null) { configureVar.resetEmotionState(); ((com.belmevel.quatetor.manage.BgmVoicePresenter)configureVar.voiceListener).loadEmotionsFor(entity); configureVar.applyVoiceSettings(entity, configureVar.voiceSettings); configureVar.updateSelectedVoice(entity); configureVar.voiceAdapter.selectEntity(entity); } } } } } }
