/*
 * Binds storyboard pictures as a thumbnail plus a status overlay: status 1 shows a spinning
 * loading icon, 2 a processing hint, 3 an error text, and any other status shows none. The
 * selection is shared state. `selected` turns selection mode on and shows the item containers.
 * `selectedPosition`, set by ClickDispatcher on thumbnail clicks, marks one row. The mark and the
 * highlight colour appear only once some item in the list has status 4.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

public final class StoryboardAdapter extends BaseRecyclerAdapter {
    /**
     * The result of weakContext, cast to Context, is used for image loading, the animator and
     * colour lookups.
     */
    public final Context appContext;
    /**
     * These view fields are overwritten on every bind, so outside bindItem they point at the row
     * bound most recently.
     */
    public ImageView thumbView;
    public ImageView loadingIcon;
    public TextView errorText;
    public TextView processingText;
    public RelativeLayout itemContainer;
    public ImageView selectedMark;
    public int layoutType;
    /**
     * This value is auto-unboxed in bindItem and in ClickDispatcher, so it must never be null.
     */
    public Boolean selected = Boolean.FALSE;
    public int selectedPosition = 0;

    public StoryboardAdapter(Context context, int layoutType) {
        super(context);
        this.appContext = (Context) AiFuncUtils.weakContext(context);
        this.layoutType = layoutType;
    }

    /**
     * 绑定数据到 ViewHolder，包括图片、加载状态、错误访问和选择状态
     *
     * @param holder   ViewHolder 实例
     * @param data   当前项的数据
     * @param position 当前项的位置
     */
    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        StoryboardPictureEntity bean = (StoryboardPictureEntity) data;

        // 绑定 UI 组件到成员变量
        thumbView = (ImageView) holder.getView(R.id.iv_storyboard_image);
        loadingIcon = (ImageView) holder.getView(R.id.iv_loading_icon);
        errorText = (TextView) holder.getView(R.id.tv_storyboard_error);
        processingText = (TextView) holder.getView(R.id.tv_processing_tips);
        itemContainer = (RelativeLayout) holder.getView(R.id.rl_storyboard_item);
        selectedMark = (ImageView) holder.getView(R.id.iv_selected_mark);

        // 加载缩略图
        ImageLoader.loadImageWithCacheFlag(appContext, thumbView, bean.imgUrl, true);

        // 设置加载/错误状态
        if (bean.getStatus() == 1) {
            loadingIcon.setVisibility(View.VISIBLE);
            // No spinner starts on the "myautotest" channel. The animator is kept in the icon's
            // tag under the icon's id, so a holder bound again with status 1 does not start a
            // second one.
            if (!NetworkUtils.getChannel().equals("myautotest") && loadingIcon.getTag(R.id.iv_loading_icon) == null) {
                ViewAnimatorHelper rotationAnimator = new ViewAnimatorHelper();
                rotationAnimator.init(appContext);
                rotationAnimator.target = loadingIcon;
                // A repeat count of -1 with a 1000 ms turn from 0 to 360 and a linear interpolator
                // gives one steady turn per second without end.
                rotationAnimator.repeatCount = -1;
                rotationAnimator.addRotationAnimator(1000, 0.0F, 360.0F);
                rotationAnimator.interpolator = new LinearInterpolator();
                loadingIcon.setTag(R.id.iv_loading_icon, rotationAnimator.createAndStartAnimation(0));
            }

            processingText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            loadingIcon.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            processingText.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 3) {
            loadingIcon.setVisibility(View.GONE);
            processingText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        } else {
            loadingIcon.setVisibility(View.GONE);
            processingText.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
        }
        // A holder rebound to a status other than 1 stops its spinner; a later status 1 restarts it.
        if (bean.getStatus() != 1 && loadingIcon.getTag(R.id.iv_loading_icon) != null) {
            ((AnimatorSet) loadingIcon.getTag(R.id.iv_loading_icon)).cancel();
            // Clearing the tag lets the check above build a new animator the next time this holder
            // shows status 1.
            loadingIcon.setTag(R.id.iv_loading_icon, null);
        }

        // 检查是否有任意项状态为 4
        boolean isAnyReady = false;
        // Every item is scanned on each bind, so binding 10 rows of a 10-item list costs up to 100
        // status checks.
        for (int i = 0; i < getItems().size(); i++) {
            StoryboardPictureEntity readyCheck = (StoryboardPictureEntity) getItems().get(i);
            if (readyCheck.getStatus() == 4) {
                isAnyReady = true;
                break;
            }
        }

        // 设置选择标记的可见性
        selectedMark.setVisibility(isAnyReady && selected && selectedPosition == position ? View.VISIBLE : View.GONE);
        // When `selected` is false, every row's container is GONE, so the list shows no items.
        itemContainer.setVisibility(selected ? View.VISIBLE : View.GONE);
        itemContainer.setBackgroundColor(appContext.getColor(isAnyReady && selected && selectedPosition == position ? R.color.color_FFF2F0 : R.color.color_white));

        // 设置缩略图点击事件
        thumbView.setOnClickListener(new ClickDispatcher(this, position, 0));
    }

    /**
     * 返回布局资源 ID
     * @return 布局资源 ID
     */
    @Override
    public final int getLayoutId(int viewType) {
        // 1 maps to item_storyboard_layout1 and 2 to item_storyboard_layout; every other value, 0
        // included, maps to item_storyboard_layout2.
        if (layoutType == 1) {
            return R.layout.item_storyboard_layout1;
        } else if (layoutType == 2) {
            return R.layout.item_storyboard_layout;
        }
        return R.layout.item_storyboard_layout2;
    }

    /**
     * 返回边距数组
     * @return 边距数组
     */
    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }
}
