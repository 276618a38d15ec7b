/*
 * Shows a fixed list of twenty image resources as rounded-corner cards, loaded through ImageLoader
 * with the current activity. The constructor sets the ids as items, so the list is filled before
 * any bind. Each bind sets margins by position: the first and last cards get a wide dp_28 outer
 * inset, and the rest a small gap.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.ArrayList;

public final class ResourceImageAdapter extends BaseRecyclerAdapter {
    /**
     * Taken from AppContext.getCurrentActivity, not from the constructor's context. bindItem uses
     * it for resources and image loading.
     */
    public final Activity activity;
    public ArrayList resIds;

    public ResourceImageAdapter(Context context) {
        super(context);
        this.activity = AppContext.getCurrentActivity();
        ArrayList arrayList = new ArrayList();
        this.resIds = arrayList;
        arrayList.add(Integer.valueOf(2131755059));
        this.resIds.add(Integer.valueOf(2131755060));
        this.resIds.add(Integer.valueOf(2131755061));
        this.resIds.add(Integer.valueOf(2131755062));
        this.resIds.add(Integer.valueOf(2131755063));
        this.resIds.add(Integer.valueOf(2131755064));
        this.resIds.add(Integer.valueOf(2131755065));
        this.resIds.add(Integer.valueOf(2131755066));
        this.resIds.add(Integer.valueOf(2131755067));
        this.resIds.add(Integer.valueOf(2131755068));
        this.resIds.add(Integer.valueOf(2131755069));
        this.resIds.add(Integer.valueOf(2131755070));
        this.resIds.add(Integer.valueOf(2131755071));
        this.resIds.add(Integer.valueOf(2131755072));
        this.resIds.add(Integer.valueOf(2131755073));
        this.resIds.add(Integer.valueOf(2131755074));
        this.resIds.add(Integer.valueOf(2131755075));
        this.resIds.add(Integer.valueOf(2131755076));
        this.resIds.add(Integer.valueOf(2131755077));
        this.resIds.add(Integer.valueOf(2131755078));
        // The adapter fills its own items, so callers don't have to call setItems.
        setItems(this.resIds);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int i) {
        Integer num = (Integer) obj;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
        // dp_8 serves as both the corner radius and the gap between getItems().
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.dp_8);
        ImageLoader.loadRoundedCornerImage(this.activity, imageView, num, dimension);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The new margin params copy only width and height from the old ones.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        // First card gets dp_28 on the left and the usual dp_8 gap on the right. This branch is
        // tested first, so a single-item list would get no dp_28 on its right.
        if (i == 0) {
            marginLayoutParams.setMargins((int) this.activity.getResources().getDimension(R.dimen.dp_28), 0, dimension, 0);
        } else if (i == getItemCount() - 1) {
            // Last card gets no gap of its own, just dp_28 at the right end.
            marginLayoutParams.setMargins(0, 0, (int) this.activity.getResources().getDimension(R.dimen.dp_28), 0);
        } else {
            marginLayoutParams.setMargins(0, 0, dimension, 0);
        }
        viewHolder.itemView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558766;
    }
}
