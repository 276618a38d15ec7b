/*
 * Lists the config's TwoImage presets by name. Tapping a name hands the preset to a
 * TwoImageClickListener, which writes its prompt into the callback fragment. Every row uses the
 * same layout, and no spacing is set.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

public final class TwoImageAdapter extends BaseRecyclerAdapter {
    public interface TwoImageCallback {

    }

    /**
     * A null value makes taps do nothing. Otherwise TwoImageClickListener casts it to
     * DoubleImgVideoFragment.
     */
    public final TwoImageCallback callback;

    public TwoImageAdapter(final FragmentActivity activity, final TwoImageCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, int position) {
        ImgToVideoConfigResultV5Entity.TwoImage twoImage = (ImgToVideoConfigResultV5Entity.TwoImage) object;
        TextView museName = (TextView) holder.getView(R.id.tv_muse_name);
        museName.setText(twoImage.name);
        museName.setOnClickListener(new TwoImageClickListener(this, twoImage));
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.double_muse_item;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
