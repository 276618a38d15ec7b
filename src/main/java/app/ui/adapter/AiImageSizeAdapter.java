/*
 * Binds aspect-ratio choice tiles, highlighting the tile at selectedIndex and showing the other
 * tiles in their unselected style. The icon pair is chosen by comparing the entity's ratio exactly
 * against 3:4, 4:3, 9:16 and 16:9 float constants, and any other ratio falls back to the 1:1
 * icons.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureSizeEntity;

public final class AiImageSizeAdapter extends BaseRecyclerAdapter {


    public final Context context;
    /**
     * Starts at 0, so the first tile is highlighted; it is read only during binding, so a change
     * appears only after rows are rebound.
     */
    public int selectedIndex;

    public AiImageSizeAdapter(Context context) {
        super(context);

        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cl_ai_image_size;
    }

    @Override
    public void bindItem(final ViewHolder holder, final Object objT, int position) {

        PictureSizeEntity entity = (PictureSizeEntity) objT;
        View constraintLayout = holder.getView(R.id.item_layout);
        ImageView sizeIcon = holder.getView(R.id.size_icon);
        TextView sizeText = holder.getView(R.id.size_text);

        float ratio = entity.getRatio();
        int selectedResId;
        int unselectedResId;

        // Exact float equality: a ratio of 0.75f matches (float) 3 / (float) 4, but 0.7501f falls
        // through to the 1:1 icons.
        if (ratio == (float) 3 / (float) 4) {
            selectedResId = R.drawable.cl_ai_width_three_four;
            unselectedResId = R.drawable.cl_ai_width_three_four_disselect;
        } else if (ratio == (float) 4 / (float) 3) {
            selectedResId = R.drawable.cl_ai_width_four_three;
            unselectedResId = R.drawable.cl_ai_width_four_three_disselect;
        } else if (ratio == (float) 9 / (float) 16) {
            selectedResId = R.drawable.cl_ai_width_nine_sixteen;
            unselectedResId = R.drawable.cl_ai_width_nine_sixteen_disselect;
        } else if (ratio == (float) 16 / (float) 9) {
            selectedResId = R.drawable.cl_ai_width_sixteen_nine;
            unselectedResId = R.drawable.cl_ai_width_sixteen_nine_disselect;
        } else {
            selectedResId = R.drawable.cl_ai_width_one_one;
            unselectedResId = R.drawable.cl_ai_width_one_one_disselect;
        }

        sizeText.setText(entity.getSizeRatio(false));
        // The selected tile gets the main-colour background and white text; all others get the
        // light background and dark text.
        if (selectedIndex == position) {
            sizeIcon.setImageResource(selectedResId);
            constraintLayout.setBackgroundResource(R.drawable.rect_fill_maincolor_r_4);
            sizeText.setTextColor(context.getColor(R.color.c_FFFFFF));
        } else {
            sizeIcon.setImageResource(unselectedResId);
            constraintLayout.setBackgroundResource(R.drawable.rect_fill_f6f6_r_4);
            sizeText.setTextColor(context.getColor(R.color.c_333333));
        }


        bindClickListener(holder, objT, position);
    }

    @Override
    public int[] getSpacing() {
        // Three spacing values, with only the middle one non-zero (dp_12).
        return new int[]{0, dimenPx(R.dimen.dp_12), 0};
    }
}
