/*
 * Binds each ImgInfo of one history task into a play-screen row whose image height is fixed by
 * imageHeight. Each row shows one of a making, a rule-violation or a failed overlay, or loads the
 * image for a successful result, testing the flags in that order.
 */
package app.daltador.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaipicmosaic.R;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;

public final class DaltaDorPlayAdapter extends BaseRecyclerAdapter {
    /**
     * Pixel height applied to every row's image view on bind; it is 0 until a caller sets it, and
     * rows already bound keep the old height until they are bound again.
     */
    public int imageHeight;

    public DaltaDorPlayAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int i) {
        PelviNorHistoryEntity.ImgInfo imgInfo = (PelviNorHistoryEntity.ImgInfo) obj;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_pic);
        ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder.getView(R.id.container_making);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) viewHolder.getView(R.id.container_failed_violation);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) viewHolder.getView(R.id.container_failed);
        // The height is written into the existing layout params on each bind, so a recycled view
        // picks up the current value.
        imageView.getLayoutParams().height = imageHeight;
        if (imgInfo.getIsBorn()) {
            constraintLayout.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            // Non-success states clear the image, so a recycled row never keeps a picture from a
            // previous item.
            imageView.setImageResource(0);
        } else if (imgInfo.getIsIllegal()) {
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.VISIBLE);
            constraintLayout3.setVisibility(View.GONE);
            imageView.setImageResource(0);
        } else if (imgInfo.getIsFailed()) {
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.VISIBLE);
            imageView.setImageResource(0);
        } else if (imgInfo.getIsSuccess()) {
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            // Only the success branch loads an image, from the info's URL through ImageLoader with
            // the cache flag set.
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imageView, imgInfo.getImgUrl(), true);
        }
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.item_ai_pic_mosaic_play;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
