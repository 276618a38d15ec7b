/*
 * Binds inspiration entries to cards that show a cover image, the inspiration words and a video
 * type label, and gives each card margins according to whether its position is even or odd.
 */
package imgvideo.adapter;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libimgvideo.R;

public final class InspirationAdapter extends BaseRecyclerAdapter {

    public final Context context;

    public InspirationAdapter(@NonNull FragmentActivity listener) {
        super(listener);
        this.context = java.util.Objects.requireNonNull(listener);
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_ai_img_video_idea;
    }

    @Override
    public void bindItem(@NonNull ViewHolder helper, Object itemData, int position) {
        InspirationListDTO item = (InspirationListDTO) itemData;
        ImageView imageView = helper.getView(R.id.img_idea_pic);
        TextView titleView = helper.getView(R.id.tv_idea_name);
        TextView videoTypeView = helper.getView(R.id.tv_video_tpye);
        ImageLoader.loadImageWithCacheFlag(context, imageView, item.coverImg, true);
        titleView.setText(item.inspirationWords);
        // Types 1, 2 and 3 get the single, double and triple image labels, and any other value
        // hides the label. The label is set visible first because holders are reused.
        int videoType = item.videoType;
        videoTypeView.setVisibility(View.VISIBLE);
        if (videoType == 1) {
            videoTypeView.setText("单图");
        } else if (videoType == 2) {
            videoTypeView.setText("双图");
        } else if (videoType == 3) {
            videoTypeView.setText("三图");
        }else {
            videoTypeView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The new MarginLayoutParams copies only width and height from the current params, so any
        // other layout attributes on them are not kept.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
        int small = dimenPx(com.belmevel.baselib.R.dimen.dp_6);
        int big = dimenPx(com.belmevel.baselib.R.dimen.dp_8);
        // Even positions get a dp_6 right margin and odd positions a dp_6 left margin, both with a
        // dp_8 bottom margin. Position 4 gets (0, 0, dp_6, dp_8) and position 5 gets (dp_6, 0, 0,
        // dp_8).
        if (position % 2==0) {
            marginLayoutParams.setMargins(0, 0, small, big);
        }else {
            marginLayoutParams.setMargins(small, 0, 0, big);
        }
        helper.itemView.setLayoutParams(marginLayoutParams);
    }
}
