/*
 * Lists PPT templates as cards. Each card has up to five preview images, a tag for templates whose
 * v is 1, and a selected or unselected frame. The selected state lives on each ResultBean:
 * selectTemplate rewrites it for every item and redraws, and bindItem reads it to style the card.
 * Taps go to an ItemClickListener2 built with the position and this adapter.
 */
package app.ppt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.ui.adapter.ItemClickListener2;

import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

public final class PptTemplateAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public PptTemplateCallback callback;

    public PptTemplateAdapter(FragmentActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_power_point_all_template_layout;
    }

    /**
     * Leaves exactly the item at position selected and clears all the rest; a position outside 0
     * to size-1 clears every item. For example, with three templates and position 1, the flags
     * become false, true, false.
     */
    public final void selectTemplate(int position) {
        List<PowerPointTemplateEntity.ResultBean> dataList = items;
        for(int i=0; i<dataList.size(); i++) {
            dataList.get(i).setSelectState(i==position);
        }
        // notifyDataSetChanged rebinds every visible card, so the old and new selections are both
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        PowerPointTemplateEntity.ResultBean resultBean = (PowerPointTemplateEntity.ResultBean) item;
        // 动态刷新的数据
        View viewSelectBg = holder.getView(R.id.view_select_bg);
        ImageView tvDynamicTag = holder.getView(R.id.tv_dynamic_tag);
        ImageView imgIcon1 = holder.getView(R.id.img_template_icon);
        ImageView imgIcon2 = holder.getView(R.id.img_template_icon2);
        ImageView imgIcon3 = holder.getView(R.id.img_template_icon3);
        ImageView imgIcon4 = holder.getView(R.id.img_template_icon4);
        ImageView imgIcon5 = holder.getView(R.id.img_template_icon5);
        ImageView imgSelectIcon = holder.getView(R.id.img_select_icon);
        View viewNoSelectBg = holder.getView(R.id.view_no_select_bg);
        LinearLayout rlPreviewPPT = holder.getView(R.id.rl_preview_ppt);
        List<String> templateImgUrl = resultBean.getTemplateImgUrls();
        // The tag image shows only when v is exactly 1.
        tvDynamicTag.setVisibility(resultBean.getV()==1?View.VISIBLE:View.GONE);

        // Each slot loads only when the list is long enough and its URL is not empty. A null or
        // empty list loads nothing. For example, a list of two URLs fills imgIcon1 and imgIcon2
        // and leaves the other three untouched.
        if(templateImgUrl != null && templateImgUrl.size() != 0) {
            if(!TextUtils.isEmpty(templateImgUrl.get(0))) {
                // color_353434 is passed as the placeholder for the loading image.
                ImageLoader.loadImageWithPlaceholderId(context, imgIcon1, com.belmevel.baselib.R.color.color_353434, templateImgUrl.get(0));
            }
            if(templateImgUrl.size() > 1 && !TextUtils.isEmpty(templateImgUrl.get(1))) {
                ImageLoader.loadImageWithPlaceholderId(context, imgIcon2, com.belmevel.baselib.R.color.color_353434, templateImgUrl.get(1));
            }
            if(templateImgUrl.size() > 2 && !TextUtils.isEmpty(templateImgUrl.get(2))) {
                ImageLoader.loadImageWithPlaceholderId(context, imgIcon3, com.belmevel.baselib.R.color.color_353434, templateImgUrl.get(2));
            }
            if(templateImgUrl.size() > 3 && !TextUtils.isEmpty(templateImgUrl.get(3))) {
                ImageLoader.loadImageWithPlaceholderId(context, imgIcon4, com.belmevel.baselib.R.color.color_353434, templateImgUrl.get(3));
            }
            if(templateImgUrl.size() > 4 && !TextUtils.isEmpty(templateImgUrl.get(4))) {
                ImageLoader.loadImageWithPlaceholderId(context, imgIcon5, com.belmevel.baselib.R.color.color_353434, templateImgUrl.get(4));
            }
        }

        // The selected template shows a blue frame and the select icon.
        boolean selected = resultBean.isSelectState();
        viewSelectBg.setBackgroundResource(selected ? com.belmevel.baselib.R.color.color_5B88FE : com.belmevel.baselib.R.color.color_1D1D1D);
        imgSelectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        viewNoSelectBg.setVisibility(selected ? View.GONE : View.VISIBLE);

        // The listener keeps the position from this bind together with the bean and this adapter.
        holder.itemView.setOnClickListener(new ItemClickListener2(position, 2, this, resultBean));
    }

    public interface PptTemplateCallback {

    }
}
