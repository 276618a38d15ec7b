/*
 * Shows a single-choice list of preset text options in a RecyclerView. It uses a two-column grid
 * when the style attribute is 1 and a vertical list otherwise. The constructor reads the widget
 * type and style from XML attributes, inflates the layout, wires the OptionAdapter and fills it
 * through refreshOptions, so the option set follows widgetType. A click on an item's CheckBox
 * stores its position as the adapter's selectedPosition, rebinds the rows so only that row is
 * checked, and reports the position to the OnCheckedListener. setWidgetType swaps the option set
 * at run time.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.util.ArrayList;

import app.ui.binding.GroupViewBinding;

public class QuateTorGuideCheckRadioGroup extends FrameLayout implements ViewHolder.OnItemClickListener2 {
    /**
     * Chooses the option set in refreshOptions: 0, 1, 3, 4 and 5 each have their own list, and any
     * other value, 2 included, gets the two-option default list.
     */
    public int widgetType = 0;// 0年龄
    /**
     * Value 1 gives the two-column grid; the same value is passed to OptionAdapter as its columns
     * field, so it also picks the margin branch in bindItem.
     */
    public int style = 0;
    public RecyclerView recyclerView;
    public ArrayList<OptionItem> options;
    public OptionAdapter adapter;
    public OnCheckedListener listener;
    public GroupViewBinding binding;

    public QuateTorGuideCheckRadioGroup(Context context) {
        this(context, null);
    }

    public QuateTorGuideCheckRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorGuideCheckRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context appContext = (Context) AiFuncUtils.weakContext(context);
        // Attribute indices 1 and 0 feed widgetType and style; when an attribute is absent the
        // current field value (0) is kept as the default, and the TypedArray must be recycled
        // after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorGuideCheckRadioGroup);
        widgetType = typedArray.getInt(1, widgetType);
        style = typedArray.getInt(0, style);
        typedArray.recycle();

        View view = LayoutInflater.from(appContext).inflate(2131558847, this, false);
        RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(2131363497, view);
        // A layout without the list view fails here with the view's resource name rather than
        // later with a bare null dereference.
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(2131363497);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new GroupViewBinding(1, listView, (FrameLayout) view);
        recyclerView = listView;
        if (style == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        } else {
            AiFuncUtils.setLinearLayout(LinearLayoutManager.VERTICAL, recyclerView);
        }
        options = new ArrayList<>();
        // The adapter receives style as its columns value, so columns == 1 in bindItem means the
        // grid layout is in use.
        adapter = new OptionAdapter(appContext, style);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener2(this);
        // refreshOptions calls adapter.setData, so it can only run after the adapter is created on
        // the line above.
        this.refreshOptions();
        addView((FrameLayout) binding.root);
    }

    @Override
    public final void onItemClick(ViewHolder holder, View childView, Object data, int position) {
        OptionItem item = (OptionItem) data;
        // Only clicks from a CheckBox change the selection. Because selectedPosition holds a
        // single index, checking a new row drops the previous one, which keeps the group
        // single-choice.
        if (childView instanceof CheckBox) {
            adapter.selectedPosition = position;
            adapter.notifyDataChanged();
            if (listener != null) {
                listener.onOptionSelected(position);
            }
        }
    }

    public static final class OptionAdapter extends BaseRecyclerAdapter {
        public final Context context;
        /**
         * -1 matches no position, so no row is checked until the first click.
         */
        public int selectedPosition = -1;
        public final int columns;

        public OptionAdapter(Context context, int columns) {
            super(context);
            this.context = (Context) AiFuncUtils.weakContext(context);
            this.columns = columns;
        }

        @Override
        public final void bindItem(ViewHolder viewHolder, Object item, int position) {
            OptionItem option = ((OptionItem) item);
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.myCheckBox);
            checkBox.setText(option.text);
            // The checked state is recomputed from selectedPosition on every bind instead of being
            // kept in the CheckBox, so a recycled row cannot carry a stale check into a new
            // position.
            checkBox.setChecked(selectedPosition == position);
            // Registers the CheckBox as a click source so taps reach onItemClick together with
            // this option and its position.
            bindViewClickListener(viewHolder, checkBox, option, position);
            ViewGroup.LayoutParams oldParams = viewHolder.itemView.getLayoutParams();
            // The new params copy only width and height from the current ones, so any earlier
            // margins are dropped and recomputed on each bind.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(oldParams.width,
                    oldParams.height);
            // Grid case example: position 0 (even) gets margins (0, top, dp_6, 0), with space on
            // its right; position 1 (odd) gets (dp_6, top, 0, 0), with space on its left. The list
            // case gives every row the same side and bottom margins.
            if (columns == 1) {
                int leftMargin = (int) context.getResources().getDimension(R.dimen.dp_6);
                int topMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
                if (position % 2 == 1) {
                    params.setMargins(leftMargin, topMargin, 0, 0);
                } else {
                    params.setMargins(0, topMargin, leftMargin, 0);
                }
            } else {
                int bottomMarging = (int) context.getResources().getDimension(R.dimen.dp_16);
                int sideMarging = (int) context.getResources().getDimension(R.dimen.dp_32);
                params.setMargins(sideMarging, 0, sideMarging, bottomMarging);
            }
            viewHolder.itemView.setLayoutParams(params);
        }

        @Override
        public final int getLayoutId(int viewType) {
            return R.layout.item_check_box;
        }

        @Override
        public final int[] getSpacing() {
            return new int[0];
        }
    }

    /**
     * Refills the same list object and hands it to the adapter. selectedPosition is not reset, so
     * after a type change the same index stays checked in the new set.
     */
    public final void refreshOptions() {
        options.clear();
        if (widgetType == 0) {
            options.add(new OptionItem("22岁以下"));
            options.add(new OptionItem("23～35岁"));
            options.add(new OptionItem("36～50岁"));
            options.add(new OptionItem("50岁以上"));
        } else if (widgetType == 1) {
            options.add(new OptionItem("会"));
            options.add(new OptionItem("不会"));
        } else if (widgetType == 3) {
            options.add(new OptionItem("有"));
            options.add(new OptionItem("没有"));
        } else if (widgetType == 4) {
            options.add(new OptionItem("初"));
            options.add(new OptionItem("中"));
            options.add(new OptionItem("高"));
            options.add(new OptionItem("无"));
        } else if (widgetType == 5) {
            options.add(new OptionItem("发送拜年视频"));
            options.add(new OptionItem("发送文字祝福"));
            options.add(new OptionItem("打电话或视频拜年"));
        } else {
            options.add(new OptionItem("是"));
            options.add(new OptionItem("否"));
        }
        adapter.setData(options);
    }

    /**
     * 选项数据模型
     */
    public static final class OptionItem {
        public String text;

        public OptionItem(String text) {
            this.text = text;
        }
    }

    /**
     * 设置选中监听器
     *
     * @param listener 监听器
     */
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * 选中监听接口
     */
    public interface OnCheckedListener {
        void onOptionSelected(int position);
    }

    /**
     * Rebuilds the options immediately, so the new type shows without re-inflating the widget.
     */
    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
        this.refreshOptions();
    }
}
