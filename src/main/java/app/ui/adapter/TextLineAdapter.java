/*
 * Shows text lines, with the title view visible only for the item whose viewType argument is 0, so
 * the title appears once above the first line.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;

public final class TextLineAdapter extends BaseRecyclerAdapter {

    public TextLineAdapter(Activity activity) {
        super(activity);
        Context context = (Context) AiFuncUtils.weakActivity(activity);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        String data = (String) obj;

        TextView titleTv = (TextView) holder.getView(R.id.titleTv);
        TextView contentTv = (TextView) holder.getView(R.id.contentTv);

        titleTv.setVisibility(viewType == 0 ? View.VISIBLE : View.GONE);
        // The pattern matches a backslash followed by n, meaning the two-character escape text,
        // and removes it; real newline characters stay. Example: the characters a\nb become ab.
        contentTv.setText(data.replaceAll("\\\\n", ""));
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.content_text_lines_layout;
    }

}
