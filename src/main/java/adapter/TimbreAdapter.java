/*
 * Binds timbre items into option rows, marking the row at selectedPosition as selected and the row
 * at playingPosition with an active play icon. Row taps and play-icon taps go to separate
 * listeners with the holder's live position, and the adapter changes none of its own state in
 * reply. setPlayingPosition stores the position and redraws every row. selectedPosition is set
 * directly by the owner, which then has to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.TimbreBean;
import com.belmevel.quatetor.R;

import java.util.ArrayList;
import java.util.List;

import adapters.VipVideoTabList;

/** Timbre grid of the voice style popup: a row tap selects, the play icon previews. */
public class TimbreAdapter extends RecyclerView.Adapter<VipVideoTabList> {

    private final Context context;
    private final List<TimbreBean> data = new ArrayList<>();
    public VipVideoTabList.TabItemClickListener itemClickListener;
    public VipVideoTabList.TabItemChildClickListener itemChildClickListener;
    public int selectedPosition = -1;
    /**
     * Not read when binding; which row looks selected depends only on selectedPosition.
     */
    public TimbreBean selectedTimbre;
    private int playingPosition = -1;

    public TimbreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing -1 marks no row as playing, since no position equals it.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipVideoTabList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipVideoTabList(LayoutInflater.from(context).inflate(R.layout.item_voice_style_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipVideoTabList holder, int position) {
        TimbreBean item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_option_name)).setText(item.getDescription());
        holder.itemView.setSelected(position == selectedPosition);
        ImageView play = holder.itemView.findViewById(R.id.iv_option_play);
        // The activated state is set on every bind, so a reused row drops the icon state of the
        // row it showed before.
        play.setActivated(position == playingPosition);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(holder, item, holder.getBindingAdapterPosition());
        });
        play.setOnClickListener(v -> {
            if (itemChildClickListener != null) itemChildClickListener.onItemChildClick(holder, v, item, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
