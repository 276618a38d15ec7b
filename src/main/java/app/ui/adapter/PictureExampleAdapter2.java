/*
 * Lists picture examples by their description text and gives each row a DispatchClickListener of
 * type 0. That listener casts listener back to LayoutCallback to reach the picture list adapter
 * and the hint view, so every click depends on the callback passed to the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureExampleResultBean;

public final class PictureExampleAdapter2 extends BaseRecyclerAdapter {
    public ExampleListener listener;

    public PictureExampleAdapter2(Context context, LayoutCallback callback) {
        super(context);
        // Stored as an ExampleListener, but it must stay a LayoutCallback for the click branch to
        // work.
        this.listener = callback;
        Context context2 = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        PictureExampleResultBean data = (PictureExampleResultBean) obj;

        TextView wordsTv = (TextView) holder.getView(R.id.wordsTv);

        wordsTv.setText(data.getDescription());
        holder.itemView.setOnClickListener(new DispatchClickListener(this, 0, data));
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_picture_example_layout;
    }

    public interface ExampleListener {

    }
}
