/*
 * Shows each transformation progress item as a cover image with a caption, running an endless
 * rotation on loadingIv while the item has no image URL. The running animation is kept as a view
 * tag under R.id.loadingIv. That tag stops a second animation from starting on a rebind and lets a
 * later bind with a URL cancel the running one. The cover is loaded through ImageLoader with the
 * cache flag on every bind, whether or not the URL is empty.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorProgressEntity;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

/**
 * Binds progress getItems(). An empty imgUrl means there is no result yet, so the progress group stays
 * up and loadingIv spins. A non-empty imgUrl hides the progress group.
 */
public final class QuateTorProgressAdapter extends BaseRecyclerAdapter {
    public final Context context;

    public QuateTorProgressAdapter(Activity activity) {
        super(activity);
        context = (Context) AiFuncUtils.weakActivity(activity);
        new SparseArray<>();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object obj, int viewType) {
        QuateTorProgressEntity data = (QuateTorProgressEntity) obj;

        FrameLayout contentFl = (FrameLayout) holder.getView(R.id.contentFl);
        ImageView coverIv = (ImageView) holder.getView(R.id.coverIv);
        ImageView loadingIv = (ImageView) holder.getView(R.id.loadingIv);
        TextView loadingTv = (TextView) holder.getView(R.id.loadingTv);
        TextView changingTv = (TextView) holder.getView(R.id.changingTv);
        Group groupPb = (Group) holder.getView(R.id.group_pb);

        // The caption comes from targetSpace, not from a progress value.
        loadingTv.setText(data.targetSpace);

        // Set visible first, so a holder recycled from a finished item shows the progress group
        // again.
        groupPb.setVisibility(View.VISIBLE);
        String imgUrl = data.imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            // 自动测试渠道不播放加载动画
            if (!(NetworkUtils.getChannel().equals("myautotest")) && loadingIv.getTag(R.id.loadingIv) == null) {
                // Built only when the tag is empty: one full turn from 0 to 360 degrees every 1000
                // ms, repeated without end at constant speed. The returned set is stored as the
                // tag.
                ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
                animatorHelper.init(context);
                animatorHelper.target = loadingIv;//设置目标view
                animatorHelper.repeatCount = ValueAnimator.INFINITE;//重复次数
                animatorHelper.addRotationAnimator(1000, 0f, 360f);//添加旋转动画
                animatorHelper.interpolator = new LinearInterpolator();//设置插值器
                loadingIv.setTag(R.id.loadingIv, animatorHelper.createAndStartAnimation(0));
            }
        } else {
            // Hiding the group is the only layout change for a finished item; the cover below is
            // shown in both cases.
            groupPb.setVisibility(View.GONE);
            // A holder rebound from a loading item stops its spinner; a later loading bind restarts it.
            if (loadingIv.getTag(R.id.loadingIv) != null) {
                ((AnimatorSet) loadingIv.getTag(R.id.loadingIv)).cancel();
                loadingIv.setTag(R.id.loadingIv, null);
            }
        }

        coverIv.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithCacheFlag(context, coverIv, imgUrl, true);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_changing_progress;
    }

}
