/*
 * Shows one group's music tracks as rows with a name, a selection background and a play-state
 * icon. The state lives on each MusicListBean. selectState picks the background, and the playing
 * flag matters only for a selected track. Taps go to a ChatActionClickListener built with this
 * adapter, code 6 and the track. The callback field is set from outside, by MusicTypeAdapter when
 * it binds a group.
 */
package imgvideo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.ui.adapter.ChatActionClickListener;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.VideoMusicBean;

public final class MusicItemAdapter extends BaseRecyclerAdapter {
    /**
     * MusicTypeAdapter sets this on each bind, replacing the earlier value.
     */
    public MusicItemAdapter.MusicItemCallback callback;

    public interface MusicItemCallback {

    }

    public MusicItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.img_video_muse_item;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object data, int position) {
        final VideoMusicBean.ResultBean.MusicListBean dataN = (VideoMusicBean.ResultBean.MusicListBean) data;
        ConstraintLayout clItemView = viewHolder.getView(R.id.cl_music_itemview);
        View selectView = viewHolder.getView(R.id.chose_item_state);
        TextView name = viewHolder.getView(R.id.tv_music_name);
        ImageView playState = viewHolder.getView(R.id.img_play_state);
        name.setText(dataN.getName());
        // An unselected track always shows the play icon, even if its playing flag is still true.
        if (dataN.getSelectState()) {
            selectView.setBackgroundResource(R.mipmap.tssp_bg_music_s);
            playState.setImageResource(dataN.getPlaying()?com.belmevel.baselib.R.mipmap.listen_timeout:com.belmevel.baselib.R.mipmap.listen_play);
        } else {
            selectView.setBackgroundResource(R.mipmap.tssp_bg_music);
            playState.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
        }
        // A new listener on each bind keeps a recycled row tied to the track it now shows.
        clItemView.setOnClickListener(new ChatActionClickListener(MusicItemAdapter.this, 6, dataN));
    }
}
