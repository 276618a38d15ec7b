/*
 * Lists the config's Text presets by name. Tapping a name hands the preset to a TextClickListener,
 * which puts its prompt into the AiWordVideoFragment input and scrolls up. Every row uses the same
 * layout, and no spacing is set.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

public final class TextAdapter extends BaseRecyclerAdapter {
    public interface TextCallback {

    }

    /**
     * A null value makes taps do nothing. Otherwise TextClickListener casts it to
     * AiWordVideoFragment.
     */
    public final TextCallback callback;

    public TextAdapter(FragmentActivity activity, final TextCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, int position) {
        ImgToVideoConfigResultV5Entity.Text text = (ImgToVideoConfigResultV5Entity.Text) object;
        TextView museName = (TextView) holder.getView(R.id.tv_muse_name);
        museName.setText(text.name);
        museName.setOnClickListener(new TextClickListener(this, text));
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.word_video_linggan_item;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }


}
