/*
 * Shows history videos and keeps their watched marks in a shared preference string of ids, each
 * followed by a comma. Rows read that string from watchState, a copy taken by refreshWatchState. A
 * row tap reads the preference afresh and adds the id when it is missing. It then notifies the
 * listener and, in guide mode, the data callback. The like and dislike buttons both go to
 * onItemLongClickListener with 1 or 2.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.quatetor.R;

import java.util.ArrayList;
import java.util.List;

import callback.Callbacks;

/**
 * Rows of the video history: a dot marks a video not watched yet, the two buttons rate it. In guide
 * mode opening a row finishes the guide.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HistoryAdapterListener {
        void onItemClickListener(long videoId);

        /** x is 1 for satisfied, 2 for not satisfied. */
        void onItemLongClickListener(int x, VideoListEntity videoListEntity, String keyWord);
    }

    public final Activity activity;
    public List<VideoListEntity> items = new ArrayList<>();
    public boolean isGuide;
    public HistoryAdapterListener historyAdapterListener;
    public Callbacks.DataLoadCallback<VideoListEntity> dataCallback;
    /**
     * Empty until refreshWatchState runs, so every row shows its dot before then.
     */
    private String watchState = "";

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNewData(List<VideoListEntity> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void refreshWatchState() {
        watchState = SpUtils.getVideoWatchState();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_mivo_via_history, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoListEntity item = items.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.history_item_title)).setText(item.title);
        ((TextView) v.findViewById(R.id.history_item_time)).setText(item.addTime);
        v.findViewById(R.id.history_item_dot).setVisibility(
                isWatched(watchState, String.valueOf(item.id)) ? View.INVISIBLE : View.VISIBLE);
        v.setOnClickListener(view -> {
            // Opening a video marks it watched; in guide mode the guide is then done.
            String id = String.valueOf(item.id);
            // The dot is not hidden here; the row keeps it until refreshWatchState copies the new
            // string and redraws.
            if (!isWatched(SpUtils.getVideoWatchState(), id)) {
                // Appending the id with a trailing comma keeps the form isWatched expects; for
                // example, adding id 12 to "3," gives "3,12,".
                SpUtils.getPreferences().edit().putString("VIDEOWATCHSTATE", SpUtils.getVideoWatchState() + id + ",").apply();
            }
            if (historyAdapterListener != null) {
                historyAdapterListener.onItemClickListener(item.id);
            }
            if (isGuide && dataCallback != null) {
                dataCallback.finishGuide();
            }
        });
        v.findViewById(R.id.history_item_like).setOnClickListener(view -> rate(1, item));
        v.findViewById(R.id.history_item_dislike).setOnClickListener(view -> rate(2, item));
    }

    private static boolean isWatched(String state, String id) {
        // A leading comma is added so that only a whole id matches: in "3,12," the search ",12,"
        // succeeds, while ",2," finds nothing inside 12.
        return ("," + state).contains("," + id + ",");
    }

    private void rate(int x, VideoListEntity item) {
        if (historyAdapterListener != null) {
            // The video's title is passed as the key word.
            historyAdapterListener.onItemLongClickListener(x, item, item.title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
