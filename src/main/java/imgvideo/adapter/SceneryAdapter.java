/*
 * Lists the config's Scenery presets by name. Tapping a name hands the scenery to a
 * SceneryClickListener, which writes its prompt into the callback fragment. Every row uses the
 * same layout, and no spacing is set.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

public final class SceneryAdapter extends BaseRecyclerAdapter {
    /**
     * A null value makes taps do nothing. Otherwise SceneryClickListener casts it to
     * ImgVideoSingleFragment.
     */
    public final SceneryCallback callback;

    public interface SceneryCallback {

    }

    public SceneryAdapter(FragmentActivity activity, final SceneryCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, int position) {
        ImgToVideoConfigResultV5Entity.Scenery scenery = (ImgToVideoConfigResultV5Entity.Scenery) object;
        TextView museName = (TextView) holder.getView(R.id.tv_scenery_name);
        museName.setText(scenery.name);
        museName.setOnClickListener(new SceneryClickListener(this, scenery));
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.scenery_muse_item;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}
