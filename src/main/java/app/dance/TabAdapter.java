/*
 * Draws one tab per style group. The tab at selectedIndex gets one text color and the selected
 * background, and the others get a second color and the normal background. Each tab's click goes
 * to a ClickDispatcher that carries its position.
 */
package app.dance;

import android.content.Context;
import android.widget.TextView;

import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.ui.adapter.ClickDispatcher;

public final class TabAdapter extends BaseRecyclerAdapter {
    public TabAdapterListener listener;
    /**
     * Starts at 0, so the first tab is highlighted. The highlight is worked out only in bindItem,
     * so a change here shows only after a rebind.
     */
    public int selectedIndex = 0;
    public Context context;

    public TabAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object o, int i) {
        DanceStyleNewConfigEntity.ResultBean bean = (DanceStyleNewConfigEntity.ResultBean) o;
        TextView textView = ((TextView)viewHolder.getView(R.id.tv_name));
        textView.setText(bean.getName());
        if(selectedIndex == i){
            textView.setTextColor(context.getResources().getColor(com.belmevel.baselib.R.color.color_F6F6F6));
            textView.setBackgroundResource(R.drawable.shape_style_tab_s);
        }else{
            textView.setTextColor(context.getResources().getColor(com.belmevel.baselib.R.color.color_8F8F90));
            textView.setBackgroundResource(R.drawable.shape_style_tab_n);
        }
        textView.setOnClickListener(new ClickDispatcher(this,i,1));
    }
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_top_tab;
    }
    @Override
    public final int[] getSpacing(){
        return new int[0];
    }
    public interface TabAdapterListener{

    }
}
