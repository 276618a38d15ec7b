/*
 * Lists VideoExchangeDBEntity rows, each with its addTime and a checkbox shown only in edit mode.
 * Selection is kept in selectedItems and matched to rows by equals through contains and remove.
 * selectionListener runs after each toggle and after setAllSelected. items is the list passed in,
 * not a copy, so a caller that edits it calls refreshList to redraw.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.VideoExchangeDBEntity;

import java.util.ArrayList;
import java.util.List;

/** Rows of the exchange list; in edit mode a tap toggles the row's selection. */
public class VideoExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<VideoExchangeDBEntity> items;
    public final List<VideoExchangeDBEntity> selectedItems = new ArrayList<>();
    /**
     * Changing editMode changes no rows by itself. Checkboxes update only at the next bind, for
     * example through refreshList.
     */
    public boolean editMode;
    /** Told after every change of the selection. */
    public final Runnable selectionListener;

    public VideoExchangeAdapter(List<VideoExchangeDBEntity> items, Runnable selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * The selection is cleared first, so false empties it, and true copies every item once with no
     * duplicates left from an earlier partial selection.
     */
    public void setAllSelected(boolean all) {
        selectedItems.clear();
        if (all) {
            selectedItems.addAll(items);
        }
        notifyDataSetChanged();
        selectionListener.run();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_exchange, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoExchangeDBEntity item = items.get(position);
        CheckBox check = holder.itemView.findViewById(R.id.cb_select);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(selectedItems.contains(item));
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(item.addTime);
        holder.itemView.setOnClickListener(v -> {
            if (!editMode) {
                return;
            }
            // remove returns false when the row was not selected, so this single call toggles: a
            // selected row is dropped and any other row is added.
            if (!selectedItems.remove(item)) {
                selectedItems.add(item);
            }
            // The position is read at click time, not at bind time, so it stays correct after rows
            // shift.
            notifyItemChanged(holder.getBindingAdapterPosition());
            selectionListener.run();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
