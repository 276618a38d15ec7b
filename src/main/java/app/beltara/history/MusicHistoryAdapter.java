/*
 * Binds the list of generated music items to rows and shows each one as in production, failed or
 * finished. It also runs an edit mode in which rows carry checkboxes for bulk selection.
 * setAllSelected, markPlaying and markPaused change flags on the beans in the inherited items list
 * and then ask for a rebind, so each row's look comes only from bean flags at the next bindItem.
 * Every bind attaches new play and open click listeners, and these read editMode and the two
 * listener fields back from this adapter.
 */
package app.beltara.history;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import java.util.Iterator;
import java.util.List;

public final class MusicHistoryAdapter extends BaseRecyclerAdapter {
    /**
     * When true, bindItem shows checkboxes and both click listeners toggle selection instead of
     * playing or opening. Assigning it does not rebind rows by itself.
     */
    public boolean editMode;
    /**
     * Holds the last value given to setAllSelected and lets repeated calls return early.
     * Single-item toggles by the click listeners leave it untouched.
     */
    public boolean allSelected;
    /**
     * Set from outside and cast to MusicHistoryFragment by the click listeners; while null, taps
     * outside edit mode open or play nothing.
     */
    public ItemActionListener itemActionListener;

    /**
     * The click listeners call updateDeleteButtonState on it after each toggle. When it is null,
     * the bean flag still changes.
     */
    public final SelectionListener selectionListener;

    public interface SelectionListener {
    }

    public interface ItemActionListener {
    }

    public MusicHistoryAdapter(FragmentActivity fragmentActivity, SelectionListener selectionListener) {
        super(fragmentActivity);
        this.selectionListener = selectionListener;
    }

