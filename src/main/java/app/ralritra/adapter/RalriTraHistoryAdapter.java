/*
 * Binds task-history entities to rows of item_pic_sing_record and picks a state container from
 * taskStatus. Status 0 shows queue position and wait, 50 shows generation time, 100 shows the
 * finished picture, and failed entities show the reason with an optional retry. The public
 * editMode and allSelected flags and each entity's checked field make up the selection state:
 * bindItem draws it and the click listeners change it. updateItem merges fresh data into the
 * matching row and redraws only that row. Each bind creates new per-row listeners, and these read
 * editMode and listener when clicked.
 */
package app.ralritra.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.calnovik.CalnoVikTaskManager;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import app.dispatch.StringFormatter;

import com.privatro.libaipicsing.R;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

public final class RalriTraHistoryAdapter extends BaseRecyclerAdapter {
    /**
     * Becomes true only through setAllSelected(true), which returns early when asked for the value
     * this field already holds.
     */
    public boolean allSelected;
    /**
     * When true, bindItem shows the check boxes and the row listeners toggle selection instead of
     * opening or retrying. Changing it shows nothing on screen until the rows are rebound.
     */
    public boolean editMode;
    /**
     * May be null, and then every click that needs it does nothing.
     */
    public ItemActionListener listener;

    /**
     * Empty marker type. Every click listener casts it to CalnoVikHistoryFragment, so any other
     * implementation fails at the cast.
     */
    public static interface ItemActionListener {
    }

