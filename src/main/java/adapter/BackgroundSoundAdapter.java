/*
 * Binds background sound items into option rows and passes taps on to two public listeners without
 * changing any state itself. It sends the holder's live adapter position rather than the bound
 * one, so a tap made after the list shifts still names the right row. selectedPosition and
 * playingPosition only decide how rows look. The owner sets them, and for the playing one,
 * setPlayingPosition redraws all rows.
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

import com.belmevel.baselib.entities.BackgroundSoundBean;
import com.belmevel.quatetor.R;

import java.util.ArrayList;
import java.util.List;

import adapters.VipVideoTabList;

/** Background sound grid of the voice style popup: a row tap picks, the play icon previews. */
public class BackgroundSoundAdapter extends RecyclerView.Adapter<VipVideoTabList> {

    private final Context context;
    private final List<BackgroundSoundBean> data = new ArrayList<>();
    public VipVideoTabList.TabItemPickListener itemPickListener;
    public VipVideoTabList.TabItemChildPickListener itemChildPickListener;
    /**
     * -1 means no row is selected; the owner assigns this field directly, so the change only shows
     * once the rows are redrawn.
     */
    public int selectedPosition = -1;
    private int playingPosition = -1;

    public BackgroundSoundAdapter(Context context) {
        this.context = context;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        // A full redraw, so the row that stopped playing loses its active icon at the same time as
        // the new row gains it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipVideoTabList onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipVideoTabList(LayoutInflater.from(context).inflate(R.layout.item_voice_style_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipVideoTabList holder, int position) {
        BackgroundSoundBean item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_option_name)).setText(item.getDescription());
        holder.itemView.setSelected(position == selectedPosition);
        ImageView play = holder.itemView.findViewById(R.id.iv_option_play);
        play.setActivated(position == playingPosition);
        holder.itemView.setOnClickListener(v -> {
            if (itemPickListener != null) itemPickListener.onItemPick(holder, item, holder.getBindingAdapterPosition());
        });
        play.setOnClickListener(v -> {
            if (itemChildPickListener != null) itemChildPickListener.onItemChildPick(holder, v, item, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
