/*
 * Shows the boards of one video task, each row built from the item plus a state looked up by the
 * board's sort and the adapter's task id. indexOfSort and getBySort find a board by its sort, so
 * callers can reach a single row after a change. The three buttons of a row share one listener,
 * which reports the view that was tapped.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;

import java.util.Locale;

import enums.BoardStatus;

/**
 * Boards of one video on the older storyboard list page: picture, narration and state, with the
 * adjust, dynamic-video and own-picture buttons going to childClickListener.
 */
public final class ChangeBoardAdapter extends BaseRecyclerAdapter<AiStoryBoardEntity> {
    public final String videoTaskId;
    public ViewHolder.ItemChildClickListener<AiStoryBoardEntity> childClickListener;

    public ChangeBoardAdapter(Context context, String videoTaskId) {
        super(context);
        this.videoTaskId = videoTaskId;
    }

    /** Position of the board with this sort, -1 when there is none. */
    public int indexOfSort(int sort) {
        // Linear scan over the items; with duplicate sorts the first one wins, and an empty list
        // gives -1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).sort == sort) {
                return i;
            }
        }
        return -1;
    }

    /** The board with this sort, or null. */
    public AiStoryBoardEntity getBySort(int sort) {
        int position = indexOfSort(sort);
        return position < 0 ? null : items.get(position);
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_change_board;
    }

    @Override
    public void bindItem(ViewHolder holder, AiStoryBoardEntity item, int position) {
        ((TextView) holder.getView(R.id.view_change_item_sort)).setText(String.format(Locale.CHINA, "第%s幕", item.sort));
        ImageLoader.loadImageWithCacheFlag(getContext(), (ImageView) holder.getView(R.id.view_change_item_picture), item.imgUrl, true);
        ((TextView) holder.getView(R.id.view_change_item_storyboard)).setText(item.storyboard);
        // The state is kept in the modify manager, keyed by sort and task id, not on the item, so
        // a row shows a new state only after it is rebound.
        int status = StoryboardModifyManager.getBoardStatus(item.sort, videoTaskId);
        // Any state not matched below, including no state at all, leaves the status text empty.
        String text = "";
        if (status == BoardStatus.Generating.id) {
            text = "画面调整中";
        } else if (status == BoardStatus.ChoosePic.id) {
            text = "画面已生成，待选择";
        } else if (status == BoardStatus.Adjusted.id) {
            text = "已调整画面";
        } else if (status == BoardStatus.KL_Generating.id) {
            text = "动态画面生成中";
        } else if (status == BoardStatus.KL_Adjusted.id) {
            text = "已生成动态画面";
        }
        ((TextView) holder.getView(R.id.view_change_item_status)).setText(text);
        // The position captured here is the one from this bind, so the listener reports it until
        // the row is bound again.
        View.OnClickListener listener = v -> {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(holder, v, item, position);
            }
        };
        holder.getView(R.id.view_change_item_close_ll).setOnClickListener(listener);
        holder.getView(R.id.view_change_item_points).setOnClickListener(listener);
        holder.getView(R.id.view_change_item_generate_shoot).setOnClickListener(listener);
    }
}
