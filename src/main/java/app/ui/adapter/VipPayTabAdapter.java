/*
 * Shows a fixed strip of eleven feature tabs, built in the constructor, with the tab at
 * selectedIndex drawn as checked. Each bind sets the tab's name and tag image, colours it by its
 * checked state and gives it margins based on its place in the list. Checkbox taps go to the base
 * adapter through bindViewClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.VipPayVideoTabEntity;

import java.util.ArrayList;

public final class VipPayTabAdapter extends BaseRecyclerAdapter {
    /**
     * Defaults to 0, so the first tab is checked until other code changes it; binding only reads
     * this value, and a change shows once the rows rebind.
     */
    public int selectedIndex;
    public final Context context;
    public VipPayTabAdapter(Context p_context) {
        super(p_context);
        this.context = (Context) AiFuncUtils.weakContext(p_context);
        // Tab ids do not follow list order, so a tab's id and its position differ; for example,
        // the tab with id 12 is at position 2.
        ArrayList list = new ArrayList();
        list.add(new VipPayVideoTabEntity(1, "文生视频", 2131755524, true));
        list.add(new VipPayVideoTabEntity(2, "文生图片", 2131755523));
        list.add(new VipPayVideoTabEntity(12, "照片唱歌", 2131755536, true));
        list.add(new VipPayVideoTabEntity(5, "一键写歌", 2131755530));
        list.add(new VipPayVideoTabEntity(3, "图生视频", 2131755512));
        list.add(new VipPayVideoTabEntity(14, "照片动起来", 2131755537));
        list.add(new VipPayVideoTabEntity(11, "局部重绘", 2131755513, 2131755514));
        list.add(new VipPayVideoTabEntity(10, "口播视频", 2131755515, true));
        list.add(new VipPayVideoTabEntity(6, "一键PPT", 2131755518));
        list.add(new VipPayVideoTabEntity(7, "写作助手", 2131755529));
        list.add(new VipPayVideoTabEntity(0, "工具箱", 2131755511));
        setData(list);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        VipPayVideoTabEntity bean = (VipPayVideoTabEntity) item;
        CheckBox checkBox = (CheckBox) holder.getView(2131362217);
        ImageView icon = (ImageView) holder.getView(2131362727);
        ImageView mark = (ImageView) holder.getView(2131362979);
        TextView name = (TextView) holder.getView(2131364564);
        mark.setImageResource(bean.tabTagRes);
        name.setText(bean.tabName);
        boolean isChecked = selectedIndex == position;
        checkBox.setChecked(isChecked);
        // A tab with no selected tag drawable (0) tints its name, icon and tag with the checked or
        // unchecked colour. A tab that has one swaps the tag drawable instead and clears the tag's
        // tint, so that drawable keeps its own colours.
        if (bean.tabTabSelectedRes == 0) {
            int colorRes;
            if(isChecked){
                colorRes = 2131099976;
            }else{
                colorRes = 2131099896;
            }

            int color = context.getColor(colorRes);
            name.setTextColor(color);
            icon.setImageTintList(ColorStateList.valueOf(color));
            mark.setImageTintList(ColorStateList.valueOf(color));
        } else {
            mark.setImageTintList(null);
            int colorRes;
            if(isChecked){
                 colorRes = 2131099976;
                mark.setImageResource(bean.tabTabSelectedRes);
            }else{
                colorRes = 2131099896;
                mark.setImageResource(bean.tabTagRes);
            }
            name.setTextColor(context.getColor(colorRes));
            icon.setImageTintList(ColorStateList.valueOf(context.getColor(colorRes)));
        }

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // New params copy only the width and height, so margins left from a recycled row's earlier
        // position do not carry over.
        ViewGroup.MarginLayoutParams temp = new ViewGroup.MarginLayoutParams(params.width, params.height);
        // The first tab gets a dp_24 start margin and a dp_12 end margin, the last tab only a
        // dp_24 end margin, and every other tab a dp_12 end margin. With the eleven tabs, position
        // 10 gets the dp_24 end margin; with a single item, the first-tab case wins and gives a
        // dp_12 end margin.
        if(position == 0){
            temp.setMarginStart(dimenPx(R.dimen.dp_24));
            temp.setMarginEnd(dimenPx(R.dimen.dp_12));
        } else if (position == getItemCount() -1) {
            temp.setMarginEnd(dimenPx(R.dimen.dp_24));
        }else{
            temp.setMarginEnd(dimenPx(R.dimen.dp_12));
        }
        holder.itemView.setLayoutParams(temp);
        bindViewClickListener(holder,checkBox,bean,position);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return 2131558828;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
