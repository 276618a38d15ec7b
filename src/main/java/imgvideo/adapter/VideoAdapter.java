/*
 * Binds inspiration items into rows. Each bind stores the item's video URL on its holder, shows
 * the cover image and attaches a click listener for that item. playVisible walks the rows
 * currently attached to the list and starts each idle one that has a URL. Its prepared callback
 * loops the video, mutes it and hides the cover. pauseAll walks the same rows and pauses any that
 * are playing.
 */
package imgvideo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

/** Inspiration videos of the text-to-video tab; the visible ones play muted, a tap previews one. */
public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    public final Context context;
    public final VideoCallback callback;
    /**
     * The list is replaced from outside and read by position, so it must match what the adapter
     * was last notified of.
     */
    public List<InspirationListDTO> dataList = new ArrayList<>();

    public VideoAdapter(Context context, VideoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        InspirationListDTO item = dataList.get(position);
        // The URL is kept on the holder so that playVisible can start the row later without
        // looking it up in dataList.
        holder.videoUrl = item.getVideoUrl();
        holder.titleView.setText(item.inspirationWords);
        // A recycled holder may still have its cover hidden by an earlier prepared callback, so
        // the cover is shown again until the new video is ready.
        holder.coverView.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCacheFlag(context, holder.coverView, item.getCoverImg(), true);
        // A new listener is made on each bind, so a recycled row always previews the item it now
        // shows.
        holder.itemView.setOnClickListener(new PopClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Starts the videos of the rows on screen, looping and muted. */
    public final void playVisible(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoHolder holder = (VideoHolder) list.getChildViewHolder(list.getChildAt(i));
            // Rows with no URL are skipped, and so are rows already playing. Calling this again
            // therefore does not restart videos that are running.
            if (holder == null || TextUtils.isEmpty(holder.videoUrl) || holder.player.isPlaying()) {
                continue;
            }
            holder.player.setVideoPath(holder.videoUrl);
            holder.player.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                holder.coverView.setVisibility(View.GONE);
            });
            holder.player.start();
        }
    }

    /**
     * Static because it needs only the list. Each child is cast to VideoHolder, so the list must
     * be backed by this adapter.
     */
    public static void pauseAll(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoHolder holder = (VideoHolder) list.getChildViewHolder(list.getChildAt(i));
            if (holder != null && holder.player.isPlaying()) {
                holder.player.pause();
            }
        }
    }

    public static final class VideoHolder extends RecyclerView.ViewHolder {
        public final VideoView player;
        public final ImageView coverView;
        public final TextView titleView;
        public String videoUrl;

        public VideoHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.video_view);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /** The text-to-video tab: it takes the chosen inspiration. */
    public interface VideoCallback extends InspirationAdapter2.InspirationCallback {
    }
}
