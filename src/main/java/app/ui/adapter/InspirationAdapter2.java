/*
 * Binds inspiration beans as cards with a name, an icon loaded with caching, and a click binding
 * from the base class. Horizontal margins depend on position: the first card gets a full left
 * margin and half on the right, the last card only a full right margin, and middle cards half on
 * the right. The margin params are sized once from the first bound row and reused on later binds.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.utils.ImageLoader;

public final class InspirationAdapter2 extends BaseRecyclerAdapter {
    public ViewGroup.MarginLayoutParams mLayoutParams;
    /**
     * Reassigned on every bind, so these point at the views of the most recently bound row.
     */
    public TextView tv_name;
    public ImageView iv_icon;
    public InspirationBean entity;
    public final Context context;

    public InspirationAdapter2(FragmentActivity activity) {
        super(activity);
        this.context = (Context) AiFuncUtils.weakFragmentActivity(activity);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_inspiration2;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object model, int position) {
        InspirationBean bean = (InspirationBean) model;
        tv_name = holder.getView(R.id.id_name);
        iv_icon = holder.getView(R.id.iv_icon);
        tv_name.setText(bean.getContent());
        ImageLoader.loadImageWithCacheFlag(context, iv_icon, bean.getIcon(),true);
        bindClickListener(holder, bean, position);

        if (mLayoutParams == null) {
            ViewGroup.LayoutParams oldLayoutParams = holder.itemView.getLayoutParams();
            mLayoutParams = new ViewGroup.MarginLayoutParams(
                    oldLayoutParams.width,
                    oldLayoutParams.height);

        }

        int margin = dimenPx(R.dimen.dp_16);
        // Position 0 is tested first, so a one-item list gets first-card margins. Example: if
        // dp_16 is 41 px, the first card gets 41 left and 20 right, since the halving rounds down;
        // the last card gets 41 right.
        if (position == 0) {
            //第一个
            mLayoutParams.setMargins(margin, 0, margin / 2, 0); // 设置上下左右的margin
            holder.itemView.setLayoutParams(mLayoutParams);

        } else if (position == getItemCount() - 1) {
            //最后一个
            mLayoutParams.setMargins(0, 0, margin, 0); // 设置上下左右的margin
            holder.itemView.setLayoutParams(mLayoutParams);

        } else {
            //中间所有的item
            ViewGroup.MarginLayoutParams params = mLayoutParams;
            params.setMargins(0, 0, margin / 2, 0); // 设置上下左右的margin
            holder.itemView.setLayoutParams(params);
        }

    }

}
