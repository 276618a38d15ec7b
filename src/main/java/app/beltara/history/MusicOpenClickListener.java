/*
 * Handles a tap on a history row's container. In edit mode it toggles selection for editable items
 * and refreshes the fragment's delete button; for other items it shows a toast saying music in
 * production cannot be deleted. Outside edit mode, on a successful item, it silences current
 * playback and collects the ids of all successful items as a playlist. It then launches the player
 * activity at the tapped item.
 */
package app.beltara.history;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MusicOpenClickListener implements View.OnClickListener {
    public final MusicHistoryAdapter adapter;
    public final MusicHistoryEntity.ResultBean.MusicListBean bean;
    public final CheckBox checkBox;

    public MusicOpenClickListener(MusicHistoryAdapter musicHistoryAdapter, MusicHistoryEntity.ResultBean.MusicListBean musicListBean, CheckBox checkBox) {
        this.adapter = musicHistoryAdapter;
        this.bean = musicListBean;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.editMode) {
            if (this.bean.getIsEditable()) {
                MusicHistoryEntity.ResultBean.MusicListBean musicListBean = this.bean;
                // The bean holds the state, and the checkbox is set from it after the toggle so
                // the two always agree.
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
            Toast.makeText(this.adapter.getContext(), "制作中的音乐不可删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // On the debug channel rows cannot be opened, and a toast says so.
        if (UserManage.isDebugChannel()) {
            Toast.makeText(this.adapter.getContext(), "调试模式，不可点击", Toast.LENGTH_SHORT).show();
            return;
        }
        // Items whose success flag is false are ignored outside edit mode.
        if (this.bean.getIsSuccess()) {
            MusicHistoryAdapter.ItemActionListener itemActionListener = this.adapter.itemActionListener;
            if (itemActionListener != null) {
                int musicId = this.bean.getId();
                int type = this.bean.getChannel();
                MusicHistoryFragment musicHistoryFragment2 = (MusicHistoryFragment) itemActionListener;
                AudioRecordUtils utils = AudioRecordUtils.getInstance(musicHistoryFragment2.activity);
                ArrayList<Integer> list = new ArrayList<>();
                // One pass does two jobs: each successful item's id is added in list order, and
                // any item flagged as playing is unflagged. The tapped item's audio is paused,
                // while another playing item's audio is stopped.
                for (MusicHistoryEntity.ResultBean.MusicListBean musicListBean2 : (List<MusicHistoryEntity.ResultBean.MusicListBean>) musicHistoryFragment2.musicAdapter.items) {
                    if (musicListBean2.getIsSuccess()) {
                        list.add(Integer.valueOf(musicListBean2.getId()));
                    }
                    if (musicListBean2.isPlay()) {
                        if (musicId != musicListBean2.getId()) {
                            utils.stopAudioPlay();
                            musicHistoryFragment2.musicAdapter.markPaused(musicListBean2.getId());
                        } else {
                            utils.pauseAudioPlay();
                            musicHistoryFragment2.musicAdapter.markPaused(musicListBean2.getId());
                        }
                    }
                }
                BeltaRaPlayActivity.currentFragment = (MusicHistoryFragment) new WeakReference(musicHistoryFragment2).get();
                Intent intent = new Intent(musicHistoryFragment2.activity, BeltaRaPlayActivity.class);
                // The playlist, the start id and its channel are read by BeltaRaPlayActivity.
                intent.putIntegerArrayListExtra("KEY_BUNDLE_DATA", list);
                intent.putExtra("KEY_MUSIC_ID", musicId);
                intent.putExtra("KEY_MUSIC_TYPE", type);
                // Started through the fragment's launcher, then the enter animation replaces the
                // default transition.
                musicHistoryFragment2.activityLauncher.launch(intent);
                musicHistoryFragment2.activity.overridePendingTransition(R.anim.anim_ai_music_play_enter, 0);
            }
        }
    }
}
