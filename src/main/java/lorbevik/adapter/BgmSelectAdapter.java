/*
 * Lists background tracks. Row 0 is a no-music row with its own layout and only a checkbox, while
 * later rows show name, intro, duration and a drag-listen playback widget. The adapter registers
 * itself as item click listener, so every click bound in bindItem lands in onItemClick. A checkbox
 * click records the selection and hands the track to the PopBlessBgmSelector listener, and a
 * play-area click toggles that track's playback. selectMode, selectedPosition, playingPosition and
 * each item's isPlay flag are the state both methods share, and every change ends in a full
 * redraw.
 */
package lorbevik.adapter;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.pop.PopBlessBgmSelector;

import app.click.ClickGuard;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : a list, the first order is empty
 * </pre>
 */
public final class BgmSelectAdapter extends BaseRecyclerAdapter implements ViewHolder.ItemClickListener {

    /**
     * Result of AiFuncUtils.weakActivity cast to Context; AudioDragListener also reads it to reach
     * the main executor.
     */
    public final Context context;
    /**
     * When true, bindItem only refreshes checkbox ticks and leaves play icons and the action group
     * as they were.
     */
    public boolean selectMode;
    /**
     * Row whose checkbox is ticked; -1 means none.
     */
    public int selectedPosition = -1;
    /**
     * Row whose playback controls are shown; -1 means none.
     */
    public int playingPosition = -1;
    public SelectionListener selectionListener;
    /**
     * Drag-listen widgets keyed by adapter position and filled as rows are bound, so onItemClick
     * can pause or release the widgets of other rows.
     */
    public SparseArray<QuateTorDragListenWidget> widgets;
    /**
     * Track images cycled by position; order matters because the index is position modulo the list
     * size.
     */
    public ArrayList trackImages;

    public BgmSelectAdapter(Activity activity) {
        super(activity);
        this.context = (Context) AiFuncUtils.weakActivity(activity);
        widgets = new SparseArray<>();
        trackImages = new ArrayList();
        trackImages.add(com.belmevel.baselib.R.mipmap.audio_track_1);
        trackImages.add(com.belmevel.baselib.R.mipmap.audio_track_3);
        trackImages.add(com.belmevel.baselib.R.mipmap.audio_track_4);
        trackImages.add(com.belmevel.baselib.R.mipmap.audio_track_2);
        // Routes the clicks bound in bindItem to onItemClick.
        itemClickListener = this;
    }

