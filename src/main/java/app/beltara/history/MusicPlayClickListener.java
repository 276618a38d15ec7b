/*
 * Handles a tap on a row's play control, whose role changes with the item's state. In edit mode it
 * toggles selection like the row tap but ignores non-editable items without a toast. For a failed
 * item it either posts a retry request or shows a reminder popup, and only when the function-use
 * permission check returns false. For a successful item it pauses or resumes the current track.
 * Otherwise it stops all playback and starts this track from a cached file, a download or a newly
 * saved entity.
 */
package app.beltara.history;

import app.lorrotor.HomeTab;
import app.guide.AiFuncUtils;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.StringResultCallback;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopAudioBornRemind;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.ui.fragment.EmptyDismissListener;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicPlayCallback;
import com.belmevel.libaimusic.ui.fragment.MusicPlayCallbackAlt;

import app.core.AppContext;

import java.util.Iterator;

public final class MusicPlayClickListener implements View.OnClickListener {
    public final MusicHistoryAdapter adapter;
    public final MusicHistoryEntity.ResultBean.MusicListBean bean;
    public final CheckBox checkBox;

    public MusicPlayClickListener(MusicHistoryAdapter musicHistoryAdapter, MusicHistoryEntity.ResultBean.MusicListBean musicListBean, CheckBox checkBox) {
        this.adapter = musicHistoryAdapter;
        this.bean = musicListBean;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.editMode) {
            if (this.bean.getIsEditable()) {
                MusicHistoryEntity.ResultBean.MusicListBean musicListBean = this.bean;
                musicListBean.setChecked(!musicListBean.isChecked());
                this.checkBox.setChecked(this.bean.isChecked());
                MusicHistoryAdapter.SelectionListener selectionListener = this.adapter.selectionListener;
                if (selectionListener != null) {
                    MusicHistoryFragment musicHistoryFragment = (MusicHistoryFragment) selectionListener;
                    musicHistoryFragment.updateDeleteButtonState();
                    return;
                }
                return;
            }
            return;
        }
        if (UserManage.isDebugChannel()) {
            Toast.makeText(this.adapter.getContext(), "调试模式，不可点击", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.bean.getIsFailed()) {
            MusicHistoryAdapter.ItemActionListener itemActionListener = this.adapter.itemActionListener;
            if (itemActionListener != null) {
                MusicHistoryEntity.ResultBean.MusicListBean musicListBean2 = this.bean;
                MusicHistoryFragment musicHistoryFragment2 = (MusicHistoryFragment) itemActionListener;
                Context contextWeakReference = (Context) AiFuncUtils.weakFragmentActivity(musicHistoryFragment2.activity);
                // Retry handling is reached only when checkFuncUsePerm returns false for the AI
                // music tab; otherwise the tap ends here.
                if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_MUSIC.id)) {
                    boolean z = false;
                    // Any item in the list with its born flag set makes the tap show the reminder
                    // popup instead of retrying.
                    Iterator<MusicHistoryEntity.ResultBean.MusicListBean> it = musicHistoryFragment2.musicAdapter.items.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (it.next().getIsBorn()) {
                            z = true;
                            break;
                        }
                    }
                    if (!z) {
                        AiTaskViewModel aiTaskViewModel = musicHistoryFragment2.fragmentViewModel;
                        String taskId = musicListBean2.getTaskId();
                        // Loading is raised before the request. The form carries this item's task
                        // id and isNew set to true, and StringResultCallback gets the same view
                        // model for the response.
                        aiTaskViewModel.loadingState.setValue(true);
                        DataService.postEnqueue("https://api.example/papp/ai_audio/retry", android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "quatetor").add("taskId", taskId).add("isNew", String.valueOf(true)).build(), new StringResultCallback(aiTaskViewModel));
                        return;
                    } else {
                        // The popup is created once and reused. Before each show its checked flag
                        // is set and a new dismiss listener is installed.
                        if (musicHistoryFragment2.bornRemindPopup == null) {
                            musicHistoryFragment2.bornRemindPopup = new PopAudioBornRemind(AppContext.getCurrentActivity());
                        }
                        PopAudioBornRemind popAudioBornRemind = musicHistoryFragment2.bornRemindPopup;
                        popAudioBornRemind.checked = true;
                        EmptyDismissListener dismissListener = new EmptyDismissListener();
                        popAudioBornRemind.setOnDismissListener(dismissListener);
                        musicHistoryFragment2.bornRemindPopup.showPopupWindow();
                        return;
                    }
                }
                return;
            }
            return;
        }
        if (this.bean.getIsSuccess()) {
            MusicHistoryAdapter.ItemActionListener itemActionListener2 = this.adapter.itemActionListener;
            if (itemActionListener2 != null) {
                int musicMusicID = this.bean.getId();
                // z2 is the state wanted after the tap: true means start or resume, false means
                // pause.
                boolean z2 = !this.bean.isPlay();
                MusicHistoryFragment musicHistoryFragment3 = (MusicHistoryFragment) itemActionListener2;
                AudioRecordUtils aiAudioRecordUtils = AudioRecordUtils.getInstance(musicHistoryFragment3.activity);
                // If the player already holds this id, only pause or resume is needed and nothing
                // reloads. Example: item 7 playing and tapped again gives z2 false, so it pauses
                // and its row is unflagged.
                if (aiAudioRecordUtils.playedId == musicMusicID) {
                    if (z2) {
                        aiAudioRecordUtils.resumeAudioPlay();
                        musicHistoryFragment3.musicAdapter.markPlaying(musicMusicID);
                        return;
                    } else {
                        aiAudioRecordUtils.pauseAudioPlay();
                        musicHistoryFragment3.musicAdapter.markPaused(musicMusicID);
                        return;
                    }
                }
                // A different track is held by the player, so all playback stops first. A false z2
                // means this row was flagged as playing, so it is only paused and unflagged.
                musicHistoryFragment3.stopAllPlaying();
                if (!z2) {
                    aiAudioRecordUtils.pauseAudioPlay();
                    musicHistoryFragment3.musicAdapter.markPaused(musicMusicID);
                    return;
                }
                // Without a local record, the bean is found again by id in the adapter list and
                // loading is raised. An entity built from the bean's fields is then saved, and
                // MusicPlayCallback receives the fragment, the id and the player for the next
                // step.
                BeltaRaListEntity beltaRaListBean = MusicProgressManage.findMusicById(musicMusicID);
                if (beltaRaListBean == null) {
                    MusicHistoryEntity.ResultBean.MusicListBean musicListBean;
                    Iterator<MusicHistoryEntity.ResultBean.MusicListBean> it2 = musicHistoryFragment3.musicAdapter.items.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            musicListBean = null;
                            break;
                        }
                        musicListBean = it2.next();
                        if (musicListBean.getId() == musicMusicID) {
                            break;
                        }
                    }
                    // An id that is gone from the list ends the tap before loading is raised.
                    if (musicListBean == null) {
                        return;
                    }
                    musicHistoryFragment3.fragmentViewModel.setLoading(true);
                    BeltaRaListEntity musicBean = MusicProgressManage.fillMusicEntity(null, musicMusicID, musicListBean.getTaskStatus(), musicListBean.getAudioUrl(), musicListBean.getCoverUrl(), musicListBean.getTitle(), musicListBean.getTags(), musicListBean.getAudioLikeOrDislike(), musicListBean.getPromptLikeOrDislike(), musicListBean.getDuration(), musicListBean.getTimbre(), musicListBean.getMusicGenre(), musicListBean.getMusicEmotions(), musicListBean.inspiration, musicListBean.getInstrument(), musicListBean.getRhythm(), musicListBean.getAbsoluteMusic());
                    MusicProgressManage.saveMusicEntity(musicBean, true, new MusicPlayCallback(musicHistoryFragment3, musicMusicID, aiAudioRecordUtils));
                    return;
                }
                musicHistoryFragment3.fragmentViewModel.setLoading(true);
                // A record whose audio is already loaded plays from its local path at once.
                // Otherwise the audio is downloaded and MusicPlayCallbackAlt gets the result.
                if (beltaRaListBean.audioIsLoad) {
                    aiAudioRecordUtils.playAudioFromPath(musicMusicID, beltaRaListBean.localAudioUrl, musicHistoryFragment3);
                    return;
                } else {
                    MusicProgressManage.downloadAudio(beltaRaListBean, new MusicPlayCallbackAlt(musicHistoryFragment3, musicMusicID, aiAudioRecordUtils));
                    return;
                }
            }
        }
    }
}
