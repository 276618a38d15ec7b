/*
 * Shows a list of voice timbre entries in which one row is selected and only that row can show a
 * playing state. Selection lives in selectedIndex and the play flag lives on each bean. Taps go
 * through ItemClickListener2 with action 0, which changes both and reports to the PlayListener
 * before the adapter redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.entities.AiPreCharacterEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class TimbreListAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public PlayListener listener;
    /**
     * Starts at 0, so the first row is selected until a tap or selectById changes it.
     */
    public int selectedIndex = 0;

    public TimbreListAdapter(Context ctx) {
        super(ctx);
        context = ctx;
    }

    /**
     * Resets every bean's play flag and redraws; it leaves the selection as it is and does not
     * call the listener.
     */
    public void clearPlaying() {
        for (int i = 0; i < getItems().size(); i++) {
            ((AiPreCharacterEntity.ResultBean.TimbreListBean) getItems().get(i)).setPlay(false);
        }
        notifyDataChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Scans the whole list without stopping, so with duplicate ids the last match wins. An unknown
     * id leaves the selection unchanged and triggers no redraw.
     */
    public void selectById(int id) {
        for (int i = 0; i < getItems().size(); i++) {
            if (((AiPreCharacterEntity.ResultBean.TimbreListBean) getItems().get(i)).getId() == id) {
                selectedIndex = i;
                notifyDataChanged();
            }
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiPreCharacterEntity.ResultBean.TimbreListBean bean = (AiPreCharacterEntity.ResultBean.TimbreListBean) item;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_character_select);
        ImageView img_sound_icon = (ImageView) holder.getView(R.id.img_sound_icon);
        TextView tv_sound_name = (TextView) holder.getView(R.id.tv_sound_name);
        ImageView img_select = (ImageView) holder.getView(R.id.img_select);
        ImageView playState = (ImageView) holder.getView(R.id.img_play_state);

        ImageLoader.loadImageWithOptions(context, img_sound_icon, bean.getIcon(), false, false);
        tv_sound_name.setText(bean.getDescription());
        // Rows other than the selected one have their play flag forced off here, so the selected
        // row is the only one that can show the playing icon.
        if (selectedIndex == position) {
            checkBox.setChecked(true);
            img_select.setVisibility(View.VISIBLE);
            if (bean.getPlay()) {
                playState.setImageResource(R.mipmap.xzys_bf);
            } else {
                playState.setImageResource(R.mipmap.xzys_zt);
            }
        } else {
            checkBox.setChecked(false);
            bean.setPlay(false);
            img_select.setVisibility(View.GONE);
            playState.setImageResource(R.mipmap.xzys_zt);
        }

        // A fresh listener is created on each bind so it captures this row's current position and
        // bean.
        holder.itemView.setOnClickListener(new ItemClickListener2(position, 0, this, bean));
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.item_person_pre_sound_layout;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    /**
     * Receives start and stop events from row taps; the stop event carries no bean or position.
     */
    public interface PlayListener {
        void onPlayStarted(AiPreCharacterEntity.ResultBean.TimbreListBean bean, int position);

        void onPlayStopped();
    }
}
