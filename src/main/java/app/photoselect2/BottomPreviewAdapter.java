package app.photoselect2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bottom strip of the picture preview; a removal click is handed to the listener.
 */
public abstract class BottomPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemRemoveListener listener;

    public interface OnItemRemoveListener {
        void itemRemove(int position);
    }
}
