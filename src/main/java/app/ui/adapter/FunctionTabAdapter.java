/*
 * Shows explore functions as a row of title tabs. The tab whose viewType argument equals
 * selectedIndex gets the selected background and white text, and the rest get the unselected
 * background and blue text. Taps go to an ItemClickListener2 built with the index, the code 1,
 * this adapter and the item.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.adapter.ItemClickListener2;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiExploreFunctionEntity;

public final class FunctionTabAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at 0, so the first tab is drawn as selected before any tap.
     */
    public int selectedIndex = 0;
    public final Context context;
    public FunctionSelectListener listener;

    public FunctionTabAdapter(FragmentActivity activity) {
        super(activity);
        // Text colors are resolved against this context, not the one passed to the base class.
        this.context = (Context) AiFuncUtils.weakFragmentActivity(activity);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        AiExploreFunctionEntity.ResultBean data = (AiExploreFunctionEntity.ResultBean) obj;

        TextView titleTv = (TextView) holder.getView(R.id.titleTv);

        titleTv.setText(data.getName());
        // Both branches set the background and the text color, so a recycled tab never keeps the
        // other state's look.
        if (viewType == selectedIndex) {
            titleTv.setBackgroundResource(R.drawable.selected_function_bg);
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            titleTv.setBackgroundResource(R.drawable.unselected_function_bg);
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        }
        titleTv.setOnClickListener(new ItemClickListener2(viewType, 1, this, data));
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_function_tab_layout;
    }

    /**
     * Callback for a chosen tab, taking the tab's index and its entity.
     */
    public interface FunctionSelectListener {
        void onFunctionSelected(int index, AiExploreFunctionEntity.ResultBean data);
    }

}
