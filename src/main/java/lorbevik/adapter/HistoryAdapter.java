/*
 * Binds the rows of the history list: each LorbeVikHistoryItemEntity shows a time plus one of four
 * panels, for queued, making, successful, or failed and rejected tasks. The adapter's editMode,
 * allChecked and callback are read both here and by the three listeners created for every row in
 * bindItem, so a row's click behaviour follows the adapter's current mode. setAllChecked changes
 * the entities' checked flags and triggers one full rebind, and the CheckBoxes pick up the new
 * values there. Cover images come from loadCover, which chooses between a video frame, a blurred
 * local picture and a remote cover.
 */
package lorbevik.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.x_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import app.dispatch.StringFormatter;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import lorbevik.task.LorbeVikTaskHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 祝福历史记录
 */
public final class HistoryAdapter extends BaseRecyclerAdapter<LorbeVikHistoryItemEntity> {
    /**
     * Listeners cast this to LorbeVikHistoryFragment. When it is null, play, retry and
     * delete-button updates do nothing.
     */
    public Callback2 callback;

    /**
     * Read by bindItem to show or hide the check area and by every row listener at click time; a
     * change only appears on screen once rows are bound again.
     */
    public boolean editMode;
    /**
     * Set when setAllChecked checked every non-making row; bindData shows each row's own flag.
     */
    public boolean allChecked;

    public HistoryAdapter(FragmentActivity context, Callback2 callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_bless_record;
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }

    /**
     * Does nothing when the flag already matches. Clearing unchecks every row, making rows
     * included; setting checks only rows that are not making, so five rows with one making end
     * with four checked. Either way the whole list is refreshed once afterwards.
     */
    public final void setAllChecked(boolean allChecked) {
        if (allChecked == this.allChecked) {
            return;
        }
        if (!allChecked) {
            this.allChecked = false;
            for (LorbeVikHistoryItemEntity itemEntity : items) {
                itemEntity.checked = false;
            }
        } else {
            for (LorbeVikHistoryItemEntity itemEntity : items) {
                if (!itemEntity.isMaking()) {
                    itemEntity.checked = true;
                }
            }
        }
        this.allChecked = allChecked;
        notifyDataChanged();
    }

