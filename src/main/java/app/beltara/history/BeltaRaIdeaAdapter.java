/*
 * Binds inspiration entities to chip rows: the base adapter asks for the row layout and spacing,
 * then calls bindItem for each row, which sets only the label text.
 */
package app.beltara.history;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.libaimusic.R;

/** Inspiration chips of the music home: one label each; a tap goes to the row listener. */
public final class BeltaRaIdeaAdapter extends BaseRecyclerAdapter<BeltaRaInspirationEntity> {

    public BeltaRaIdeaAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getSpacing() {
        // An empty array rather than null is returned, so no spacing values are supplied.
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row uses the same chip layout.
        return R.layout.item_ai_music_idea;
    }

    /**
     * The cast requires tv_idea_label in that layout to be a TextView.
     */
    @Override
    public void bindItem(ViewHolder holder, BeltaRaInspirationEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_idea_label)).setText(item.labelName);
    }
}
