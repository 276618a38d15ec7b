/*
 * Binds a list of background-music tracks. Row 0 holds only a selection checkbox, and each later
 * row shows a track with its cover, texts, duration, a flag icon and a play button backed by a
 * drag-listen widget. Taps come back through onItemClick, which does one of two things: it records
 * a checkbox choice and hands the entity to the selector popup, or it toggles playback on one row
 * and stops the others. onItemClick sets playingPosition, selectedPosition and selectionMode and
 * then calls notifyDataChanged, and bindItem redraws every row from those three values.
 */
package app.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.async.BigModelTask;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.click.ClickGuard;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopBgmSelector;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

import java.util.ArrayList;

public final class BgmVoiceAdapter extends BaseRecyclerAdapter implements ViewHolder.OnItemClickListener2 {
    /**
     * Context passed through AiFuncUtils.weakContext. Reset tasks and the drag listener's icon
     * tasks run on its main executor.
     */
    public final Context context;
    /**
     * Row whose play button was tapped last, or -1 before any tap. bindItem shows the progress
     * group only on this row, and a pause leaves it pointing at the paused row.
     */
    public int playingPosition = -1;
    public BgmSelectListener listener;
    /**
     * True after a checkbox tap and false after a play or pause tap. While true, bindItem sets
     * each checkbox from selectedPosition and skips the play-icon branch, so those views keep
     * their earlier state.
     */
    public boolean selectionMode;
    /**
     * Image resources handed to the drag-listen widget as covers, picked by position modulo the
     * list size.
     */
    public ArrayList coverResIds;
    /**
     * Drag-listen widget last bound at each adapter position. Position 0 never gets an entry
     * because bindItem only stores widgets for rows above 0.
     */
    public SparseArray<QuateTorDragListenWidget> trackWidgets;
    /**
     * Position of the last tapped checkbox, or -1 when none has been tapped.
     */
    public int selectedPosition = -1;

