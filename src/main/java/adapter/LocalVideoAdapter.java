/*
 * Binds local video entities into grid cells, loading each cover with Glide from the video's file
 * path. setList copies the given list into the adapter's own list and redraws. Cell taps and
 * checkbox taps go to two separate listeners with the holder's current position. The adapter
 * itself never changes selectedIndex, so the checked box follows whatever the owner sets there and
 * redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.LocalVideoEntity;
import com.belmevel.quatetor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import adapters.VipVideoTabList;

/** Grid of the device's videos: a cell tap opens the video, its checkbox picks it (one at a time). */
public class LocalVideoAdapter extends RecyclerView.Adapter<VipVideoTabList> {
    private final Context context;
    private final List<LocalVideoEntity> data = new ArrayList<>();
    public VipVideoTabList.TabItemClickListener itemClickListener;
    public VipVideoTabList.TabItemChildClickListener itemChildClickListener;
    /**
     * -1 checks no box; any other value checks only the cell at that position.
     */
    public int selectedIndex = -1;

    public LocalVideoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LocalVideoEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipVideoTabList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipVideoTabList(LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipVideoTabList holder, int position) {
        LocalVideoEntity item = data.get(position);
        Glide.with(context).load(item.normalVideoPath).into((ImageView) holder.itemView.findViewById(R.id.iv_local_video_cover));
        CheckBox check = holder.itemView.findViewById(R.id.tab_item_check_box);
        // The checked state is set on every bind because cells are reused; otherwise a recycled
        // cell would keep the box state of the row it showed before.
        check.setChecked(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder, item, holder.getBindingAdapterPosition());
        });
        check.setOnClickListener(v -> {
            if (itemChildClickListener != null) itemChildClickListener.onItemChildClick(holder, v, item, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
