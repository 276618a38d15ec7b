/*
 * Lists local pictures or videos for selection, plus an add-more entry. Each item's isAddDoor flag
 * picks view type 1 and the add layout; otherwise the item gets type 0 and the picture layout.
 * Media rows show a radio button checked only at selectedIndex and load their image from uri,
 * falling back to filePath. The add row shows a hint chosen by mediaType, and its taps go through
 * AddButtonClickListener to listener.onAddMoreClick.
 */
package app.cropper.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class LocalMediaAdapter extends BaseRecyclerAdapter {
    public OnMediaActionListener listener;
    /**
     * -1 matches no position, so no radio button is checked until an index is set.
     */
    public int selectedIndex = -1;
    /**
     * 0 selects the photo hint on the add entry; any other value selects the video hint.
     */
    public int mediaType;

    public LocalMediaAdapter(Context context, int mediaType,
                             OnMediaActionListener listener) {
        super(context, 0);
        this.listener = listener;
        this.mediaType = mediaType;
    }


    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }

    @Override
    public final int getLayoutId(int type) {
        if (type == 1) return R.layout.item_add_select_picture;
        return R.layout.item_select_picture;
    }


    // View type 1 is the "add more" entry, 0 a local picture or video
    @Override
    public final int getItemViewType(int position) {

        LocalPictureVideoResult localPictureVideoResult = (LocalPictureVideoResult) items.get(position);
        if (!localPictureVideoResult.isAddDoor) {

            return 0;
        } else {

            return 1;
        }
    }
    
    @Override
    public final void bindItem(ViewHolder holder, final Object data, final int position) {
        LocalPictureVideoResult result = (LocalPictureVideoResult) data;
        if (!result.isAddDoor) {
            ImageView imgLocalPicture = (ImageView) holder.getView(R.id.img_local_picture);
            RadioButton rbSelectPicture = (RadioButton) holder.getView(R.id.rb_select_picture);
            View viewClickCheck = holder.getView(R.id.view_click_check);
            TextView tvExampleTip = (TextView) holder.getView(R.id.tv_example_tip);
            // The tip is hidden first because holders are recycled; it is shown again only for
            // items loaded from filePath.
            tvExampleTip.setVisibility(View.GONE);
            rbSelectPicture.setChecked(selectedIndex == position);
            bindViewClickListener(holder, viewClickCheck, result, position);
            // A non-null uri takes priority over filePath. With no uri and an empty filePath, no
            // image is loaded into the view.
            if (result.uri != null) {

                ImageLoader.loadImageWithDefaultCache(getContext(), imgLocalPicture, result.uri);
            } else {

                if (!TextUtils.isEmpty(result.filePath)) {
                    tvExampleTip.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithDefaultCache(getContext(), imgLocalPicture, result.filePath);
                }
            }
            System.gc();
        } else {
            ConstraintLayout cAddBtn = (ConstraintLayout) holder.getView(R.id.c_add_btn);
            TextView tvHint = (TextView) holder.getView(R.id.tv_hint);
            if (mediaType == 0) {
                tvHint.setText("添加更多照片");
            } else {
                tvHint.setText("添加更多视频");
            }
            // The add listener reads this adapter's listener when tapped, so a listener replaced
            // after binding still takes effect.
            cAddBtn.setOnClickListener(new AddButtonClickListener(this));
        }
    }

    public interface OnMediaActionListener {
        void onAddMoreClick();
    }
}
