/*
 * Binds history rows of picture tasks into a recycler list and keeps their selection state for
 * batch deletion. bindItem reads each entity's status flags to show one of the queued, making,
 * failed or success panels and loads a cover. It also attaches fresh play, select and retry
 * listeners, which read selectMode and listener back from this adapter at click time. updateEntity
 * merges status pushes into the matching row, and setAllChecked rewrites the checked flag of items
 * before a full refresh. The entity's checked field is the selection state shared by bindItem,
 * SelectClickListener and setAllChecked; the CheckBox only mirrors it.
 */
package app.daltador.history;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaipicmosaic.R;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import app.pelvinor.task.PelviNorTaskManager;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;

import java.util.List;

public final class DaltaDorHistoryAdapter extends BaseRecyclerAdapter {
    /**
     * Receiver for row actions; the click listeners cast it to PelviNorHistoryFragment and treat
     * null as no receiver, so clicks then do nothing beyond the select toggle.
     */
    public HistoryListener listener;
    /**
     * Read on every bind and every click; nothing here refreshes rows when it changes, so a caller
     * that flips it has to rebind them for the checkboxes to appear or hide.
     */
    public boolean selectMode;

    /**
     * Last value given to setAllChecked, kept only so repeated calls with the same value skip the
     * loop and the refresh.
     */
    public boolean allChecked;

    public interface HistoryListener {
    }

    public DaltaDorHistoryAdapter(FragmentActivity activity, HistoryListener historyListenerVar) {
        super(activity);
        listener = historyListenerVar;
    }

