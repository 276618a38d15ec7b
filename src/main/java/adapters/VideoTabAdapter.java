/*
 * The constructor builds a fixed list of seven tabs and hands it to setData. Each tab has a
 * number, a name and an image resource, and two of them also pass a true flag. Each bind loads the
 * tab's image and name and checks the box only at selectedPosition; setSelected moves that mark
 * and redraws all tabs. The holder is created as a VipVideoTabList so that the box's click can be
 * passed to tabItemClickListener with that type.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.entities.VipPayVideoTabEntity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

/**
 * Feature tabs of VipPayActivityV2TestA, in the order of its pay videos. A tap on a tab's box is
 * handed to tabItemClickListener.
 */
public final class VideoTabAdapter extends BaseRecyclerAdapter<VipPayVideoTabEntity> {
    /**
     * Starts at 0, so the first tab is checked before any setSelected call.
     */
    public int selectedPosition;
    public VipVideoTabList.OnItemViewClickListener tabItemClickListener;

    public VideoTabAdapter(Context context) {
        super(context);
        List<VipPayVideoTabEntity> list = new ArrayList<>();
        list.add(new VipPayVideoTabEntity(1, "文生视频", 2131755524, true));
        list.add(new VipPayVideoTabEntity(2, "文生图片", 2131755523));
        list.add(new VipPayVideoTabEntity(5, "一键写歌", 2131755530));
        list.add(new VipPayVideoTabEntity(3, "图生视频", 2131755512));
        list.add(new VipPayVideoTabEntity(10, "口播视频", 2131755515, true));
        list.add(new VipPayVideoTabEntity(7, "写作助手", 2131755529));
        list.add(new VipPayVideoTabEntity(0, "工具箱", 2131755511));
        setData(list);
    }

    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the item view of the base holder is kept; wrapping it again is what lets the cast
        // in bindItem succeed.
        return new VipVideoTabList(super.onCreateViewHolder(parent, viewType).itemView);
    }

    @Override
    public void bindItem(ViewHolder holder, VipPayVideoTabEntity item, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(2131362217);
        ((ImageView) holder.getView(2131362979)).setImageResource(item.tabTagRes);
        ((TextView) holder.getView(2131364564)).setText(item.tabName);
        checkBox.setChecked(selectedPosition == position);
        checkBox.setOnClickListener(v -> {
            if (tabItemClickListener != null) {
                tabItemClickListener.onItemViewClick((VipVideoTabList) holder, v, item, position);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131558828;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }
}
