/*
 * Binds one of two list layouts, chosen by the messageType given at construction. Type 0 shows a
 * message's date and tip. Every other type shows a selectable function tile with a framed image, a
 * name and a selection marker. getLayoutId uses the same switch, so layout and binding agree for
 * the whole adapter.
 */
package app.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorAppMessageEntity;
import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;

public final class MessageFuncAdapter extends BaseRecyclerAdapter {

    /**
     * Set once in the constructor; it decides layout and binding for every item, not per position.
     */
    public final int viewType;

    public MessageFuncAdapter(Context context, int messageType) {
        super(context);
        this.viewType = messageType;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object data, int position) {
        // viewType is fixed per adapter, so every item must match it. Type 0 items must be
        // QuateTorAppMessageEntity and all others AiSelectFuncEntity, or the cast throws.
        int messageType = this.viewType;
        switch (messageType) {
            case 0: {
                QuateTorAppMessageEntity messageEntity = (QuateTorAppMessageEntity) data;
                TextView textView = (TextView) viewHolder.getView(2131364340);
                TextView textView2 = (TextView) viewHolder.getView(2131363987);
                textView.setText(messageEntity.dateStr);
                textView2.setText(messageEntity.tip);
                break;
            }
            default: {
                AiSelectFuncEntity selectFuncEntity = (AiSelectFuncEntity) data;
                // Tiles are kept out of recycling, so each tile keeps its own holder.
                viewHolder.setIsRecyclable(false);
                ImageView imageView3 = (ImageView) viewHolder.getView(2131362978);
                TextView textView3 = (TextView) viewHolder.getView(2131364363);
                View view2 = viewHolder.getView(2131364759);
                ImageView imageView2 = (ImageView) viewHolder.getView(2131362759);
                textView3.setText(selectFuncEntity.funcName);
                boolean isselect = selectFuncEntity.isSelect();
                Context context = getContext();
                // frameUrl is an Integer, so Glide loads it as a resource id rather than a URL.
                Integer frameUrl = selectFuncEntity.frameUrl;
                // The corner radius is dp_12 read from the current activity's resources, converted
                // to pixels and truncated to int.
                Resources resources = AppContext.getCurrentActivity().getResources();
                int roundorint = (int) resources.getDimension(R.dimen.dp_12);
                // Loading is skipped only when the context is an Activity that NetworkUtils
                // reports as destroyed; any other context always loads. The load uses a center
                // crop, then rounded corners, with disk caching off.
                if (!(context instanceof Activity) || !NetworkUtils.isActivityDestroyed((Activity) context)) {
                    Glide.with(context).load(frameUrl).centerCrop()
                            .transform(new CenterCrop(), new RoundedCorners(roundorint))
                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView3);
                }
                // Both branches set the marker view's visibility and the icon, so a tile always
                // reflects the entity's current selection.
                if (isselect) {
                    view2.setVisibility(View.VISIBLE);
                    imageView2.setImageResource(2131755583);
                } else {
                    view2.setVisibility(View.GONE);
                    imageView2.setImageResource(2131755582);
                }

                // The image and the marker icon get the same click binding, with this position and
                // entity.
                bindViewClickListener(viewHolder, imageView3, selectFuncEntity, position);
                bindViewClickListener(viewHolder, imageView2, selectFuncEntity, position);
            }
        }

    }

    @Override
    public final int getLayoutId(int n) {
        switch (this.viewType) {
            case 0:
                return 2131558737;
            default:
                return 2131558765;
        }
    }

    @Override
    public final int[] getSpacing() {
        switch (this.viewType) {
            case 0:
                // Both types return an empty spacing array.
                return new int[0];
            default:
                return new int[0];
        }
    }
}
