/*
 * Serves two tag lists chosen by styleType. At 0 it shows CaptionStyle tiles with an image, an
 * optional title and a tinted background. Any other value shows String model names as text pills
 * with a gradient when selected. selectedIndex marks the highlighted row in both modes, and its
 * starting value and the context source both depend on styleType.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.caption.CaptionStyle;
import app.guide.AiFuncUtils;

/**
 * @description 样式tag
 */
public final class StyleTagAdapter extends BaseRecyclerAdapter {
    public final int styleType;
    /**
     * Compared with the bound position. The highlight only moves after a caller updates it and
     * rebinds the rows.
     */
    public int selectedIndex = 0;
    public final Context context;

    /**
     * Every styleType except 1 starts with the second row selected and a context from
     * AiFuncUtils.weakActivity. Type 1 starts at row 0 and keeps the activity itself. Example:
     * styleType 0 gives selectedIndex 1.
     */
    public StyleTagAdapter(Activity activity,int styleType) {
        super(activity);
        this.styleType=styleType;
        if( this.styleType!=1){
            selectedIndex=1;
            context= (Context) AiFuncUtils.weakActivity(activity);
        }else {
            context=activity;
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        // Only type 0 uses the caption layout. Every other type, including 1, uses the tag layout.
        if(this.styleType==0){
            return R.layout.item_caption_type_tag_layout;
        }
        return com.lorvozo.libaippt.R.layout.item_power_point_tag_layout;
    }

    @Override
    public int[] getSpacing() {
        if(this.styleType==0){
            // Pixel sizes of 0, dp_16 and dp_8 for caption mode; their meaning is defined by
            // BaseRecyclerAdapter.
            return new int[]{0, dimenPx(R.dimen.dp_16), dimenPx(R.dimen.dp_8)};
        }
        return new int[0];
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        if(styleType==0){
            CaptionStyle style = (CaptionStyle) item;

            ConstraintLayout backgroudView = (ConstraintLayout) holder.getView(R.id.layout_caption_bg);
            ImageView imageView = (ImageView) holder.getView(R.id.iv);
            TextView titleView = (TextView) holder.getView(R.id.title_tv);
            if (selectedIndex == position) {
                backgroudView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_838080)));
            } else {
                backgroudView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_FFFFFF)));
            }
            String title = style.styleName;
            // Only NO_CAPTION shows its title text. Every other style shows just its image.
            if (style == CaptionStyle.NO_CAPTION) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
            titleView.setText(title);
            imageView.setImageResource(style.styleRes);
        }else {
            String model = (String) item;
            TextView modelNameTV = holder.getView(com.lorvozo.libaippt.R.id.tv_tag_name);
            modelNameTV.setText(model);
            // The selected row gets light text on the gradient, and the rest get grey text on the
            // dark rounded shape. Both are set on every bind, so recycled rows stay consistent.
            modelNameTV.setTextColor(context.getResources().getColor(selectedIndex == position ? com.lorvozo.libaippt.R.color.color_F6F6F6 : com.belmevel.baselib.R.color.color_B7B7B7));
            modelNameTV.setBackground(context.getResources().getDrawable(selectedIndex == position ? com.belmevel.baselib.R.drawable.gradient_5b88fe_to_735dff_round15 : com.lorvozo.libaippt.R.drawable.shape_corner_2d2d2d_15dp));
            // The click is bound to the tag text view and carries the model string and position.
            bindViewClickListener(holder, modelNameTV, model, position);
        }




    }
}
