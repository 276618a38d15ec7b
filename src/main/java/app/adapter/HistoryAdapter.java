/*
 * Lists generation tasks as rows whose visible panel depends on each item's state: queued, being
 * generated, succeeded or failed. Status updates arrive through updateItem, which merges fields
 * into the row with the same taskId and refreshes only that row. editMode and each item's checked
 * flag drive the selection checkbox, and setSelectAll rewrites those flags and then rebinds. The
 * click listeners built in bindItem read editMode and the listener field at click time, and cast
 * the listener to DallaVoHistoryFragment to play, retry or update the delete button.
 */
package app.adapter;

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
import app.dispatch.StringFormatter;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;
import db.VideoUrlDispatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class HistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Declares no methods. The click listeners reach the host by casting this to
     * DallaVoHistoryFragment.
     */
    public interface HistoryActionListener {
    }
    /**
     * When true, rows show the check area and checkbox, and the click listeners select instead of
     * playing or retrying. Only bindItem applies it to views, so rows show a change only after
     * they are rebound.
     */
    public boolean editMode;
    /**
     * Holds the last value passed to setSelectAll, so a repeated call with the same value does
     * nothing.
     */
    public boolean selectAll;
    public HistoryActionListener listener;

    public HistoryAdapter(FragmentActivity activity, HistoryActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Builds the cover from a local file keyed by the task id. If the file exists, it is decoded
     * and passed through x_2.blur with the current activity, with the mask hidden. If that throws,
     * the mask is shown and ImageLoader loads the same path instead. With no file, the mask is
     * hidden and the image is cleared by setting resource 0.
     */
    public static void loadCoverImage(DallaVoHistoryItemEntity item, ImageView img, View vMask) {
        final String videoFilePath = VideoUrlDispatcher.getFilePath(item.taskId);
        if (VideoUrlDispatcher.fileExists(videoFilePath)) {
            try {
                vMask.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeFile(videoFilePath);
                Bitmap scaledBitmap = x_2.blur(AppContext.getCurrentActivity(), bitmap);
                img.setImageBitmap(scaledBitmap);
            } catch (Exception e) {
                vMask.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), img, videoFilePath, true);
            }
        } else {
            vMask.setVisibility(View.GONE);
            img.setImageResource(0);
        }
    }

    // 根据taskId更新任务状态
    public final void updateItem(DallaVoHistoryItemEntity newItem) {
        final String newTaskId = newItem.taskId;
        // Only the first row with a matching taskId is handled, because every path through the
        // body either returns or breaks. A taskId that is not in the list changes nothing.
        for (int i = 0; i < getItems().size(); i++) {
            DallaVoHistoryItemEntity oldItem = (DallaVoHistoryItemEntity) getItems().get(i);
            if (!oldItem.taskId.equals(newItem.taskId)) {
                continue;
            }
            //生成中,各种参数不变不需要刷新
            if (oldItem.getIsBorn() && oldItem.getTaskStatus() == newItem.getTaskStatus()) {
                return;
            }

            //排队,各种参数不变,不需要刷新
            if (oldItem.getIsInline()
                    && oldItem.getTaskStatus() == newItem.getTaskStatus()
                    && oldItem.queueLeng == newItem.queueLeng) {
                return;
            }

            //更新状态
            oldItem.setTaskStatus(newItem.getTaskStatus());
            oldItem.videoUrl = newItem.videoUrl;
            oldItem.pic_url = newItem.pic_url;
            oldItem.waitTime = newItem.waitTime;
            oldItem.queueLeng = newItem.queueLeng;
            oldItem.reason = newItem.reason;
            oldItem.figure_pic_url = newItem.figure_pic_url;
            oldItem.canRetry = newItem.canRetry;
            oldItem.failReason = newItem.failReason;
            notifyItemUpdated(i);
            break;
        }
    }

    public final void setSelectAll(boolean selectAll) {
        if (selectAll == this.selectAll) {
            return;
        }
        if (!selectAll) {
            //取消全选
            this.selectAll = false;
            // Clearing unchecks every item, editable or not.
            for (DallaVoHistoryItemEntity item : (List<DallaVoHistoryItemEntity>) getItems()) {
                item.checked = false;
            }
        } else {
            //设置全选
            for (DallaVoHistoryItemEntity history : (List<DallaVoHistoryItemEntity>) getItems()) {
                // Selecting all marks only editable getItems(). Items still in progress stay unchecked.
                if (history.getIsEditable()) {
                    history.checked = true;
                }
            }
        }
        // Stored after the flags are rewritten. notifyDataChanged then rebinds all rows, so the
        // checkboxes show the new flags.
        this.selectAll = selectAll;
        notifyDataChanged();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        final DallaVoHistoryItemEntity item = (DallaVoHistoryItemEntity) data;
        final ConstraintLayout containerInLine = holder.getView(R.id.container_inline);
        final TextView tvInline = holder.getView(R.id.tv_inline);

        final ConstraintLayout containerMaking = holder.getView(R.id.container_making);
        final TextView tvMaking = holder.getView(R.id.tv_making);

        final ConstraintLayout containerFailed = holder.getView(R.id.container_failed);
        final TextView tvRetry = holder.getView(R.id.tv_retry);
        final TextView tvFailed = holder.getView(R.id.tv_failed);

        final ConstraintLayout containerNormal = holder.getView(R.id.container_success);
        final ImageView ivNormal = holder.getView(R.id.img_normal_pic);
        final View vCheckArea = holder.getView(R.id.view_check_area);
        final View vMask = holder.getView(R.id.view_cover_bg);

        final ConstraintLayout containerCharFail = holder.getView(R.id.container_character_failed);//人物识别失败容器
        final ImageView ivPeople = holder.getView(R.id.img_people);//人物照片展示
        final TextView tvReason = holder.getView(R.id.tv_fail_reason);//识别失败原因

        final TextView tvDateTime = holder.getView(R.id.tv_video_date_time);
        final CheckBox checkBox = holder.getView(R.id.cb_img_video_edit);
        // A null or empty retryTime is shown as empty text.
        String retryTime = item.retryTime;
        if (TextUtils.isEmpty(retryTime)) {
            retryTime = "";
        }
        tvDateTime.setText(retryTime);

        if (editMode) {
            vCheckArea.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            if (item.getIsEditable()) {
                checkBox.setButtonDrawable(AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.selector_history_edit_enabled));
                // The item's own flag is shown; setSelectAll sets it on every editable item.
                if (item.checked) {
                    item.checked = true;
                    checkBox.setChecked(true);
                } else {
                    item.checked = false;
                    checkBox.setChecked(false);
                }
            } else {
                // In edit mode, a non-editable item is forced unchecked on every bind and shows
                // the sel_pic_d drawable instead of the selector.
                item.checked = false;
                checkBox.setButtonDrawable(getContext().getDrawable(com.belmevel.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            vCheckArea.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }

        // States are checked in the order queued, being generated, succeeded, failed. Each branch
        // shows one of the state containers and hides the others.
        if (item.getIsInline()) {
            //显示封面和排队
            loadCoverImage(item, ivNormal, vMask);
            containerInLine.setVisibility(View.VISIBLE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerNormal.setVisibility(View.GONE);
            containerCharFail.setVisibility(View.GONE);

            final BigDecimal waitTimeBD = NetworkUtils.toBigDecimal(item.waitTime);
            final BigDecimal sixtyBD = NetworkUtils.toBigDecimal(60);
            // Divides waitTime by 60 and drops the remainder: 150 gives 2 and 45 gives 0.
            final int minuteNum = waitTimeBD.divide(sixtyBD, 0, RoundingMode.DOWN).intValue();
            // A queue length of 0 or less is shown as 1, and a quotient of 0 is also shown as 1,
            // so neither number in the text reads zero.
            tvInline.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_person_queue_num_min,
                    item.queueLeng > 0 ? item.queueLeng + "" : "1",
                    minuteNum > 0 ? StringFormatter.format(minuteNum, "") : "1"));
        } else if (item.getIsBorn()) {
            //显示封面和制作中
            loadCoverImage(item, ivNormal, vMask);
            containerInLine.setVisibility(View.GONE);
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            containerNormal.setVisibility(View.GONE);
            containerCharFail.setVisibility(View.GONE);

            final BigDecimal generateTime = NetworkUtils.toBigDecimal(item.generateTime);
            final BigDecimal sixtyBD = NetworkUtils.toBigDecimal(60);
            // Uses the same rounding for generateTime: 119 gives 1, and 59 gives 0, which is shown
            // as 1.
            final int generateMinute = generateTime.divide(sixtyBD, 0, RoundingMode.DOWN).intValue();
            tvMaking.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_person_making_num_min,
                    generateMinute > 0 ? StringFormatter.format(generateMinute, "") : "1"));
        } else if (item.getIsSuccess()) {
            // The debug channel passes false as ImageLoader's cache flag and every other channel
            // passes true. The URL is the same either way.
            if (UserManage.isDebugChannel()) {
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), ivNormal, item.pic_url, false);
            } else {
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), ivNormal, item.pic_url, true);
            }
            containerInLine.setVisibility(View.GONE);
            containerMaking.setVisibility(View.GONE);
            containerFailed.setVisibility(View.GONE);
            containerNormal.setVisibility(View.VISIBLE);
            // The mask is hidden directly here because this branch does not call loadCoverImage.
            vMask.setVisibility(View.GONE);
            containerCharFail.setVisibility(View.GONE);
        } else if (item.getIsFailed()) {
            // An empty failReason shows the general failure panel. A non-empty one shows the
            // character failure panel with the figure picture and the reason text.
            if (TextUtils.isEmpty(item.failReason)) {
                loadCoverImage(item, ivNormal, vMask);
                containerInLine.setVisibility(View.GONE);
                containerMaking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.VISIBLE);
                containerNormal.setVisibility(View.GONE);
                containerCharFail.setVisibility(View.GONE);//隐藏人物识别失败容器
                //显示封面和生成失败
                tvFailed.setText(AppContext.getCurrentActivity().getString(R.string.string_born_failed));
            } else {
                loadCoverImage(item, ivNormal, vMask);
                containerInLine.setVisibility(View.GONE);
                containerMaking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.GONE);
                containerNormal.setVisibility(View.GONE);
                containerCharFail.setVisibility(View.VISIBLE);//显示人物识别失败容器
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), ivPeople, item.figure_pic_url, true);
                tvReason.setText(item.failReason);
            }
            //只有失败才有重试按钮
            final boolean within48Hours = UserManage.isWithinTwoDays(item.addTime);
            if (within48Hours) {
                //可以重试继续显示,否则不显示
                if (item.getIsCanRetry()) {
                    tvRetry.setVisibility(View.VISIBLE);
                } else {
                    tvRetry.setVisibility(View.GONE);
                }
            } else {
                tvRetry.setVisibility(View.GONE);
            }
        }

        // The listeners are rebuilt on every bind, so each captures the item now in this row. Each
        // one checks editMode when clicked, not when bound.
        containerNormal.setOnClickListener(new PlayClickListener(this, item));//播放
        vCheckArea.setOnClickListener(new SelectOrPlayClickListener(this, item, checkBox));//取消,选中,或者播放
        tvRetry.setOnClickListener(new RetryClickListener(this, item));//重试
    }

    @Override
    public final int getLayoutId(int viewType){
        return R.layout.item_person_record;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
