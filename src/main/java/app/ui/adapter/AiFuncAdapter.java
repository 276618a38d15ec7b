/*
 * Shows a list of selectable functions, each row holding a player whose thumbnail shows the
 * function's cover, plus a checkbox labelled with the function name. onCreateViewHolder always
 * builds a FuncViewHolder, which looks up the row's views once; bindItem fills them for each
 * position, and onViewRecycled stops the row's video when the row is recycled. Checked state lives
 * in checkedStates, keyed by adapter position rather than by entity, so a state stays with its
 * position if items move.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.belmevel.baselib.widgets.CustomerPlayerView;

import java.util.HashMap;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class AiFuncAdapter extends BaseRecyclerAdapter {
    /**
     * Only positions that other code puts here count as checked; a position with no entry binds
     * unchecked.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public AiFuncAdapter(FragmentActivity p_fragment) {
        super(p_fragment);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // Inflates the same layout that getLayoutId returns, without attaching it, because
        // RecyclerView attaches rows itself.
        return new FuncViewHolder(LayoutInflater.from(recyclerView.getContext().getApplicationContext()).inflate(2131558767, recyclerView, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder only creates FuncViewHolder; a holder of any
        // other type would throw ClassCastException here.
        FuncViewHolder _holder = (FuncViewHolder) (ViewHolder) holder;
        BaseVideoView videoView = _holder.videoView;
        // Pausing and then releasing keeps a recycled row from still playing or holding its player
        // while it waits to show another item.
        if (videoView != null) {
            videoView.pause();
            _holder.videoView.release();
        }

    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiSelectFuncEntity aiSelectFuncEntity = (AiSelectFuncEntity) item;
        FuncViewHolder viewHolder = (FuncViewHolder) holder;
        // Recorded on the holder so code that reaches the holder can tell which position it is
        // bound to.
        viewHolder.position = position;

        // Loading a resource id signs the request with the app version and night mode.
        Glide.with(getContext()).load(aiSelectFuncEntity.frameUrl)
                .apply(new RequestOptions().transform(new CenterCrop()).placeholder(2131230911).error(2131230911)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(viewHolder.coverImage);

        // Example: with checkedStates {2=true}, position 2 binds checked, while positions 0 and 1
        // get null here and bind unchecked.
        Boolean isChecked= checkedStates.get(position);
        if (isChecked == null) {
            isChecked = false;
        }
        viewHolder.checkBox.setChecked(isChecked);
        viewHolder.checkBox.setText(aiSelectFuncEntity.funcName);

        // The click target is clickArea rather than the whole row, and the base adapter receives
        // the entity and position along with it.
        this.bindViewClickListener(holder, viewHolder.clickArea, aiSelectFuncEntity, position);

    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558767;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    public static final class FuncViewHolder extends ViewHolder {
        public int position;
        public View clickArea;
        public CardView cardView;
        public CheckBox checkBox;
        public VideoView videoView;
        public CustomerPlayerView playerView;
        public ImageView coverImage;

        public FuncViewHolder(View view) {
            super(view);
            clickArea = view.findViewById(2131364757);
            cardView = view.findViewById(2131363574);
            RelativeLayout playerLayout = view.findViewById(2131362279);
            checkBox = view.findViewById(2131362213);
            playerView = view.findViewById(2131362422);
            // The cover is the player view's own thumbnail, so the Glide load in bindItem draws
            // into the player rather than into a separate image.
            coverImage = playerView.thumbView;
            videoView = view.findViewById(2131364731);
            view.setTag(this);
        }
    }
}
