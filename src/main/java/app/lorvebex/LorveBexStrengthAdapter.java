/*
 * Binds strength options where the item at selectedPosition shows its tag image and a checked,
 * disabled checkbox. Each bind also loads the preview image, binds the checkbox click, and resets
 * the item's margins so that every item except the last has a right gap.
 */
package app.lorvebex;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.entities.LorveBexStrengthEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class LorveBexStrengthAdapter extends BaseRecyclerAdapter {

    /**
     * Compared with each bind position. The default 0 selects the first item; a value that matches
     * no position, such as -1, leaves every item unselected.
     */
    public int selectedPosition;

    public final Context context;

    public LorveBexStrengthAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
        new Handler(Looper.getMainLooper());
    }


    @Override
    public void bindItem(ViewHolder viewHolder, Object obj, int i) {
        boolean z;
        LorveBexStrengthEntity lorveBexStrengthEntity = (LorveBexStrengthEntity) obj;
        CheckBox findView = (CheckBox) viewHolder.getView(R.id.cb_strength);
        ImageView findView2 = (ImageView) viewHolder.getView(R.id.img_strength_preview);
        ImageView findView3 = (ImageView) viewHolder.getView(R.id.img_selected_tag);
        TextView findView4 = (TextView) viewHolder.getView(R.id.tv_strength_type);
        if (i == selectedPosition) {
            z = true;
        } else {
            z = false;
        }
        // 0 is View.VISIBLE and 8 is View.GONE; looking the view up by its own id returns the tag
        // view itself.
        viewHolder.getView(findView3.getId()).setVisibility(z ? 0 : 8);
        findView.setChecked(z);
        // Disabling the selected box keeps a tap from unchecking the current choice.
        findView.setEnabled(!z);
        findView4.setText(lorveBexStrengthEntity.strengthType);
        ImageLoader.loadImageCacheable(context, findView2, lorveBexStrengthEntity.imgRes);
        bindViewClickListener(viewHolder, findView, lorveBexStrengthEntity, i);
        // The last item gets no trailing margin.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The new params copy only width and height, so other layout settings held by the old ones
        // are not kept.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        if (i == getItemCount() - 1) {
            marginLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            // The right margin is dp_4, converted to pixels by dimenPx.
            marginLayoutParams.setMargins(0, 0, dimenPx(com.belmevel.baselib.R.dimen.dp_4), 0);
        }
        viewHolder.itemView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_ai_muscle_strength_layout;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }
}
