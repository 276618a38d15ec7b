/*
 * Binds each FunctionEntry to a cover card, setting the image from its funCover resource and the
 * title from funName, using one layout for every item and no spacing.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.lorrotor.FunctionEntry;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.quatetor.R;

public final class FunCoverAdapter extends BaseRecyclerAdapter {

    public FunCoverAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        FunctionEntry data = (FunctionEntry) obj;

        ImageView bgIv = (ImageView) holder.getView(R.id.bgIv);
        TextView titleTv = (TextView) holder.getView(R.id.titleTv);

        // funCover is used as a drawable resource id, so it must hold a valid resource reference.
        bgIv.setImageResource(data.funCover);
        titleTv.setText(data.funName);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.person_sequel_cover_item_layout;
    }

}
