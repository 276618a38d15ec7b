/*
 * Binds PicFunction items as menu cells whose name text carries the item's icon above it, and
 * gives each cell a click listener that opens the demo screen for that item.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.lorrotor.PicFunction;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import com.belmevel.quatetor.R;

public final class IconMenuAdapter extends BaseRecyclerAdapter {


    public MenuItemListener listener;


    public IconMenuAdapter(FragmentActivity activity, MenuItemListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{0, dimenPx(R.dimen.dp_16), dimenPx(R.dimen.dp_8)};
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_icon_menu;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object model, int position) {
        PicFunction e = (PicFunction) model;
        TextView tv_function_name = holder.getView(R.id.tv_function_name);
        tv_function_name.setText(e.getDisplayName());
        // The icon is resolved through the currently shown activity and drawn on top of the text
        // at its intrinsic size.
        Drawable imgRightDraw = AppContext.getCurrentActivity().getDrawable(e.iconRes);
        tv_function_name.setCompoundDrawablesWithIntrinsicBounds(null, imgRightDraw, null, null);

        holder.itemView.setOnClickListener(new IconMenuClickListener(this, e));
    }

    /**
     * Declares no methods; a non-null instance only enables taps in IconMenuClickListener.
     */
    public interface MenuItemListener {
    }

}