    public RalriTraHistoryAdapter(FragmentActivity activity, ItemActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Fills imageView with a cover for an unfinished row and sets coverView visibility. On the
     * debug channel it uses the first video frame of entity.videoPath, or of the user's test video
     * when that path is empty. Otherwise it looks for the task's local picture under ai_pic_sing.
     * A non-empty file is decoded, passed through x_2.blur and shown with the cover. A missing or
     * empty file hides the cover and loads the default history background.
     */
    public static void loadCover(CalnoVikHistoryItemEntity entity, ImageView imageView, View coverView) {
        if (UserManage.isDebugChannel()) {
            if (!TextUtils.isEmpty(entity.videoPath)) {
                coverView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(VideoManager.getInstance().getFirstFrame(entity.videoPath));
            } else {
                coverView.setVisibility(View.VISIBLE);
                Bitmap bitmap = VideoManager.getInstance().getFirstFrame(UserManage.getUserBean().calnoVikFuncTestVideoPath);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imageView, bitmap, true);
            }
        } else {
            String taskId = entity.taskId;
            CalnoVikTaskManager.CalnoVikListener taskListener = CalnoVikTaskManager.listener;
            String path = FileUtils.getPicPath(taskId, "ai_pic_sing");
            if (CalnoVikTaskManager.isFileNonEmpty(path)) {
                try {
                    coverView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    imageView.setImageBitmap(x_2.blur(AppContext.getCurrentActivity(), bitmap));
                } catch (Exception e) {
                    // Decoding failed, let the image loader handle the file instead
                    coverView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imageView, path, true);
                }
            } else {
                coverView.setVisibility(View.GONE);
                ImageLoader.loadImageCacheable(AppContext.getCurrentActivity(), imageView, com.belmevel.baselib.R.mipmap.history_default_bg);
            }
        }
    }

    /**
     * Finds the first row whose taskId equals the given entity's, copies the server-side fields
     * into that object and notifies only that position. If no row matches, nothing changes.
     */
    public final void updateItem(CalnoVikHistoryItemEntity entity) {
        String taskId = entity.taskId;
        List<CalnoVikHistoryItemEntity> list = this.items;
        int index = 0;

        while (index < list.size()) {
            CalnoVikHistoryItemEntity item = list.get(index);
            if (!item.taskId.equals(entity.taskId)) {
                ++index;
                continue;
            }

            int status = item.taskStatus;
            // Example: old status 50 with new status 50 returns here whatever else differs, while
            // old 0 with new 50 falls through and gets copied.
            if (status == 50 && status == entity.taskStatus) {
                return;
            }

            // Example: old 0 with queue 3 and new 0 with queue 3 returns, but a new queue of 2
            // falls through so the queue text is updated.
            if (status == 0 && status == entity.taskStatus && item.queueLeng == entity.queueLeng) {
                return;
            }

            // The held object is updated in place instead of being replaced, so click listeners
            // already bound to this entity see the new status when clicked.
            item.auditStatus = entity.auditStatus;
            item.taskStatus = entity.taskStatus;
            item.canRetry = entity.canRetry;
            item.failReason = entity.failReason;
            item.msg = entity.msg;
            item.videoUrl = entity.videoUrl;
            item.pic_url = entity.pic_url;
            item.waitTime = entity.waitTime;
            item.queueLeng = entity.queueLeng;
            this.notifyItemChanged(index);
            break;
        }
    }

    /**
     * Selecting checks every row except those with status 50, which are left as they were.
     * Clearing unchecks every row. Either way the whole list is rebound afterwards.
     */
    public final void setAllSelected(boolean selected) {
        if (selected == this.allSelected) {
            return;
        }

        if (!selected) {
            this.allSelected = false;
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                ((CalnoVikHistoryItemEntity) iterator.next()).checked = false;
            }
        } else {
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                CalnoVikHistoryItemEntity item = (CalnoVikHistoryItemEntity) iterator.next();
                if (item.taskStatus != 50) {
                    item.checked = true;
                }
            }
        }

        this.allSelected = selected;
        // A full rebind is needed because each row's CheckBox is only set inside bindItem.
        this.notifyDataSetChanged();
    }

    /**
     * Renders one row: the date text, then the edit-mode check box, then the container for the
     * row's taskStatus, and finally new click listeners.
     */
    @Override
    @SuppressLint({"StringFormatMatches"})
    public final void bindItem(ViewHolder holder, Object item, int position) {
        CalnoVikHistoryItemEntity entity = (CalnoVikHistoryItemEntity) item;
        ConstraintLayout containerInline = (ConstraintLayout) holder.getView(R.id.container_inline);
        TextView tvInline = (TextView) holder.getView(R.id.tv_inline);
        ConstraintLayout containerMaking = (ConstraintLayout) holder.getView(R.id.container_making);
        TextView tvMaking = (TextView) holder.getView(R.id.tv_making);
        ConstraintLayout containerFailed = (ConstraintLayout) holder.getView(R.id.container_failed);
        TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
        TextView tvHowToChoice = (TextView) holder.getView(R.id.tv_how_to_choice);
        TextView tvFailed = (TextView) holder.getView(R.id.tv_failed);
        ConstraintLayout containerSuccess = (ConstraintLayout) holder.getView(R.id.container_success);
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        View checkArea = holder.getView(R.id.view_check_area);
        View coverBg = holder.getView(R.id.view_cover_bg);
        TextView tvDateTime = (TextView) holder.getView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        String dateTime;
        // A null or empty retryTime is shown as blank text.
        if (TextUtils.isEmpty(entity.retryTime)) {
            dateTime = "";
        } else {
            dateTime = entity.retryTime;
        }

        tvDateTime.setText(dateTime);
        // Non-50 rows show the entity's own checked flag, which setAllSelected sets for every
        // such row. Status-50 rows are forced unchecked and get the disabled drawable.
        if (this.editMode) {
            checkArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            if (entity.taskStatus != 50) {
                Drawable drawable = AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.selector_history_edit_enabled);
                checkBox.setButtonDrawable(drawable);
                if (!entity.checked) {
                    entity.checked = false;
                    checkBox.setChecked(false);
                } else {
                    entity.checked = true;
                    checkBox.setChecked(true);
                }
            } else {
                entity.checked = false;
                checkBox.setButtonDrawable(this.getContext().getDrawable(com.belmevel.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            checkArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        int taskStatus = entity.taskStatus;
        // "1" is the fallback for both the queue position and the minutes, so a wait under one
        // minute shows as 1 rather than 0.
        String defaultText = "1";
        String text;
        int minutes;
        if (taskStatus == 0) {
            loadCover(entity, imgNormalPic, coverBg);
            containerInline.setVisibility(View.VISIBLE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            BigDecimal waitTime = NetworkUtils.toBigDecimal(entity.waitTime);
            BigDecimal secondsPerMinute = NetworkUtils.toBigDecimal(Integer.valueOf(60));
            // Example: 150 / 60 rounded down is 2, so "2" is shown, while 45 gives 0 and the
            // fallback "1" stays.
            minutes = waitTime.divide(secondsPerMinute, 0, RoundingMode.DOWN).intValue();
            // text takes "1" here, before defaultText is replaced with the minutes below, so the
            // queue fallback stays "1" whatever the wait is.
            text = defaultText;
            // A queueLeng of 0 or less keeps the "1" fallback for the position.
            if (entity.queueLeng > 0) {
                text = android.support.v4.media.FormHelper.concat(new StringBuilder(), entity.queueLeng, "");
            }

            if (minutes > 0) {
                defaultText = StringFormatter.concat(minutes, "");
            }

            // The format receives the queue position first and the minutes second.
            tvInline.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_sing_queue_num_min, text, defaultText));
        } else if (taskStatus == 50) {
            loadCover(entity, imgNormalPic, coverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            BigDecimal generateTime = NetworkUtils.toBigDecimal(entity.generateTime);
            BigDecimal secondsPerMinute = NetworkUtils.toBigDecimal(Integer.valueOf(60));
            // Uses the same rounded-down division by 60 as the queue case, applied to
            // generateTime: 59 gives 0 and shows "1", and 120 shows "2".
            minutes = generateTime.divide(secondsPerMinute, 0, RoundingMode.DOWN).intValue();
            if (minutes > 0) {
                text = StringFormatter.concat(minutes, "");
            } else {
                text = defaultText;
            }

            tvMaking.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_sing_making_num_min, text));
        } else if (taskStatus == 100) {
            if (UserManage.isDebugChannel()) {
                if (!TextUtils.isEmpty(entity.videoPath)) {
                    coverBg.setVisibility(View.VISIBLE);
                    imgNormalPic.setImageBitmap(VideoManager.getInstance().getFirstFrame(entity.videoPath));
                } else {
                    Bitmap bitmap = VideoManager.getInstance().getFirstFrame(UserManage.getUserBean().calnoVikFuncTestVideoPath);
                    ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgNormalPic, bitmap, true);
                }
            } else {
                // Outside the debug channel a finished row loads pic_url directly instead of the
                // blurred local file.
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgNormalPic, entity.pic_url, true);
            }

            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.VISIBLE);
            // This is set last, so the finished row's cover overlay is hidden even where the debug
            // branch above made it visible.
            coverBg.setVisibility(View.GONE);
        } else if (entity.isFail()) {
            loadCover(entity, imgNormalPic, coverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.VISIBLE);
            containerSuccess.setVisibility(View.GONE);
            // Retry is offered only when addTime is within two days and retryDoorOpen() allows it;
            // failing either check hides the retry text.
            if (UserManage.isWithinTwoDays(entity.addTime)) {
                if (entity.retryDoorOpen()) {
                    tvRetry.setVisibility(View.VISIBLE);
                } else {
                    tvRetry.setVisibility(View.GONE);
                }
            } else {
                tvRetry.setVisibility(View.GONE);
            }

            tvFailed.setText(entity.getFailReason());
            int auditStatus = entity.auditStatus;
            // Only auditStatus 11 or 12 shows the how-to-choose help link.
            if (auditStatus > 10 && auditStatus < 13) {
                tvHowToChoice.setVisibility(View.VISIBLE);
            } else {
                tvHowToChoice.setVisibility(View.GONE);
            }
        }

        // The listeners are rebuilt on every bind, so each one holds the entity now shown in this
        // recycled view.
        containerSuccess.setOnClickListener(new ResultClickListener(this, entity));
        checkArea.setOnClickListener(new CheckClickListener(this, entity, checkBox));
        tvRetry.setOnClickListener(new RetryClickListener(this, entity));
        tvHowToChoice.setOnClickListener(new HelpClickListener());
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Every row uses this one layout, whatever viewType is.
        return R.layout.item_pic_sing_record;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