    public BgmVoiceAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
        this.trackWidgets = new SparseArray<>();
        ArrayList arrayList = new ArrayList();
        this.coverResIds = arrayList;
        arrayList.add(Integer.valueOf(2131755038));
        this.coverResIds.add(Integer.valueOf(2131755040));
        this.coverResIds.add(Integer.valueOf(2131755041));
        this.coverResIds.add(Integer.valueOf(2131755039));
        // The adapter itself receives every click bound through bindViewClickListener.
        setOnItemClickListener2(this);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getItemViewType(int i) {
        // Each position is its own view type, so getLayoutId receives the position and
        // RecyclerView only reuses a holder for a row with the same type.
        return i;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, final int position) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) obj;
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_select);
        if (this.selectionMode) {
            // Row 0 has only the checkbox, so its check state is set here. Rows above 0 set it
            // again further down.
            checkBox.setChecked(position == this.selectedPosition);
        }
        if (position > 0) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_flag);
            TextView textView = (TextView) viewHolder.getView(R.id.tv_details_name);
            TextView textView2 = (TextView) viewHolder.getView(R.id.tv_sub_title);
            TextView textView3 = (TextView) viewHolder.getView(R.id.tv_details_Introduction);
            FrameLayout frameLayout = (FrameLayout) viewHolder.getView(R.id.cl_details_container);
            ImageView imageView2 = (ImageView) viewHolder.getView(R.id.iv_play);
            final QuateTorDragListenWidget quateTorDragListenWidget = (QuateTorDragListenWidget) viewHolder.getView(2131361910);
            Group group = (Group) viewHolder.getView(R.id.view_progress);
            this.trackWidgets.put(position, quateTorDragListenWidget);
            ArrayList arrayList = this.coverResIds;
            // The cover cycles through the four ids. For example, position 5 gives 5 % 4 = 1,
            // which is the second entry.
            int intValue = ((Integer) this.coverResIds.get(position % arrayList.size())).intValue();
            // Tracks longer than four minutes use a dedicated cover
            if (bgmVoiceEntity.duration > 240) {
                intValue = 2131755039;
            }
            quateTorDragListenWidget.setAudioTrackImgRes(intValue);
            textView2.setText(bgmVoiceEntity.description);
            textView3.setText(bgmVoiceEntity.briefIntroduction);
            // duration is in seconds and is turned into milliseconds for formatting, so 95 becomes
            // 95000.
            textView.setText(NetworkUtils.formatDuration(bgmVoiceEntity.duration * 1000));
            boolean isTagRecommend = bgmVoiceEntity.getIsTagRecommend();
            // The flag is hidden first so a rebound row doesn't keep an earlier flag. The
            // recommend tag and then the last-task match may show it, and when both apply the
            // later match decides the image.
            imageView.setVisibility(View.GONE);
            if (isTagRecommend) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(2131755599);
            }
            // Mark the track used by the last video task
            if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
                // The saved last-task settings are parsed again on every bind. The row is marked
                // when its id equals the saved bgmId.
                boolean z = ((LastVideoSetEntity) new JsonParser().parse(LastVideoSetEntity.class, SpConfig.getLastVideoTaskSet())).getBgmId() == bgmVoiceEntity.getId();
                if (z) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(2131755014);
                }
            }
            if (this.selectionMode) {
                checkBox.setChecked(position == this.selectedPosition);
            } else if (this.playingPosition == position) {
                // isPlay picks the icon for the playing row. A paused row still shows its progress
                // group.
                if (bgmVoiceEntity.isPlay) {
                    imageView2.setImageResource(2131755403);
                } else {
                    imageView2.setImageResource(2131755402);
                }
                group.setVisibility(View.VISIBLE);
            } else {
                // Every row other than playingPosition goes back to the default icon and hides its
                // progress.
                imageView2.setImageResource(2131755402);
                group.setVisibility(View.GONE);
            }
            // Only rows above 0 send container and play-button taps to onItemClick. The checkbox
            // is bound for every row below.
            bindViewClickListener(viewHolder, frameLayout, bgmVoiceEntity, position);
            bindViewClickListener(viewHolder, imageView2, bgmVoiceEntity, position);
        }
        bindViewClickListener(viewHolder, checkBox, bgmVoiceEntity, position);
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, View view, Object obj, int i) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) obj;
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_select);
        // Loop index for clearing isPlay on the other rows. It starts at 1 because row 0 holds no
        // track.
        int i2 = 1;
        // Checkbox tap: record the choice, switch every row to checkbox display, and pass the
        // entity to the selector.
        if (view == checkBox) {
            this.selectedPosition = i;
            this.selectionMode = true;
            notifyDataChanged();
            BgmSelectListener bgmSelectListener = this.listener;
            if (bgmSelectListener != null) {
                // The listener is cast to PopBgmSelector, so any other implementation throws a
                // ClassCastException here. The selection enables the popup's use button.
                PopBgmSelector popBgmSelector = (PopBgmSelector) bgmSelectListener;
                popBgmSelector.selectedBgm = bgmVoiceEntity;
                popBgmSelector.useButton.setEnabled(true);
                return;
            }
            return;
        }
        // Row 0 has no player, so only track rows reach the playback code.
        if (i > 0) {
            FrameLayout frameLayout = (FrameLayout) viewHolder.getView(R.id.cl_details_container);
            Group group = (Group) viewHolder.getView(R.id.view_progress);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_play);
            QuateTorDragListenWidget quateTorDragListenWidget = (QuateTorDragListenWidget) viewHolder.getView(2131361910);
            // Only the container or the play icon toggles playback, and taps that ClickGuard
            // counts as too fast are dropped.
            if ((view != frameLayout && view != imageView) || ClickGuard.isFastClick(view)) {
                return;
            }
            // Milliseconds for the widget, from the duration in seconds.
            int i3 = bgmVoiceEntity.duration * 1000;
            // The icon change runs before the branch, for both directions of the toggle. startAudio
            // runs only when the tap starts playback, so a pause tap neither reloads nor restarts.
            boolean z = !bgmVoiceEntity.isPlay;
            bgmVoiceEntity.isPlay = z;
            imageView.setImageResource(2131755403);
            if (z) quateTorDragListenWidget.startAudio(i3, bgmVoiceEntity.audioUrl);
            // A new drag listener is set on every tap, so state callbacks update this row's entity
            // and icon.
            quateTorDragListenWidget.setOnDragPlayListener(new DragListenListener(this, bgmVoiceEntity, imageView));
            if (z) {
                // Reset every other track on the main thread
                for (int i4 = 1; i4 < getItems().size(); i4++) {
                    if (i4 != i) {
                        QuateTorDragListenWidget quateTorDragListenWidget2 = this.trackWidgets.get(i4);
                        BgmVoiceEntity bgmVoiceEntity2 = (BgmVoiceEntity) getItems().get(i4);
                        // Each reset is queued on the main executor with the other row's entity
                        // and widget. The widget lookup returns null for positions that were never
                        // bound.
                        ContextCompat.getMainExecutor(this.context).execute(new BigModelTask(this, bgmVoiceEntity2, imageView, quateTorDragListenWidget2, 3));
                    }
                }
                // Only the tapped row keeps isPlay, so after the refresh a single track is drawn
                // as playing.
                while (i2 < getItems().size()) {
                    BgmVoiceEntity bgmVoiceEntity2 = (BgmVoiceEntity) getItems().get(i2);
                    if (i2 != i) {
                        bgmVoiceEntity2.isPlay = false;
                    }
                    i2++;
                }
                // The tapped row becomes the playing row and selection display ends.
                // notifyDataChanged then redraws every row from these values.
                this.playingPosition = i;
                this.selectionMode = false;
                notifyDataChanged();
                return;
            }
            QuateTorDragListenWidget quateTorDragListenWidget3 = this.trackWidgets.get(i);
            imageView.setImageResource(2131755402);
            // The widget is missing for unbound rows. Removing scrollRunnable stops the progress
            // updates along with the pause.
            if (quateTorDragListenWidget3 != null) {
                MediaPlayer mediaPlayer = quateTorDragListenWidget3.player;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    quateTorDragListenWidget3.handler.removeCallbacks(quateTorDragListenWidget3.scrollRunnable);
                }
            }
            // The paused row stays as playingPosition, so after the refresh it keeps its progress
            // group with the default icon.
            this.playingPosition = i;
            this.selectionMode = false;
            notifyDataChanged();
        }
    }

    @Override
    public final int getLayoutId(int i) {
        // Because the type equals the position, only the first row gets the first layout and every
        // track row shares the other one.
        if (i == 0) {
            return 2131558806;
        }
        return 2131558804;
    }

    /**
     * Marker interface with no methods. onItemClick treats any listener it is given as a
     * PopBgmSelector.
     */
    public interface BgmSelectListener {
    }
}
