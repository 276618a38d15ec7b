/*
 * Shows example pictures, one image cell per bean. Each bind loads the bean's icon into the cover
 * view and makes the whole row call ActionClickListener with this adapter, action code 1 and the
 * bean. The StyleSelection passed to the constructor is stored as the TopExampleListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.selection.StyleSelection;

import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.utils.ImageLoader;

public final class PictureTopAdapter extends BaseRecyclerAdapter {
    public TopExampleListener listener;
    public final Context context;

    public PictureTopAdapter(Context p_context, StyleSelection listener) {
        super(p_context);
        this.listener = listener;
        // Images load through whatever AiFuncUtils.weakContext returns, not through the
        // constructor argument directly.
        this.context = (Context) AiFuncUtils.weakContext(p_context);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        PictureTopExampleBean topExampleBean = (PictureTopExampleBean) item;
        ImageView ivCover = (ImageView) holder.getView(2131362823);
        ImageLoader.loadImageWithOptions(this.context, ivCover, topExampleBean.getIcon(), false, false);
        holder.itemView.setOnClickListener(new ActionClickListener(this, 1, topExampleBean));
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558750;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    public interface TopExampleListener {
    }
}
