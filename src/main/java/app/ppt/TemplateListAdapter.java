package app.ppt;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

/**
 * Template grid of the PPT page: first preview picture and name. A tap on a row selects that
 * template (one at a time); a tap on its preview area goes to itemChildClickListener.
 */
public final class TemplateListAdapter extends BaseRecyclerAdapter<PowerPointTemplateEntity.ResultBean> {
    public ViewHolder.ItemChildClickListener<PowerPointTemplateEntity.ResultBean> itemChildClickListener;

    public TemplateListAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_power_point_template_layout;
    }

    @Override
    public void bindItem(ViewHolder holder, PowerPointTemplateEntity.ResultBean item, int position) {
        ImageView cover = holder.getView(R.id.img_template_icon);
        List<String> urls = item.getTemplateImgUrls();
        if (urls != null && !urls.isEmpty()) {
            ImageLoader.loadImageWithPlaceholderId(getContext(), cover, com.belmevel.baselib.R.color.color_353434, urls.get(0));
        }
        ((TextView) holder.getView(R.id.tv_template_name)).setText(item.getTemplateName());
        holder.getView(R.id.view_select_bg).setBackgroundColor(item.isSelectState() ? 0xFF5B88FE : 0xFF1D1D1D);
        holder.itemView.setOnClickListener(new TemplateClickListener(this, item, position));
        holder.getView(R.id.rl_preview_ppt).setOnClickListener(v -> {
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(holder, v, item, position);
            }
        });
    }

    /** Single selection: only the template at position is marked selected. */
    public void selectTemplate(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelectState(i == position);
        }
        notifyDataSetChanged();
    }
}