    /**
     * Selecting all checks only items whose editable flag is true, while deselecting clears every
     * item. Example: with three items of which one is not editable, setAllSelected(true) leaves
     * two checked. Passing the current value returns before any rebind.
     */
    public final void setAllSelected(boolean z) {
        if (z == this.allSelected) {
            return;
        }
        if (!z) {
            this.allSelected = false;
            Iterator<MusicHistoryEntity.ResultBean.MusicListBean> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().setChecked(false);
            }
        } else {
            Iterator<MusicHistoryEntity.ResultBean.MusicListBean> it2 = this.items.iterator();
            while (it2.hasNext()) {
                MusicHistoryEntity.ResultBean.MusicListBean next = it2.next();
                if (next.getIsEditable()) {
                    next.setChecked(true);
                }
            }
        }
        this.allSelected = z;
        // A full rebind shows the new checked flags.
        notifyDataSetChanged();
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.music_history_detail_item;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int i) {
        BeltaRaListEntity beltaRaListBean;
        MusicHistoryEntity.ResultBean.MusicListBean musicListBean = (MusicHistoryEntity.ResultBean.MusicListBean) obj;
        ConstraintLayout linearLayout = (ConstraintLayout) viewHolder.getView(R.id.view_control);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.music_icon);
        TextView textView = (TextView) viewHolder.getView(R.id.music_name);
        TextView textView2 = (TextView) viewHolder.getView(R.id.music_type);
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.music_play_control);
        LinearLayout linearLayout2 = (LinearLayout) viewHolder.getView(R.id.making_view);
        TextView textView3 = (TextView) viewHolder.getView(R.id.tv_make_music_time_tip);
        LinearLayout linearLayout3 = (LinearLayout) viewHolder.getView(R.id.fail_view);
        TextView textView4 = (TextView) viewHolder.getView(R.id.music_time);
        TextView textView5 = (TextView) viewHolder.getView(R.id.tv_absoluteMusic);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.sel_music);
        TextView textView6 = (TextView) viewHolder.getView(R.id.tv_fail_reason);
        textView.setText(musicListBean.getTitle());
        textView4.setText(musicListBean.getAddTime());
        // absoluteMusic equal to 1 shows the song label (歌曲). Any other value, including 0, shows
        // the instrumental label (纯音乐).
        textView5.setText(musicListBean.getAbsoluteMusic() == 1 ? "歌曲" : "纯音乐");
        if (this.editMode) {
            checkBox.setVisibility(View.VISIBLE);
            if (musicListBean.getIsEditable()) {
                checkBox.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.selector_music_list_checked));
                // Editable items show their own checked flag, which setAllSelected sets.
                if (!musicListBean.isChecked()) {
                    musicListBean.setChecked(false);
                    checkBox.setChecked(false);
                } else {
                    musicListBean.setChecked(true);
                    checkBox.setChecked(true);
                }
            } else {
                // Non-editable items are forced unchecked, so a stale flag cannot leave them in a
                // bulk selection. Their checkbox gets a separate static drawable.
                musicListBean.setChecked(false);
                checkBox.setBackground(ContextCompat.getDrawable(this.getContext(), R.mipmap.sel_music_d));
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Default background first; only the finished branch may swap it for the highlighted one.
        linearLayout.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_corner_solid_252525_16dp));
        int taskStatus = musicListBean.taskStatus;
        // taskStatus 0 or 50 counts as still producing and is checked before the failure flag, so
        // such items show only the making panel.
        if (taskStatus == 0 || taskStatus == 50) {
            imageView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.VISIBLE);
            // The wait hint depends only on the channel: three seconds on the debug channel, three
            // minutes otherwise.
            if (UserManage.isDebugChannel()) {
                textView3.setText("制作中\n预计3秒");
            } else {
                textView3.setText("制作中\n预计3分钟");
            }
        } else if (musicListBean.getIsFailed()) {
            imageView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.VISIBLE);
            textView6.setText(musicListBean.failReason);
            // The retry icon shows only when the item's channel matches the switch (channel 1 with
            // the switch off, or channel 2 with it on) and the item allows retry. Example: channel
            // 2 with the switch off hides the icon even when retry is allowed.
            if ((musicListBean.getChannel().intValue() == 1 && !UserManage.isTgSwitchOn()) || (musicListBean.getChannel().intValue() == 2 && UserManage.isTgSwitchOn())) {
                if (musicListBean.getIsCanRetry()) {
                    imageView2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithCacheFlag(this.getContext(), imageView2, ContextCompat.getDrawable(this.getContext(), R.mipmap.music_refuse), true);
                } else {
                    imageView2.setVisibility(View.GONE);
                }
            } else {
                imageView2.setVisibility(View.GONE);
            }
        } else {
            linearLayout3.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(musicListBean.getShowTags());
            imageView2.setVisibility(View.VISIBLE);
            // A local record with a loaded cover supplies a local path; otherwise the remote cover
            // URL is loaded.
            beltaRaListBean = MusicProgressManage.findMusicById(musicListBean.getId());
            if (beltaRaListBean != null && beltaRaListBean.coverIsLoad) {
                ImageLoader.loadImageWithCacheFlag(this.getContext(), imageView, beltaRaListBean.localCoverUrl, true);
            } else {
                String asUrl = musicListBean.getCoverUrl();
                ImageLoader.loadImageWithCacheFlag(this.getContext(), imageView, asUrl, true);
            }
            // The play flag set by markPlaying and markPaused picks both the control icon and the
            // highlighted container background.
            if (musicListBean.isPlay()) {
                ImageLoader.loadImageWithCacheFlag(this.getContext(), imageView2, R.mipmap.movin_replay_p, true);
                linearLayout.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_corner_solid_202941_16dp));
            } else {
                ImageLoader.loadImageWithCacheFlag(this.getContext(), imageView2, R.mipmap.movin_replay_b, true);
                linearLayout.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.shape_corner_solid_252525_16dp));
            }
        }

        // New listeners on each bind make sure they hold this row's current bean, not the bean of
        // a recycled position.
        imageView2.setOnClickListener(new MusicPlayClickListener(this, musicListBean, checkBox));
        linearLayout.setOnClickListener(new MusicOpenClickListener(this, musicListBean, checkBox));
    }

    /**
     * Sets the play flag on the first item whose id equals i and rebinds only that row. Other
     * items keep their flags, and an unknown id does nothing.
     */
    public final void markPlaying(int i) {
        List<MusicHistoryEntity.ResultBean.MusicListBean> list = this.items;
        for (int i2 = 0; i2 < list.size(); i2++) {
            MusicHistoryEntity.ResultBean.MusicListBean musicListBean = list.get(i2);
            if (musicListBean.getId() == i) {
                musicListBean.setPlay(true);
                notifyItemChanged(i2);
                return;
            }
        }
    }

    /**
     * Counterpart of markPlaying: clears the play flag of the first item with id i and rebinds
     * only that row.
     */
    public final void markPaused(int i) {
        List<MusicHistoryEntity.ResultBean.MusicListBean> list = this.items;
        for (int i2 = 0; i2 < list.size(); i2++) {
            MusicHistoryEntity.ResultBean.MusicListBean musicListBean = list.get(i2);
            if (musicListBean.getId() == i) {
                musicListBean.setPlay(false);
                notifyItemChanged(i2);
                return;
            }
        }
    }
}
