/*
 * Shows PictureExampleResultBean rows in a staggered pattern. Each row layout holds three slots,
 * and the row's position picks the single visible slot, which gets the picture with 8 dp rounded
 * corners and its own drawable. The three labels each get a different listener, and a tap on the
 * row goes to ItemClickListener2 type 0, which opens the detail screen only when listener is set.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import java.io.Serializable;

public final class PictureExampleAdapter extends BaseRecyclerAdapter {
    public final Activity activity;
    public PictureExampleAdapter.ExampleListener listener;
    /**
     * These view fields are overwritten on every bindItem, so they refer to the most recently
     * bound row only.
     */
    public ImageView coverOne;
    public RelativeLayout slotOne;
    public TextView labelOne;
    public ImageView coverTwo;
    public RelativeLayout slotTwo;
    public TextView labelTwo;
    public ImageView coverThree;
    public RelativeLayout slotThree;
    public TextView labelThree;

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        PictureExampleResultBean entity = (PictureExampleResultBean) item;
        coverOne = (ImageView) holder.getView(R.id.ic_pienv);
        slotOne = (RelativeLayout) holder.getView(R.id.pie);
        labelOne = (TextView) holder.getView(R.id.btnPie);
        coverTwo = (ImageView) holder.getView(R.id.ic_keai);
        slotTwo = (RelativeLayout) holder.getView(R.id.ke);
        labelTwo = (TextView) holder.getView(R.id.btnKe);
        coverThree = (ImageView) holder.getView(R.id.ic_sunv);
        slotThree = (RelativeLayout) holder.getView(R.id.su);
        labelThree = (TextView) holder.getView(R.id.btnSu);

        //根据位置实现错位
        switch ((position + 1) % 6) {
            case 1:
            case 4:
                slotOne.setVisibility(View.GONE);
                slotTwo.setVisibility(View.VISIBLE);
                slotThree.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(activity, coverTwo, entity.getShowImgUrl(), ImageLayoutUtil.dpToPx(8), activity.getDrawable(R.drawable.bg_ai_photo_box20));
                break;
            case 2:
            case 5:
                slotOne.setVisibility(View.VISIBLE);
                slotTwo.setVisibility(View.GONE);
                slotThree.setVisibility(View.GONE);
                ImageLoader.loadRoundedImage(activity, coverOne, entity.getShowImgUrl(), ImageLayoutUtil.dpToPx(8), activity.getDrawable(R.drawable.bg_ai_photo_box2));
                break;
            case 3:
            case 0:
                slotOne.setVisibility(View.GONE);
                slotTwo.setVisibility(View.GONE);
                slotThree.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedImage(activity, coverThree, entity.getShowImgUrl(), ImageLayoutUtil.dpToPx(8), activity.getDrawable(R.drawable.bg_ai_photo_box3));
                break;
        }

        // The same entity reaches all three label listeners, each with its own action code.
        labelOne.setOnClickListener(new ChatActionClickListener(this, 2, entity));
        labelTwo.setOnClickListener(new ItemClickListener(this, entity, 1));
        labelThree.setOnClickListener(new DispatchClickListener(this, 1, entity));
        // The position is captured at bind time, and the detail screen opens at that index in the
        // adapter's current list.
        holder.itemView.setOnClickListener(new ItemClickListener2(position, 0, this, (Serializable) entity));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_image_example;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    public PictureExampleAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        // The value AiFuncUtils.weakFragmentActivity returns must be an Activity for this cast.
        this.activity = (Activity) AiFuncUtils.weakFragmentActivity(activity);
    }

    public interface ExampleListener {
        void onExampleClick(PictureExampleResultBean bean);
    }
}
