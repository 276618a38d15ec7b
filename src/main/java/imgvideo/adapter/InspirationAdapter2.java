/*
 * Binds inspiration entries into cards that show a cover, the prompt words and a label for the
 * video type. Tapping the cover hands the entry to InspirationCallback.onItemClick through
 * InspirationClickListener. The adapter keeps no selection of its own, and every row uses the same
 * layout whatever its position.
 */
package imgvideo.adapter;


import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.R;
import com.bumptech.glide.Glide;

public final class InspirationAdapter2 extends BaseRecyclerAdapter {
    public final InspirationCallback callback;
    public final Activity activity;

    public InspirationAdapter2(FragmentActivity activity, final InspirationCallback callback) {
        super(activity);
        // Construction fails with NullPointerException for a null activity. The Glide and
        // image-loader calls below therefore always get a non-null activity.
        this.activity = (Activity) java.util.Objects.requireNonNull(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, int position) {
        final InspirationListDTO dto = (InspirationListDTO) object;
        ImageView coverView = holder.getView(R.id.img_material_bg);
        TextView titleView = holder.getView(R.id.tv_material_name);
        TextView demoTypeView = holder.getView(R.id.tv_demo_tpye);
        String imageUrl = dto.getCoverImg();
        // A null or empty cover URL skips loading. The ImageView is then cleared, with any load
        // still pending for it, so a recycled row never keeps an old image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadImageWithCacheFlag(activity, coverView, imageUrl, true);
        } else {
            Glide.with(activity).clear(coverView);
        }
        titleView.setText(dto.inspirationWords);
        // Types 1, 2 and 3 each get their own label, and any other value, such as 0, hides it.
        // Every branch sets visibility, so a recycled row never shows a label left over from
        // another entry.
        int type = dto.videoType;// 单图1 双图2 三图3
        if (type == 1) {
            demoTypeView.setVisibility(View.VISIBLE);
            demoTypeView.setText("单图");
        } else if (type == 2) {
            demoTypeView.setVisibility(View.VISIBLE);
            demoTypeView.setText("双图");
        } else if (type == 3) {
            demoTypeView.setVisibility(View.VISIBLE);
            demoTypeView.setText("三图");
        } else {
            demoTypeView.setVisibility(View.GONE);
        }
        // A listener is built on each bind, so a recycled row reports the entry it now shows.
        coverView.setOnClickListener(new InspirationClickListener(this, dto));
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.shu_same_inspiration_item;
    }

    @Override
    public final int[] getSpacing() {
        // BaseRecyclerAdapter reads these three values. Two of them are pixel sizes from the base
        // library's dp_14 and dp_12 dimension resources.
        return new int[]{0, dimenPx(com.belmevel.baselib.R.dimen.dp_14), dimenPx(com.belmevel.baselib.R.dimen.dp_12)};
    }

    public interface InspirationCallback {

        /**
         * Receives the tapped entry. It is called only when a non-null callback was given to the
         * adapter.
         */
        void onItemClick(InspirationListDTO item);
    }
}
