/*
 * Binds video style options as an icon and label, outlining the row at selectedPosition and
 * clearing the background elsewhere. The last row is given zero margins; its original margin
 * params are first saved as a tag on the item view, and when that recycled view later binds
 * another position a copy of the saved params is put back. Each bind attaches a
 * MultiActionClickListener with that bind's position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.utils.ImageLoader;

public final class VideoStyleAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Read during bind to pick the outlined row; 0 outlines the first row until the value changes.
     */
    public int selectedPosition = 0;//默认选中第一个

    public VideoStyleAdapter(Context context_) {
        super(context_);
        this.context = (Context) AiFuncUtils.weakContext(context_);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_video_style_flow;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object model, int position) {
        VideoStyleEnum videoStyleEnum = (VideoStyleEnum) model;
        View view = holder.getView(R.id.cl_bg_litem);
        ImageView iv = holder.getView(R.id.iv_image_style);
        TextView tv = holder.getView(R.id.tv_desc);
        ImageLoader.loadImageWithCacheFlag(context, iv, videoStyleEnum.icon, true);
        tv.setText(videoStyleEnum.videoStyleStr);

        if (selectedPosition == position) {
            view.setBackground(context.getDrawable(R.drawable.shape_163_round_stroke_white));
        } else {
            view.setBackground(null);
        }


        if (position == getItemCount() - 1) {
            ViewGroup.LayoutParams oldLayoutParams = holder.itemView.getLayoutParams();
            // Saved only once per view and only when its params are MarginLayoutParams;
            // R.id.cl_bg_litem serves as the tag key.
            if (holder.itemView.getTag(R.id.cl_bg_litem) == null && oldLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                holder.itemView.setTag(R.id.cl_bg_litem, new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) oldLayoutParams));
            }
            // 创建MarginLayoutParams并设置margin
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    oldLayoutParams.width,
                    oldLayoutParams.height);
            params.setMargins(0, 0, 0, 0); // 设置上下左右的margin
            holder.itemView.setLayoutParams(params);
        } else if (holder.itemView.getTag(R.id.cl_bg_litem) != null) {
            // A copy is set, so the tagged params stay untouched for later restores. Example: the
            // view shown last at position 5 and reused for position 2 gets its saved margins back.
            holder.itemView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    (ViewGroup.MarginLayoutParams) holder.itemView.getTag(R.id.cl_bg_litem)));
        }

        view.setOnClickListener(new MultiActionClickListener(position,view,this,holder,videoStyleEnum));
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{0, dimenPx(R.dimen.dp_0), dimenPx(R.dimen.dp_2)};
    }
}