    /**
     * Sets every view of the row from the entity, because a holder may still show an earlier row's
     * visibility and check state; each matched state branch below sets all four panels.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void bindItem(ViewHolder holder, LorbeVikHistoryItemEntity itemData, int position) {
        LorbeVikHistoryItemEntity entity = itemData;
        ConstraintLayout containerInline = (ConstraintLayout) holder.getView(R.id.container_inline);
        TextView tvQueueInline = (TextView) holder.getView(R.id.tv_inline);

        ConstraintLayout containerMaking = (ConstraintLayout) holder.getView(R.id.container_making);
        TextView tvMakingTime = (TextView) holder.getView(R.id.tv_making);

        ConstraintLayout containerFailed = (ConstraintLayout) holder.getView(R.id.container_failed);
        TextView tvRetry = (TextView) holder.getView(R.id.tv_retry);
        TextView tvFailed = (TextView) holder.getView(R.id.tv_failed);

        ConstraintLayout containerSuccess = (ConstraintLayout) holder.getView(R.id.container_success);
        ImageView imgThumbnail = (ImageView) holder.getView(R.id.img_normal_pic);

        View viewCheckBg = holder.getView(R.id.view_check_area);
        View viewCoverBg = holder.getView(R.id.view_cover_bg);
        TextView tvTime = (TextView) holder.getView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_img_video_edit);

        // A null or empty addTime shows an empty label.
        tvTime.setText(TextUtils.isEmpty(entity.addTime) ? "" : entity.addTime);

        if (editMode) {
            viewCheckBg.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // Making rows are forced unchecked and get a fixed mipmap as their button instead of
            // the enabled selector, so they never stay selected for deletion.
            if (entity.isMaking()) {
                entity.checked = false;
                checkBox.setButtonDrawable(getContext().getDrawable(com.belmevel.baselib.R.mipmap.sel_pic_d));
            } else {
                checkBox.setButtonDrawable(AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.selector_history_edit_enabled));
                // The CheckBox is set in both directions from the entity, so it never keeps a
                // previous binding's state.
                if (entity.checked) {
                    entity.checked = true;
                    checkBox.setChecked(true);
                } else {
                    entity.checked = false;
                    checkBox.setChecked(false);
                }
            }
        } else {
            // Outside edit mode only the check controls are hidden; entity.checked keeps its
            // value.
            viewCheckBg.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // States are tested in a fixed order and the first match wins; an entity in none of them
        // leaves the panels as the holder last showed them.
        if (entity.isQueue()) {
            loadCover(entity, imgThumbnail, viewCoverBg);
            containerInline.setVisibility(View.VISIBLE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            // 等待秒数换算为分钟，向下取整
            BigDecimal waitMinute = NetworkUtils.toBigDecimal(entity.waitTime).divide(NetworkUtils.toBigDecimal(Integer.valueOf(60)), 0, RoundingMode.DOWN);
            // Example: waitTime 150 gives 2; waitTime 45 gives 0, which is then displayed as 1.
            int wm = waitMinute.intValue();
            String pc;
            // A queue number of zero or below is shown as 1, others as their decimal text.
            if (entity.queueNum <= 0) {
                pc = "1";
            } else {
                pc = android.support.v4.media.FormHelper.concat(new StringBuilder(), entity.queueNum, "");
            }
            String wmStr = wm > 0 ? StringFormatter.format(wm, "") : "1";
            // The format string takes the queue position first and the minutes second.
            tvQueueInline.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_sing_queue_num_min, pc, wmStr));

        } else if (entity.isMaking()) {
            loadCover(entity, imgThumbnail, viewCoverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.GONE);
            // generateTime is floored to minutes the same way and 0 is shown as 1, so 180 seconds
            // shows 3 and 59 shows 1.
            BigDecimal minute = NetworkUtils.toBigDecimal(entity.generateTime).divide(NetworkUtils.toBigDecimal(Integer.valueOf(60)), 0, RoundingMode.DOWN);
            int min = minute.intValue();
            tvMakingTime.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_sing_making_num_min, min > 0 ? StringFormatter.format(min, "") : "1"));

        } else if (entity.isSuccess()) {
            // Successful rows skip loadCover: the debug channel shows the video's first frame,
            // other builds load the cover URL, and the cover overlay is hidden, so only this state
            // shows the thumbnail without it.
            if (UserManage.isDebugChannel()) {
                imgThumbnail.setImageBitmap(VideoManager.getInstance().getFirstFrame(entity.videoUrl));
            } else {
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgThumbnail, entity.cover, true);
            }
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerSuccess.setVisibility(View.VISIBLE);
            viewCoverBg.setVisibility(View.GONE);

        } else if (entity.isFail()) {
            loadCover(entity, imgThumbnail, viewCoverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            // Failed and violation rows share container_failed and differ only in the text and in
            // whether retry is offered.
            containerFailed.setVisibility(View.VISIBLE);
            containerSuccess.setVisibility(View.GONE);
            // Retry is offered only to failures whose addTime passes UserManage.isWithinTwoDays.
            // Violations never get it.
            if (UserManage.isWithinTwoDays(entity.addTime)) {
                tvRetry.setVisibility(View.VISIBLE);
            } else {
                tvRetry.setVisibility(View.GONE);
            }
            tvFailed.setText(AppContext.getCurrentActivity().getString(R.string.string_ai_sing_failed));

        } else if (entity.isViolation()) {
            loadCover(entity, imgThumbnail, viewCoverBg);
            containerInline.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.VISIBLE);
            containerSuccess.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            tvFailed.setText(AppContext.getCurrentActivity().getString(R.string.string_born_illegal));
        }
        // All three listeners are attached in every state and rebuilt on each bind so they hold
        // the current entity. Each checks editMode when clicked, and play also checks the entity
        // state; retry is limited only by tvRetry's visibility.
        containerSuccess.setOnClickListener(new PlayClickListener(this, entity));
        viewCheckBg.setOnClickListener(new CheckClickListener(this, entity, checkBox));
        tvRetry.setOnClickListener(new RetryClickListener(this, entity));

    }

    /**
     * Used for every state except success, and always shows the cover overlay. In the debug
     * channel it shows the video's first frame. Otherwise a non-empty local picture stored for the
     * task id under ai_bless is decoded and blurred, falling back to loading that same path
     * through ImageLoader if decoding or blurring throws. With no such file it loads the entity's
     * cover URL.
     */
    public static void loadCover(LorbeVikHistoryItemEntity entity, ImageView imgThumbnail, View viewCoverBg) {

        if (UserManage.isDebugChannel()) {
            viewCoverBg.setVisibility(View.VISIBLE);
            imgThumbnail.setImageBitmap(VideoManager.getInstance().getFirstFrame(entity.videoUrl));
        } else {
            String picPath = FileUtils.getPicPath(entity.taskId, "ai_bless");
            if (LorbeVikTaskHelper.isFileNonEmpty(picPath)) {
                try {
                    viewCoverBg.setVisibility(View.VISIBLE);
                    Bitmap bmp = BitmapFactory.decodeFile(picPath);
                    imgThumbnail.setImageBitmap(x_2.blur(AppContext.getCurrentActivity(), bmp));
                } catch (Exception e) {
                    viewCoverBg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgThumbnail, picPath, true);
                }

            } else {
                viewCoverBg.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgThumbnail, entity.cover, true);
            }
        }
    }

    /**
     * Declares no methods; the listeners cast it to LorbeVikHistoryFragment to reach its context,
     * launcher, adapter and historyViewModel.
     */
    public interface Callback2 {
    }
}
