/*
 * Shows a horizontal strip of character avatars. Each row gets a rounded image and a border whose
 * background depends on whether the entity's id equals selectedId. The listener arrives at
 * construction as a CharacterSelectHandler, and PeopleListAdapter casts it back to reach its
 * person row. Every row except the last shows a trailing spacer.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

public final class CharacterAdapter extends BaseRecyclerAdapter {

    /**
     * avatar and selectedBorder hold only the views of the most recently bound row, because every
     * bindItem overwrites them.
     */
    public ImageView avatar;
    public View selectedBorder;
    public int selectedId;

    public final Context context;
    public final CharacterSelectListener listener;

    public interface CharacterSelectListener {

    }

    public CharacterAdapter(Context context, CharacterSelectHandler listener) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
        this.listener = listener;
    }

    @Override
    public final int getLayoutId(int t) {
        return 2131558781;
    }

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean bean = (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) v;

        avatar = p.getView(R.id.iv_avatar);
        selectedBorder = p.getView(R.id.selected_border);
        View space = p.getView(R.id.item_space);
        // With 4 items, position 3 gets GONE and positions 0 to 2 get VISIBLE. Both branches are
        // needed because a recycled holder keeps the visibility it had before.
        if (position == getItems().size() - 1) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadRoundedCornerImageWithPlaceholder(context, avatar, bean.getIcon(), ImageLayoutUtil.dpToPx(12), 2131231267);

        // The comparison is by character id, not position, so the border stays on the same
        // character if the list order changes. Both branches set a background so a recycled row
        // loses an earlier selection.
        if (selectedId == bean.getId()) {
            selectedBorder.setBackgroundResource(2131755543);
        } else {
            selectedBorder.setBackgroundResource(2131231267);
        }

        // The click handler is given this adapter, a constant 0 and the bound bean.
        avatar.setOnClickListener(new ActionClickListener(this, 0, bean));

    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}
