/*
 * Shows inspiration demos as cover images inside clickable cards. Callers fill the public items
 * list directly. Nothing here notifies RecyclerView, so a change to items shows only after a
 * notify call. Each bind loads the item's cover and attaches a DemoPicClickListener that holds
 * this adapter and the bound item. The listener reaches the callback through the adapter.
 */
package imgvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class DemoPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public interface DemoPicCallback {

    }

    public List<InspirationListDTO> items = new ArrayList<>();
    /**
     * Passed on only through the adapter. A null value makes taps do nothing. Otherwise
     * DemoPicClickListener casts it to AiImgVideoFragment.
     */
    public DemoPicCallback callback;

    public DemoPicAdapter(FragmentActivity context, final DemoPicCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
        // Both casts hold because onCreateViewHolder only ever creates DemoPicViewHolder.
        ImageView imageView = ((DemoPicViewHolder) vh).coverView;
        CardView cardView = ((DemoPicViewHolder) vh).cardView;
        InspirationListDTO dto = this.items.get(position);
        ImageLoader.loadImageWithCacheFlag(this.context, imageView, dto.coverImg, true);
        // A new listener on each bind makes a recycled card point at the item now at this
        // position.
        cardView.setOnClickListener(new DemoPicClickListener(this, dto));

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemoPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_three_pic_demo, parent, false));
    }

    public static final class DemoPicViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView coverView;

        public DemoPicViewHolder(View view) {
            super(view);
            this.coverView = (ImageView)view.findViewById(R.id.img_cover);
            this.cardView = (CardView)view.findViewById(R.id.cv_view);
        }
    }

}