    /**
     * Rows are recycled, so each bind sets the visibility of the panels again and replaces every
     * click listener; the listeners capture this row's entity, so a click acts on the item shown
     * now and not on the one the view held before.
     */
    @Override
    public final void bindItem(ViewHolder viewHolder, Object obj, int i) {
        PelviNorHistoryEntity pelviNorHistoryEntity = (PelviNorHistoryEntity) obj;
        ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder.getView(R.id.container_inline);
        TextView textView = (TextView) viewHolder.getView(R.id.tv_inline);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) viewHolder.getView(R.id.container_making);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_making);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) viewHolder.getView(R.id.container_failed);
        TextView textView3 = (TextView) viewHolder.getView(R.id.tv_retry);
        TextView textView4 = (TextView) viewHolder.getView(R.id.tv_failed);
        ConstraintLayout constraintLayout4 = (ConstraintLayout) viewHolder.getView(R.id.container_success);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_normal_pic);
        View checkArea = viewHolder.getView(R.id.view_check_area);
        View coverBg = viewHolder.getView(R.id.view_cover_bg);
        TextView textView5 = (TextView) viewHolder.getView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_img_video_edit);
        // addTime is shown as received and also drives the two-day retry rule further down.
        textView5.setText(pelviNorHistoryEntity.addTime);
        if (selectMode) {
            checkArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // Select-mode drawables are resolved against the current activity from AppContext
            // rather than the adapter's own context.
            Activity activity = AppContext.getCurrentActivity();
            if (!pelviNorHistoryEntity.getIsBorn()) {
                checkBox.setButtonDrawable(ContextCompat.getDrawable(activity, com.belmevel.baselib.R.drawable.selector_history_edit_enabled));
                // The item's own flag is shown; select-all sets it on every such item.
                if (pelviNorHistoryEntity.checked) {
                    pelviNorHistoryEntity.checked = true;
                    checkBox.setChecked(true);
                } else {
                    pelviNorHistoryEntity.checked = false;
                    checkBox.setChecked(false);
                }
            } else {
                // A row still being made is forced unchecked and gets the disabled drawable, so a
                // checked flag set earlier cannot carry it into a delete.
                pelviNorHistoryEntity.checked = false;
                checkBox.setButtonDrawable(ContextCompat.getDrawable(activity, com.belmevel.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            checkArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // Flags are tested in the order inline, making, success, failed, and only the first true
        // one picks the panel; an entity for which none holds leaves the panels as the recycled
        // view had them.
        if (pelviNorHistoryEntity.getIsInline()) {
            loadCoverImage(pelviNorHistoryEntity, imageView, coverBg);
            constraintLayout.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.GONE);
            // Queued rows show the entity's queue time text.
            textView.setText(pelviNorHistoryEntity.getQueueTime());
        } else if (pelviNorHistoryEntity.getIsBorn()) {
            loadCoverImage(pelviNorHistoryEntity, imageView, coverBg);
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.VISIBLE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.GONE);
            // The generateTime value goes into the making string's format argument, and the string
            // is fetched from the current activity.
            textView2.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_making_num_min, android.support.v4.media.FormHelper.concat(new StringBuilder(), pelviNorHistoryEntity.generateTime, "")));
        } else if (pelviNorHistoryEntity.getIsSuccess()) {
            // Success rows prefer the local file once PelviNorTaskManager reports it ready and
            // fall back to the entity's cover otherwise; either way the picture is not blurred and
            // the cover overlay is hidden.
            String picPath = FileUtils.getPicPath(pelviNorHistoryEntity.taskId, "ai_pic_mosaic");
            Activity activity = AppContext.getCurrentActivity();
            if (PelviNorTaskManager.isLocalReady(picPath)) {
                ImageLoader.loadImageWithCacheFlag(activity, imageView, picPath, true);
            } else {
                ImageLoader.loadImageWithCacheFlag(activity, imageView, pelviNorHistoryEntity.cover, true);
            }
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.GONE);
            constraintLayout4.setVisibility(View.VISIBLE);
            coverBg.setVisibility(View.GONE);
        } else if (pelviNorHistoryEntity.getIsFailed()) {
            loadCoverImage(pelviNorHistoryEntity, imageView, coverBg);
            constraintLayout.setVisibility(View.GONE);
            constraintLayout2.setVisibility(View.GONE);
            constraintLayout3.setVisibility(View.VISIBLE);
            constraintLayout4.setVisibility(View.GONE);
            // The retry button shows only when the task was added within two days and the entity
            // still allows a retry; for example a retryable task added three days ago gets no
            // button.
            if (UserManage.isWithinTwoDays(pelviNorHistoryEntity.addTime)) {
                if (pelviNorHistoryEntity.getIsCanRetry()) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.GONE);
                }
            } else {
                textView3.setVisibility(View.GONE);
            }
            textView4.setText(pelviNorHistoryEntity.failReason);
        }
        // The play listener sits on the success panel, which only the success branch makes
        // visible; PlayClickListener still checks success itself.
        constraintLayout4.setOnClickListener(new PlayClickListener(this, pelviNorHistoryEntity));
        checkArea.setOnClickListener(new SelectClickListener(this, pelviNorHistoryEntity, checkBox));
        // The retry listener is attached even when the button is hidden, and it ignores clicks in
        // select mode on its own.
        textView3.setOnClickListener(new RetryClickListener(this, pelviNorHistoryEntity));
    }

    // Copies the new state into the item with the same task id, unless nothing visible changed
    public final void updateEntity(PelviNorHistoryEntity pelviNorHistoryEntity) {
        String str = pelviNorHistoryEntity.taskId;
        List<PelviNorHistoryEntity> list = items;
        int i = 0;
        // Linear scan by task id; only the first matching row is touched, and an unknown task id
        // changes nothing.
        while (i < list.size()) {
            PelviNorHistoryEntity pelviNorHistoryEntity2 = list.get(i);
            if (!pelviNorHistoryEntity2.taskId.equals(pelviNorHistoryEntity.taskId)) {
                i++;
                continue;
            }
            // A row still being made with an unchanged status is left alone, so repeated progress
            // pushes do not redraw it.
            if (pelviNorHistoryEntity2.getIsBorn() && pelviNorHistoryEntity2.getTaskStatus() == pelviNorHistoryEntity.getTaskStatus()) {
                return;
            }
            // Queued rows are skipped only if both status and queue number match; for example a
            // row at queue 5 getting a push with queue 4 and the same status falls through and is
            // updated.
            if (pelviNorHistoryEntity2.getIsInline() && pelviNorHistoryEntity2.getTaskStatus() == pelviNorHistoryEntity.getTaskStatus() && pelviNorHistoryEntity2.queueNum == pelviNorHistoryEntity.queueNum) {
                return;
            }
            // Fields not copied here, such as addTime, generateTime and checked, keep the row's
            // earlier values, so a selection survives the update.
            pelviNorHistoryEntity2.cover = pelviNorHistoryEntity.cover;
            pelviNorHistoryEntity2.waitTime = pelviNorHistoryEntity.waitTime;
            pelviNorHistoryEntity2.queueNum = pelviNorHistoryEntity.queueNum;
            pelviNorHistoryEntity2.imgInfos = pelviNorHistoryEntity.imgInfos;
            pelviNorHistoryEntity2.failReason = pelviNorHistoryEntity.failReason;
            pelviNorHistoryEntity2.canRetry = pelviNorHistoryEntity.canRetry;
            pelviNorHistoryEntity2.setTaskStatus(pelviNorHistoryEntity.getTaskStatus());
            // Only row i is refreshed, not the whole list.
            notifyItemUpdated(i);
            return;
        }
    }

    @Override
    public final int getLayoutId(int i) {
        return R.layout.item_pic_mosaic_record;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    // Items still being made are never selected
    public final void setAllChecked(boolean z) {
        // A call with the value already held does nothing, not even a refresh.
        if (z != allChecked) {
            // Clearing unchecks every item, including ones still being made.
            if (!z) {
                allChecked = false;
                for (PelviNorHistoryEntity pelviNorHistoryEntity : (List<PelviNorHistoryEntity>) items) {
                    pelviNorHistoryEntity.checked = false;
                }
            } else {
                // When checking, born items keep whatever flag they had; bindItem then forces them
                // to false in select mode.
                for (PelviNorHistoryEntity pelviNorHistoryEntity2 : (List<PelviNorHistoryEntity>) items) {
                    if (!pelviNorHistoryEntity2.getIsBorn()) {
                        pelviNorHistoryEntity2.checked = true;
                    }
                }
            }
            allChecked = z;
            // The full refresh lets bindItem redraw every checkbox from the new flags.
            notifyDataChanged();
        }
    }

    // Uses the locally cached picture as cover when it exists and is large enough
    public static void loadCoverImage(PelviNorHistoryEntity pelviNorHistoryEntity, ImageView imageView, View view) {
        // The local path is derived from the task id under "ai_pic_mosaic", the same path bindItem
        // uses for success rows.
        String picPath = FileUtils.getPicPath(pelviNorHistoryEntity.taskId, "ai_pic_mosaic");
        boolean fileExists = FileUtils.fileExists(picPath) && FileUtils.getFileSize(picPath) > UserManage.minVideoSizeBytes;
        if (fileExists) {
            // A usable local file is decoded and shown blurred with the overlay view hidden; if
            // decoding or blurring throws, the overlay is shown instead and ImageLoader loads the
            // same file unblurred.
            try {
                view.setVisibility(View.GONE);
                Bitmap decodeFile = BitmapFactory.decodeFile(picPath);
                imageView.setImageBitmap(x_2.blur(AppContext.getCurrentActivity(), decodeFile));
            } catch (Exception e) {
                view.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imageView, picPath, true);
            }
        } else {
            // Without a usable file the image is cleared with resource 0, so a recycled row shows
            // no old picture.
            view.setVisibility(View.GONE);
            imageView.setImageResource(0);
        }
    }
}
