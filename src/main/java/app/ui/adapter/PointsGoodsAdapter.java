/*
 * Binds points packages, each card showing its price, its points amount and a per-point price. The
 * card at selectedPosition has its checkbox checked. Only the first card shows the reward image,
 * and only cards strictly between the first and last get a right margin. Checkbox taps go through
 * bindViewClickListener to the base adapter's click handling.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PointsGoodsEntity;

import java.util.Locale;

public final class PointsGoodsAdapter extends BaseRecyclerAdapter {
    public final Context context;

    /**
     * Position whose checkbox is checked. It starts at the first package.
     */
    public int selectedPosition = 0;

    public PointsGoodsAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final int[] getSpacing() { return new int[0]; }

    /**
     * Each position is its own view type, although every type uses the same layout.
     */
    @Override
    public final int getItemViewType(int i) { return i; }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int i) {
        PointsGoodsEntity pointsGoodsEntity = (PointsGoodsEntity) obj;
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_reward);
        CheckBox checkBox = (CheckBox) viewHolder.getView(2131362196);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_add_points);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_price);
        TextView textView3 = (TextView) viewHolder.getView(R.id.tv_compute_price);
        int i2 = pointsGoodsEntity.points;
        float f = pointsGoodsEntity.price;
        // Only position 0 shows the reward image.
        if (i > 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        checkBox.setChecked(this.selectedPosition == i);
        // Locale.CHINA keeps a dot as the decimal separator whatever the device locale is.
        textView2.setText(String.format(Locale.CHINA, "%.1f", Float.valueOf(f)));
        // The per-point price divides the price rounded to a whole number. For example, price 9.9
        // with 100 points gives 10 / 100 = 0.1, shown as 0.100. With 0 points the float division
        // gives Infinity or NaN instead of throwing.
        float round = ((float) Math.round(f)) / i2;
        String format = String.format(Locale.CHINA, "%.3f", Float.valueOf(round));
        textView.setText(this.context.getString(2131951821, Integer.valueOf(i2)));
        textView3.setText(this.context.getString(2131951823, format));
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The new MarginLayoutParams copies only width and height from the old params.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        // With four items, positions 1 and 2 get the dp_4 right margin, and positions 0 and 3 get
        // none.
        if (i > 0 && i < getItemCount() - 1) {
            marginLayoutParams.setMargins(0, 0, dimenPx(R.dimen.dp_4), 0);
        } else {
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }
        viewHolder.itemView.setLayoutParams(marginLayoutParams);
        bindViewClickListener(viewHolder, checkBox, pointsGoodsEntity, i);
    }

    @Override
    public final int getLayoutId(int i) { return 2131558793; }
}
