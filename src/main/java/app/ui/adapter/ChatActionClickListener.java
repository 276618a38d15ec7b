/*
 * Handles clicks from history, chat, example, tool, settings, popup and music items by running one
 * of seven actions chosen by the action code. target and data are cast to the types that branch
 * expects. Codes 0 to 5 each have a case, and any other code runs the music selection. That branch
 * updates the selection state across all music types and refreshes the affected rows. It then
 * either starts the clicked track on the popup's ManagedMediaPlayer or pauses it, always inside a
 * block synchronized on that player object.
 */
package app.ui.adapter;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.mivovia.ManagedMediaPlayer;
import app.mivovia.PlaybackErrorListener;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DeleteRemindListener;
import app.imghistory.MusicPickCallbackImpl;
import app.ui.binding.EditFormBinding;

import com.belmevel.quatetor.ui.ChatActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.HistoryActivity;
import com.belmevel.quatetor.ui.MediaCompletionHandler;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.quatetor.ui.fragments.IllegalReportDismissListener;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.libimgvideo.entities.VideoMusicBean;
import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;

import imgvideo.adapter.MusicItemAdapter;
import imgvideo.adapter.MusicTypeAdapter;

import java.io.IOException;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.VideoView;

// Shared click listener for several item views
// The action code selects which item action runs
public final class ChatActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 5 have their own case, and every other value runs
     * the music branch.
     */
    public final int action;
    public final Object target;
    public final Object data;

    public ChatActionClickListener(Object target, int action, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // whole dialogue item click (deactivate / open)
                ChatHistoryAdapter adapter = (ChatHistoryAdapter) target;
                ChatDialogueEntity dialogue = (ChatDialogueEntity) data;
                // While an item is selected, a click only clears the selection and redraws. The
                // dialogue opens only when nothing is selected. For example, selectedPosition 3
                // becomes -1 and nothing else happens.
                if (adapter.selectedPosition != -1) {
                    adapter.selectedPosition = -1;
                    adapter.notifyDataChanged();
                } else if (adapter.listener != null) {
                    HistoryActivity activity = ((HistoryActivity.ItemListener) adapter.listener).activity;
                    // Category 1 opens the tools chat with the dialogue's chat id. Any other
                    // category builds a ChatCatalogueEntity and passes it to ChatActivity as the
                    // "catalogue" extra.
                    if (activity.chatCategory == 1) {
                        // open as chat with tool directory
                        AiToolsDirEntity.ChildDirBean toolsDir = new AiToolsDirEntity.ChildDirBean(
                                dialogue.getChatScenekey(), dialogue.getChatTag(), dialogue.getChatTag());
                        ChatToolsActivity.startChat(activity, toolsDir, dialogue.getChatId());
                    } else {
                        // open as catalogue chat
                        ChatCatalogueEntity catalogue = new ChatCatalogueEntity(
                                dialogue.getChatcategory(),
                                dialogue.getChatScenekey(),
                                dialogue.getChatTag(),
                                dialogue.getChatIcon(),
                                dialogue.getChatId());
                        int index = ChatActivity.DEFAULT_INDEX;
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("catalogue", catalogue);
                        activity.startActivity(intent);
                    }
                }
                break;
            case 1: // report illegal / harmful
                ChatDialogueAdapter adapter2 = (ChatDialogueAdapter) target;
                ChatDialogueEntity dialogue2 = (ChatDialogueEntity) data;
                if (adapter2.listener != null) {
                    AiChatFragment2 fragment2 = ((ChatCallback) adapter2.listener).fragment;
                    int index2 = AiChatFragment2.DEFAULT_INDEX;
                    // show illegal report popup
                    fragment2.illegalReportPopup = new PopIllegalReport(fragment2.requireContext());
                    String targetId = dialogue2.getChatId() + "";

                    // The target kind is 3 for category-1 dialogues and 1 for all others. The chat
                    // id is passed as text, so id 57 becomes "57".
                    fragment2.illegalReportPopup.setTarget(dialogue2.getChatcategory() == 1 ? 3 : 1, targetId);
                    // The answer text is attached as the report source before the popup is shown.
                    fragment2.illegalReportPopup.reportSource = dialogue2.getAnswer();

                    fragment2.illegalReportPopup.showPopupWindow();
                    // listen for the popup's dismissal
                    BasePopupWindow reportWindow = fragment2.illegalReportPopup;
                    // Dismissal of this popup is routed to an IllegalReportDismissListener bound to the
                    // same fragment.
                    reportWindow.setOnDismissListener(new IllegalReportDismissListener(fragment2));
                }
                break;
            case 2: // select picture example
                PictureExampleAdapter adapter3 = (PictureExampleAdapter) target;
                PictureExampleResultBean example = (PictureExampleResultBean) data;
                if (adapter3.listener != null) {
                    adapter3.listener.onExampleClick(example);
                }
                break;
            case 3: // open tool chat from directory
                ToolsDirChildAdapter adapter5 = (ToolsDirChildAdapter) target;
                AiToolsDirEntity.ChildDirBean toolsDir2 = (AiToolsDirEntity.ChildDirBean) data;
                // Starts a tool chat with 0 as the chat id, whereas history items pass their
                // stored id.
                ChatToolsActivity.startChat(adapter5.context, toolsDir2, 0L);
                break;
            case 4: // set after how many times the user becomes a test VIP
                QuateTorPersonalCenterFuncContainer container = (QuateTorPersonalCenterFuncContainer) target;
                EditFormBinding binding = (EditFormBinding) data;
                int index4 = QuateTorPersonalCenterFuncContainer.DEFAULT_STYLE;
                String countText = binding.inputTwo.getText().toString();
                // Empty input only shows a hint toast. Non-empty text is parsed with
                // Integer.parseInt, stored on the user bean and persisted with
                // UserManage.saveUserBean.
                if (TextUtils.isEmpty(countText)) {
                    Toast.makeText(container.context, "请输入几次后更新为会员", Toast.LENGTH_SHORT).show();
                } else {
                    UserManage.getUserBean().testBeenVipCount = Integer.parseInt(countText);
                    UserManage.saveUserBean();
                    Toast.makeText(container.context, "设置" + countText + "次后更新为会员", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5: // dismiss the popup and report a negative result
                PopReminder popReminder = (PopReminder) target;
                DialogHelper.ProtocolCallback callback = (DialogHelper.ProtocolCallback) data;
                // The popup is dismissed before the callback runs, and the callback always
                // receives false.
                popReminder.dismiss();
                callback.onResult(false);
                break;
            default: // select music item in list (img-to-video)
                MusicItemAdapter adapter7 = (MusicItemAdapter) target;
                VideoMusicBean.ResultBean.MusicListBean musicItem = (VideoMusicBean.ResultBean.MusicListBean) data;
                // Without a callback on the music adapter, the click changes nothing and plays
                // nothing.
                if (adapter7.callback != null) {
                    MusicTypeAdapter musicTypeAdapter = (MusicTypeAdapter) ((CallbackDispatcher) adapter7.callback).target;
                    musicTypeAdapter.selectedMusic = musicItem;
                    // position keeps the type index that was selected before this click, so both
                    // the old and the new type rows can be refreshed after the scan.
                    musicTypeAdapter.position = musicTypeAdapter.selectedTypeIndex;
                    // Scans every music item of every type. Items with the clicked id are selected
                    // and have their playing flag flipped; all others are deselected and stopped.
                    // If several items share the id, each is selected, and selectedTypeIndex ends
                    // on the last type that holds one.
                    for (int y = 0; y < musicTypeAdapter.getItems().size(); y++) {
                        VideoMusicBean.ResultBean resultBean = (VideoMusicBean.ResultBean) musicTypeAdapter.getItems().get(y);
                        for (int z = 0; z < resultBean.getMusicList().size(); z++) {
                            VideoMusicBean.ResultBean.MusicListBean musicE = resultBean.getMusicList().get(z);
                            if (musicE.getId() == musicItem.getId()) {
                                // activating selected music item
                                musicE.setSelectState(true);
                                // A second click on the same item flips playing back to false,
                                // which leads to the pause branch below.
                                musicE.setPlaying(!musicE.getPlaying());
                                musicTypeAdapter.selectedTypeIndex = y;
                            } else {
                                musicE.setSelectState(false);
                                musicE.setPlaying(false);
                            }
                        }
                    }
                    // For example, the previous selection sat in type 0 and the click hits type 2.
                    // position is 0 and selectedTypeIndex becomes 2, so rows 0 and 2 are both
                    // refreshed. A click inside the same type refreshes only that row.
                    musicTypeAdapter.notifyItemUpdated(musicTypeAdapter.position);
                    if (musicTypeAdapter.position != musicTypeAdapter.selectedTypeIndex) {
                        musicTypeAdapter.notifyItemUpdated(musicTypeAdapter.selectedTypeIndex);
                    }
                    if (musicTypeAdapter.callback != null) {
                        PopImgToVideoMusicBg popBg = (PopImgToVideoMusicBg) ((DeleteRemindListener) musicTypeAdapter.callback).target;
                        int index7 = PopImgToVideoMusicBg.DEFAULT_INDEX;
                        // play selected music
                        if (musicItem.getPlaying()) {
                            // The clicked item's playing flag after the toggle decides between
                            // starting and pausing. If the host's video view is playing, the
                            // host's playback is paused before the music starts.
                            if (popBg.pickListener != null) {
                                MusicPickCallbackImpl impl = (MusicPickCallbackImpl) popBg.pickListener;
                                if (((VideoView) impl.host.binding.mediaView).isPlaying()) {
                                    // get position
                                    ((VideoView) impl.host.binding.mediaView).getCurrentPosition();
                                    impl.host.pausePlayback();
                                }
                            }
                            ManagedMediaPlayer musicPlayer = popBg.musicManager;
                            String musicUrl = musicItem.getUrl();
                            // The dispatcher, bound to the popup with code 23, is installed as the
                            // player's listener on every play click, even when the current track
                            // keeps playing.
                            CallbackDispatcher playCallback = new CallbackDispatcher(23, popBg);
                            // The player's fields are read and replaced only while holding the
                            // player's monitor, which is the same lock the pause branch uses.
                            synchronized (musicPlayer) {
                                musicPlayer.listener = playCallback;
                                try {
                                    MediaPlayer current = musicPlayer.mediaPlayer;
                                    // only restart when nothing plays or another url is requested
                                    if (current == null || !current.isPlaying() || !musicUrl.equals(musicPlayer.path)) {
                                        musicPlayer.releasePlayer();
                                        (musicPlayer.mediaPlayer = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        musicPlayer.mediaPlayer.setDataSource(musicPlayer.context, Uri.parse(musicUrl));
                                        // prepareAsync returns at once and playback starts from
                                        // the prepared listener. Completion goes to a
                                        // MediaCompletionHandler bound to this player, and errors
                                        // go to PlaybackErrorListener.
                                        musicPlayer.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        musicPlayer.mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(3, musicPlayer));
                                        musicPlayer.mediaPlayer.setOnErrorListener(new PlaybackErrorListener());
                                        musicPlayer.mediaPlayer.prepareAsync();
                                        // currentUrl is set only after preparation is requested.
                                        // An IOException from setDataSource skips it, releases the
                                        // player and clears the item's playing state.
                                        musicPlayer.path = musicUrl;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    musicPlayer.releasePlayer();
                                    musicItem.setPlaying(false);
                                    // Refreshes the current type row so the cleared playing flag
                                    // is shown, then a toast reports the failure.
                                    musicTypeAdapter.notifyItemUpdated(musicTypeAdapter.selectedTypeIndex);
                                    Toast.makeText(musicPlayer.context, "音乐加载失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // playing stays true only when a player exists and reports isPlaying,
                            // and this is read under the lock.
                            boolean playing = true;
                            ManagedMediaPlayer musicPlayer = popBg.musicManager;
                            synchronized (musicPlayer) {
                                MediaPlayer current = musicPlayer.mediaPlayer;
                                if (current == null || !current.isPlaying()) {
                                    playing = false;
                                }
                            }
                            if (playing) {
                                ManagedMediaPlayer pausePlayer = popBg.musicManager;
                                synchronized (pausePlayer) {
                                    MediaPlayer current = pausePlayer.mediaPlayer;
                                    // The state is checked again under the second lock because it
                                    // can change between the two synchronized blocks.
                                    if (current != null && current.isPlaying()) {
                                        pausePlayer.mediaPlayer.pause();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
