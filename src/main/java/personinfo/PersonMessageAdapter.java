/*
 * Binds one row per second-level collect group, showing the group's name and registering the whole
 * row for clicks.
 */
package personinfo;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.personinfolibrary.R;
import com.belmevel.personinfolibrary.bean.CollectBean;

public final class PersonMessageAdapter extends BaseRecyclerAdapter {
    public PersonMessageAdapter(final Context context) {
        super(context);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        final CollectBean.ResultBean.TowChildListBean bean = (CollectBean.ResultBean.TowChildListBean) item;
        ((TextView)holder.getView(R.id.tv_personal_title)).setText(bean.getName());
        // Passes the row's bean and position, along with the item view, to the base adapter's
        // click handling.
        this.bindViewClickListener(holder, holder.itemView, bean, position);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.person_message_item_layout;
    }

    @Override
    public final int[] getSpacing() {
        // Empty array: the base adapter leaves the row margins as the layout sets them.
        return new int[0];
    }
}
