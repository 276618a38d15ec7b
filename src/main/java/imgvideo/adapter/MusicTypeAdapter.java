/*
 * Lists music groups, each with a name and a horizontal list of tracks handled by its own nested
 * MusicItemAdapter. selectMusicById marks one track across all groups, resets the others and hands
 * the list to setData. The nested adapters show that state when their group rows bind.
 * selectedTypeIndex records which group holds the chosen track.
 */
package imgvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DeleteRemindListener;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.VideoMusicBean;

import java.util.List;

public final class MusicTypeAdapter extends BaseRecyclerAdapter {
    /**
     * Holds the group index of the last track matched by selectMusicById. It is left unchanged
     * when no track matches.
     */
    public int selectedTypeIndex = 0;
    public VideoMusicBean.ResultBean.MusicListBean selectedMusic;
    public final MusicTypeCallback callback;
    public final Context context;
    public int position = 0;

    public interface MusicTypeCallback {

    }

    public MusicTypeAdapter(Context context, DeleteRemindListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.img_video_muse_list_item;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing viewType to getLayoutId works because it returns one layout for any argument.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext().getApplicationContext());
        View itemView = layoutInflater.inflate(getLayoutId(viewType), parent, false);
        return new MusicTypeViewHolder(itemView);
    }

    public final void selectMusicById(int musicId, List<VideoMusicBean.ResultBean> list) {
        boolean isSelected = false;
        for (int h = 0; h < list.size(); h++) {
            VideoMusicBean.ResultBean dataN = list.get(h);
            for (int i = 0; i < dataN.getMusicList().size(); i++) {
                VideoMusicBean.ResultBean.MusicListBean musicListBean = dataN.getMusicList().get(i);
                // Ids are compared with ==. If the id occurs in several groups, each match is
                // selected and selectedTypeIndex ends at the last such group. Matching tracks keep
                // their playing flag, while every other track is also stopped.
                if (musicListBean.getId() == musicId) {
                    musicListBean.setSelectState(true);
                    selectedTypeIndex = h;
                    isSelected = true;
                } else {
                    musicListBean.setSelectState(false);
                    musicListBean.setPlaying(false);
                }
            }
        }
        // fall back to the first track when the id was not found
        if (!isSelected) {
            // An empty group list, or an empty first group, throws IndexOutOfBoundsException here.
            list.get(0).getMusicList().get(0).setSelectState(true);
        }
        setData(list);
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object data, int position) {

        final VideoMusicBean.ResultBean dataN = (VideoMusicBean.ResultBean) data;
        final MusicTypeViewHolder holder = (MusicTypeViewHolder) viewHolder;
        holder.typeName.setText(dataN.getTypeName());
        List<VideoMusicBean.ResultBean.MusicListBean> musicListBeans = dataN.getMusicList();
        // A recycled holder keeps its nested adapter, so setData replaces its tracks with this
        // group's. A fresh CallbackDispatcher, built with code 22 and this adapter, replaces the
        // earlier callback.
        holder.musicAdapter.setData(musicListBeans);
        holder.musicAdapter.callback = new CallbackDispatcher(
            22, MusicTypeAdapter.this);
    }


    public final class MusicTypeViewHolder extends ViewHolder {
        public TextView typeName;
        public RecyclerView musicList;
        public MusicItemAdapter musicAdapter;

        public MusicTypeViewHolder(View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.tv_music_type_name);
            musicList = itemView.findViewById(R.id.id_recyclerview_list);
            // With no item animator, rebinding the nested list swaps its rows without animation.
            musicList.setItemAnimator(null);
            musicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Each holder creates one nested adapter, once, using the outer adapter's context.
            musicAdapter = new MusicItemAdapter(context);
            musicList.setAdapter(musicAdapter);
        }
    }
}