    @Override
    public final void bindItem(final ViewHolder holder, Object data, final int position) {
        final LorbeVikVoiceBgmEntity.BagAudiosDTO dto = (LorbeVikVoiceBgmEntity.BagAudiosDTO) data;
        CheckBox checkBox = holder.getView(R.id.cb_bgm_select);
        // Runs for every row including row 0, and this is the only checkbox work row 0 gets.
        if (selectMode) {
            checkBox.setChecked(position == selectedPosition);
        }
        if (position > 0) {
            TextView tvBgmDuration = holder.getView(R.id.tv_bgm_duration);
            TextView tvBgmName = holder.getView(R.id.tv_bgm_name);
            TextView tvBgmDesc = holder.getView(R.id.tv_bgm_desc);
            FrameLayout pickBg = holder.getView(R.id.frame_play_area);
            final ImageView imgListenBgm = holder.getView(R.id.img_listen_bgm);
            final QuateTorDragListenWidget dragListenWidget = holder.getView(R.id.ai_box_drag_listen);
            final Group actionContainer = holder.getView(R.id.group_drag_listen);

            widgets.put(position, dragListenWidget);
            // Example: position 5 gives 5 % 4 = 1, so audio_track_3; a track longer than 240
            // seconds always uses audio_track_2.
            int colorType = position % trackImages.size();
            int trackImgRes = (int) trackImages.get(colorType);
            if (dto.duration > 60 * 4 + 0) { //音频时长大于4分钟
                trackImgRes = com.belmevel.baselib.R.mipmap.audio_track_2;
            }
            dragListenWidget.setAudioTrackImgRes(trackImgRes);
            tvBgmName.setText(dto.description);
            tvBgmDesc.setText(dto.briefIntroduction);
            // duration is held in seconds and multiplied by 1000 for formatting, so 95 becomes
            // 95000.
            tvBgmDuration.setText(NetworkUtils.formatDuration(dto.duration * 1000));

            if (selectMode) {
                checkBox.setChecked(position == selectedPosition);
            } else {
                // Outside select mode only the playing row shows the action group, with the
                // timeout icon while isPlay is true and the play icon when paused.
                if (playingPosition == position) {
                    if (dto.isPlay) {
                        // 显示时间进度
                        imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_timeout);
                    } else {
                        imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                    }
                    actionContainer.setVisibility(View.VISIBLE);
                } else {
                    imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                    actionContainer.setVisibility(View.GONE);
                }
            }

            bindViewClickListener(holder, pickBg, dto, position);
            bindViewClickListener(holder, imgListenBgm, dto, position);
        }
        // The checkbox listener is bound for all rows, so row 0 can be chosen as the no-music
        // option.
        bindViewClickListener(holder, checkBox, dto, position);
    }

    /**
     * Receives the chosen background music; implemented by {@link PopBlessBgmSelector}.
     */
    public interface SelectionListener {
    }

    @Override
    public final int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.ai_bless_item_select_no_bgm_layout;
        }
        return R.layout.ai_bless_item_select_bgm_layout;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type; getLayoutId gives type 0 (position 0) the no-music
        // layout and every other type the track layout.
        return position;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        final LorbeVikVoiceBgmEntity.BagAudiosDTO dto = (LorbeVikVoiceBgmEntity.BagAudiosDTO) data;
        CheckBox checkBox = holder.getView(R.id.cb_bgm_select);
        // Checkbox click: the row is remembered, select mode is switched on and the list redrawn.
        // The listener is then treated as PopBlessBgmSelector: its selectedBgm gets this track and
        // its continue button is enabled.
        if (view == checkBox) {
            selectedPosition = position;
            selectMode = true;
            notifyDataChanged();
            if (selectionListener != null) {
                ((PopBlessBgmSelector) selectionListener).selectedBgm = dto;
                ((PopBlessBgmSelector) selectionListener).continueButton.setEnabled(true);
            }
        } else if (position > 0) {
            FrameLayout pickBg = holder.getView(R.id.frame_play_area);
            Group actionContainer = holder.getView(R.id.group_drag_listen);
            ImageView imgListenBgm = holder.getView(R.id.img_listen_bgm);
            QuateTorDragListenWidget dragListenWidget = holder.getView(R.id.ai_box_drag_listen);
            if (view == pickBg || view == imgListenBgm) {
                // Returning before the flip keeps a rapid double tap from toggling playback twice.
                if (ClickGuard.isFastClick(view)) {
                    return;
                }
                // Seconds to milliseconds for startAudio.
                int duration = dto.duration * 1000; // 获取时长
                // isPlay is flipped before startAudio, which runs only when the flag turns true.
                // When the flag turns false, the branch below pauses the playing widget.
                dto.isPlay = !dto.isPlay;
                // The timeout icon is set first; the pause path overwrites it with the play icon.
                imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_timeout);
                if (dto.isPlay) dragListenWidget.startAudio(duration, dto.audioUrl);
                // A fresh listener is attached on every tap, tied to this track and this row's
                // icon.
                dragListenWidget.setOnDragPlayListener(new AudioDragListener(this, dto, imgListenBgm));
                if (!dto.isPlay) {
                    // Pause path: the widget stored under this row's key has its player paused and
                    // its pending scroll runnable removed. playingPosition stays on this row, so
                    // the rebind shows its action group with the play icon.
                    for (int i = 0; i < items.size(); i++) {
                        if (widgets.keyAt(i) == position) {
                            QuateTorDragListenWidget valueAt = widgets.valueAt(i);
                            imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                            if (valueAt != null && valueAt.player != null) {
                                valueAt.player.pause();
                                valueAt.handler.removeCallbacks(valueAt.scrollRunnable);
                            }
                            playingPosition = position;
                            selectMode = false;
                            notifyDataChanged();
                            break;
                        }
                    }
                } else {
                    // Play path: every other stored widget is released so only one track plays;
                    // the size check keeps keyAt inside the array when fewer widgets than items
                    // exist.
                    for (int i = 0; i < items.size(); i++) {
                        if (widgets.size() > i && widgets.keyAt(i) != position) {
                            QuateTorDragListenWidget valueAt = widgets.valueAt(i);
                            imgListenBgm.setImageResource(com.belmevel.baselib.R.mipmap.listen_play);
                            if (valueAt != null) {
                                valueAt.release();
                            }
                        }
                    }
                    // Clearing isPlay on the other items makes their rows draw the play icon on
                    // the redraw below.
                    for (int i = 0; i < items.size(); i++) {
                        LorbeVikVoiceBgmEntity.BagAudiosDTO data1 = (LorbeVikVoiceBgmEntity.BagAudiosDTO) items.get(i);
                        if (i != position) {
                            data1.isPlay = false;
                        }
                    }
                    // Leaving select mode lets bindItem draw play controls for this row instead of
                    // checkbox ticks.
                    playingPosition = position;
                    selectMode = false;
                    notifyDataChanged();
                }
            }
        }
    }

}
