/*
 * Lists sequel video choices, each showing its cover and, only for the entry marked isChoose, a
 * bottom bar. Each bind attaches two click handlers: one on the inner root layout that gets the
 * bean, and one on the whole item that gets the bean and its position. items starts empty, and
 * popPlayer stays null until other code sets it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.VideoSequelModelEntity;
import com.belmevel.baselib.pop.PopSequelVideoPlay;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.ArrayList;

public final class SequelVideoAdapter extends BaseRecyclerAdapter implements PopSequelVideoPlay.SequelSelectListener {
    public Context context;
    public ArrayList items;
    public SequelItemListener listener;
    public PopSequelVideoPlay popPlayer;

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        VideoSequelModelEntity bean = (VideoSequelModelEntity) item;
        ConstraintLayout frBottom = (ConstraintLayout) holder.getView(2131364694);
        ImageView ivCover = (ImageView) holder.getView(2131362777);
        ConstraintLayout clRoot = (ConstraintLayout) holder.getView(2131362117);
        ImageLoader.loadImageWithCacheFlag(context, ivCover, bean.videoCover, true);
        // INVISIBLE rather than GONE keeps the bar's space, so a row has the same height whether
        // or not it is chosen.
        if (bean.isChoose) {
            frBottom.setVisibility(View.VISIBLE);
        } else {
            frBottom.setVisibility(View.INVISIBLE);
        }
        clRoot.setOnClickListener(new SequelVideoClickListener(this, bean));
        holder.itemView.setOnClickListener(new SequelSelectClickListener(this, bean, position));
    }

    @Override
    public final int[] getSpacing() {
        // Three values: zero, then the dp_14 and dp_12 dimensions converted to pixels.
        return new int[]{0, dimenPx(R.dimen.dp_14), dimenPx(R.dimen.dp_12)};
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558825;
    }

    public interface SequelItemListener { }

    public SequelVideoAdapter(Context p_context, SequelItemListener p_listener) {
        super(p_context);
        context = p_context;
        listener = p_listener;
        items = new ArrayList();
    }
}
