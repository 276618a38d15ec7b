/*
 * Shows a list of BgmVoiceEntity rows, each with a check box and a description, and for most rows
 * an icon, a status badge and a play button. Two indexes decide how rows look: selectedIndex
 * checks one row and shows its play button, and playingIndex turns that button into a stop icon.
 * selectEntity and setPlayingIndex change these indexes and call notifyDataChanged so every row is
 * bound again. Clicks go through the base class's bindViewClickListener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

public final class BgmVoiceAdapter2 extends BaseRecyclerAdapter {
    /**
     * -1 matches no position in bindItem, so no check box is checked and no play button is shown.
     */
    public int selectedIndex = -1;
    public final Context context;
    /**
     * -1 matches no position, so every visible play button shows the play icon rather than stop.
     */
    public int playingIndex = -1;
    /**
     * 1 forces item_db_example1 for every row; any other value picks the layout by view type.
     */
    public int mode;

    public BgmVoiceAdapter2(@NonNull Activity activity) {
        super(activity);
        // Images load with the value AiFuncUtils.weakActivity returns, cast to Activity, not with
        // the raw argument.
        Activity weakContext = (Activity) AiFuncUtils.weakActivity(activity);
        context = weakContext;
    }

    /**
     * Matches by id, not by reference, and stops at the first match. If no row has the id, the
     * selection and the display stay as they were.
     */
    public final void selectEntity(@NonNull BgmVoiceEntity entity) {
        for (int i = 0; i < getItems().size(); i++) {
            BgmVoiceEntity item = (BgmVoiceEntity) getItems().get(i);
            if (item.id == entity.id) {
                selectedIndex = i;
                notifyDataChanged();
                break;
            }
        }
    }

    public final void setPlayingIndex(int index) {
        this.playingIndex = index;
        notifyDataChanged();
    }

    @Override
    public final int getLayoutId(int viewType) {
        if (mode == 1) {
            return R.layout.item_db_example1;
        } else {
            // getItemViewType returns the position, so viewType 0 is the first row only. With mode
            // 0, row 0 uses item_db_example and rows 1, 2 and later use item_db_example1.
            if (viewType == 0) {
                return R.layout.item_db_example;
            } else {
                return R.layout.item_db_example1;
            }
        }
    }

    @Override
    public final void bindItem(@NonNull final ViewHolder holder, Object item, final int position) {
        BgmVoiceEntity entity = (BgmVoiceEntity) item;
        CheckBox rbSelected = holder.getView(R.id.rb_bgm_vocie);
        ImageView icon = holder.getView(R.id.iv_bgm_vocie);
        TextView description = holder.getView(R.id.tv_bgm_voice_desc);

        rbSelected.setChecked(position == selectedIndex);
        description.setText(entity.description);

        // When getIsNoBgmOrVoice is true, only the check box gets a click handler, and the status,
        // play and icon views are not touched.
        if (entity.getIsNoBgmOrVoice()) {
            bindViewClickListener(holder, rbSelected, entity, position);
        } else {
            ImageView status = holder.getView(R.id.iv_status);
            ImageView play = holder.getView(R.id.iv_play);
            play.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            play.setImageResource(position == playingIndex ? R.drawable.ic_ai_voice_stop : R.drawable.ic_ai_voice_play);
            // The badge is made visible first because a recycled view may still be hidden from an
            // earlier row. Status 1, 2 and 3 each map to a badge, and any other value hides it.
            status.setVisibility(View.VISIBLE);
            if (entity.status == 1) {
                ImageLoader.loadImageWithCacheFlag(context, status, R.drawable.ic_ai_video_pendingreview, true);
            } else if (entity.status == 2) {
                ImageLoader.loadImageWithCacheFlag(context, status, R.drawable.ic_ai_v_member, true);
            } else if (entity.status == 3) {
                ImageLoader.loadImageWithCacheFlag(context, status, R.drawable.ic_ai_pat_pass, true);
            } else {
                status.setVisibility(View.GONE);
            }
            ImageLoader.loadCenterCroppedImage(context, icon, entity.icon);
            bindViewClickListener(holder, rbSelected, entity, position);
            bindViewClickListener(holder, play, entity, position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a recycled holder for
        // the same position.
        return position;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
