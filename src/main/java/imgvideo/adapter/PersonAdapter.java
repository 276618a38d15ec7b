/*
 * Lists the config's Person presets by name. Tapping a name hands the person to a
 * PersonClickListener, which writes its prompt into the callback fragment. Every row uses the same
 * layout, and no spacing is set.
 */
package imgvideo.adapter;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;

public final class PersonAdapter extends BaseRecyclerAdapter {
    public interface PersonCallback {

    }

    /**
     * A null value makes taps do nothing. Otherwise PersonClickListener casts it to
     * ImgVideoSingleFragment.
     */
    public final PersonCallback callback;

    public PersonAdapter(FragmentActivity activity, final PersonCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, int position) {
        ImgToVideoConfigResultV5Entity.Person person = (ImgToVideoConfigResultV5Entity.Person) object;
        TextView museName = (TextView) holder.getView(R.id.tv_muse_name);
        museName.setText(person.name);
        museName.setOnClickListener(new PersonClickListener(this, person));
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.people_muse_item;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
