/*
 * Binds video records into list rows. Each row shows a selection checkbox in selection mode and a
 * status block picked from mix failure, expiry or mix success. It also shows the title, a
 * reformatted creation time, a cover image and a download-progress strip. Because rows are
 * recycled, several views are reset at the start of each bind before the branches set them.
 * updateDownloadState and setAllChecked change entity flags and then refresh the affected rows
 * through the base class.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * description: 视频详情适配类
 */
public final class VideoDetailAdapter extends BaseRecyclerAdapter {
    /**
     * selectionMode shows the checkboxes. allSelected records that setAllChecked checked all.
     */
    public boolean selectionMode = false;
    public boolean allSelected = false;
    public final VideoActionCallback callback;
    /**
     * Obtained through AiFuncUtils.weakFragmentActivity and used for image loading.
     */
    public final Context context;

    public VideoDetailAdapter(FragmentActivity activity, VideoActionCallback callback) {
        super(activity);
        this.context = (Context) AiFuncUtils.weakFragmentActivity(activity);
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_video_detail;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        VideoDetailEntity entity = (VideoDetailEntity) item;
        ImageView coverImageView = holder.getView(R.id.iv_video_cover);
        FrameLayout imageLayout = holder.getView(R.id.fl_video_cover);
        TextView nameTV = holder.getView(R.id.tv_video_name);
        TextView createTimeTV = holder.getView(R.id.tv_video_create_time);
        ImageView moreIV = holder.getView(R.id.iv_video_more);
        TextView text9 = holder.getView(R.id.tv_description_9);
        ImageView videoTypeIV = holder.getView(R.id.iv_video_type);
        TextView videoDurationTV = holder.getView(R.id.tv_video_duration);
        LinearLayout layout7 = holder.getView(R.id.layout_7);
        LinearLayout statusLayout = holder.getView(R.id.layout_status);
        TextView shareTv = holder.getView(R.id.tv_share);
        TextView editTv = holder.getView(R.id.tv_edit);
        TextView downloadTv = holder.getView(R.id.tv_download);
        TextView retryTv = holder.getView(R.id.tv_retry);
        CheckBox checkBox = holder.getView(R.id.cb_select);
        View selectLayout = holder.getView(R.id.layout_cb_select);

        TextView adjustTv = holder.getView(R.id.tv_edit_smart_adjust);
        View smartAdjustIV = holder.getView(R.id.view_edit_smart_adjust);


        QuateTorConvertProgressBar mixProgressBar = holder.getView(R.id.progress_ai_box_pb);
        ConstraintLayout durdationFailLayout = holder.getView(R.id.layout_duration_download_fail);
        ConstraintLayout downloadLayout = holder.getView(R.id.layout_duration_downloading);
        TextView downloadingTV = holder.getView(R.id.tv_duration_content);
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        TextView failRefreshTv = holder.getView(R.id.tv_fail_refresh_duration);
        ConstraintLayout contentLayout = holder.getView(R.id.layout_content);


        // These resets come first so a recycled row drops the previous entity's status, duration
        // and smart-adjust views. Only the mix-success branch turns adjust back on.
        statusLayout.setVisibility(View.GONE);
        videoDurationTV.setText("");
        smartAdjustIV.setVisibility(View.GONE);
        adjustTv.setVisibility(View.GONE);


        if (selectionMode) {
            selectLayout.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setBackground(getContext().getDrawable(R.drawable.selector_video_choose));
            // The box shows the entity's own checked flag, which setAllChecked sets.
            if (entity.checked) {
                entity.checked = true;
                checkBox.setChecked(true);

            } else {
                checkBox.setChecked(false);
            }
        } else {
            selectLayout.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        // Order matters: failure is checked before expiry, and expiry before success. An entity
        // matching none of the three gets only the resets above.
        if (entity.isMixFail()) {
            videoTypeIV.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            mixProgressBar.setMaxProgress(100);
            // Failure fills the bar to 100 with failReason as its text. Retry appears only when
            // the entity allows it.
            mixProgressBar.updateProgress(100, entity.failReason, true);
            layout7.setVisibility(View.GONE);
            text9.setVisibility(View.VISIBLE);
            if (entity.getIsCanRetry()) {
                retryTv.setVisibility(View.VISIBLE);
            } else {
                retryTv.setVisibility(View.GONE);
            }
        } else if (UserManage.isVideoExpired(entity)) {
            videoTypeIV.setVisibility(View.INVISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            mixProgressBar.setMaxProgress(100);
            // Expiry also fills the bar, but through setExpireProgress. It hides text9, whereas
            // failure shows it.
            mixProgressBar.setExpireProgress(100);
            layout7.setVisibility(View.GONE);
            text9.setVisibility(View.GONE);
            if (entity.getIsCanRetry()) {
                retryTv.setVisibility(View.VISIBLE);
            } else {
                retryTv.setVisibility(View.GONE);
            }
        } else if (entity.isMixSuccess()) {
            videoTypeIV.setVisibility(View.VISIBLE);
            mixProgressBar.setMaxProgress(100);
            mixProgressBar.setProgress(100);
            layout7.setVisibility(View.VISIBLE);
            text9.setVisibility(View.GONE);
            downloadTv.setVisibility(View.VISIBLE);
            // Local videos hide edit and smart adjust. Remote ones show edit, and add smart adjust
            // only when isOpenAdjust is 1.
            if (entity.isLocation) {
                editTv.setVisibility(View.GONE);
                adjustTv.setVisibility(View.GONE);
            } else {
                editTv.setVisibility(View.VISIBLE);
                if (entity.isOpenAdjust == 1) {
                    smartAdjustIV.setVisibility(View.VISIBLE);
                    adjustTv.setVisibility(View.VISIBLE);
                }

            }
            // The stored duration is parsed by NetworkUtils into an int and formatted back for
            // display.
            int duration = NetworkUtils.parseDuration(entity.duration);
            videoDurationTV.setText(NetworkUtils.formatDuration(duration));
            mixProgressBar.showCompleted();
        }

        nameTV.setText(entity.title);
        // 创建时间
        String dateString = entity.addTime;

        // addTime is read as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy/MM/dd HH:mm:ss". A null or
        // unparseable value leaves the field empty rather than failing the bind.
        DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date startTime;
        try {
            startTime = dateString == null ? null : parseFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            startTime = null;
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); // 格式化
        createTimeTV.setText(startTime != null ? sd.format(startTime) : "");

        // A null or empty cover URL falls back to the landscape placeholder.
        if (!TextUtils.isEmpty(entity.videoCover)) {
            ImageLoader.loadImageCacheable(context, coverImageView, entity.videoCover);
        } else {
            ImageLoader.loadImageCacheable(context, coverImageView, R.mipmap.icon_landscape_placeholder);
        }
        // Downloading shows the percentage in text and bar. Example: downloadProgress 45 shows
        // "45% 下载中..." with the bar at 45.
        if (entity.isDownLoading()) {
            downloadLayout.setVisibility(View.VISIBLE);
            durdationFailLayout.setVisibility(View.GONE);
            downloadingTV.setText(entity.downloadProgress + "% 下载中...");

            progressBar.setProgress(entity.downloadProgress);
            failRefreshTv.setVisibility(View.GONE);
            failRefreshTv.setSelected(false);
        } else if (entity.isDownLoadFail()) {
            downloadLayout.setVisibility(View.GONE);
            durdationFailLayout.setVisibility(View.VISIBLE);
            failRefreshTv.setVisibility(View.VISIBLE);
            // The failure branch posts a SelectTextRunnable to the view's queue. The other
            // branches clear the selected state directly.
            failRefreshTv.post(new SelectTextRunnable(failRefreshTv));
        } else {
            failRefreshTv.setSelected(false);
            downloadLayout.setVisibility(View.GONE);
            durdationFailLayout.setVisibility(View.VISIBLE);
            failRefreshTv.setVisibility(View.GONE);
        }
        // Each listener is created anew on every bind with this row's entity, so a recycled row
        // never acts on the entity it showed before.
        contentLayout.setVisibility(View.VISIBLE);

        // 选中开关
        selectLayout.setOnClickListener(
                new VideoSelectListener(this,entity,checkBox));
        // 修改标题
        editTv.setOnClickListener(new VideoDetailClickListener(this,entity));
        // 分享
        shareTv.setOnClickListener(new VideoShareClickListener(this,entity));
        // 全部功能
        moreIV.setOnClickListener(new VideoToolsClickListener(this,entity));
        // 导出
        downloadTv.setOnClickListener(new VideoDetailShowListener(this,entity));
        //我的功能 的生成中 重试
        retryTv.setOnClickListener(new MixTaskClickListener(this,entity));
        adjustTv.setOnClickListener(new VideoItemClickListener(this,entity));
        // cover Layout click

        imageLayout.setOnClickListener(new VideoCoverClickListener(this,entity));
        text9.setOnClickListener(new VideoDescriptionClickListener(this,entity));
    }


    /**
     * 设置下载状态(成功/失败)
     *
     * @param entity    更新的VideoDetailEntity
     * @param isSuccess true=下载成功, false=下载失败
     */
    public void updateDownloadState(VideoDetailEntity entity, boolean isSuccess) {
        // 根据下载结果设置对应状态
        if (isSuccess) {
            // The entity's state changes even if it is no longer in the list. Only the refresh
            // needs it to be found.
            entity.setDownLoadSuccess();
        } else {
            entity.setDownLoadFail();
        }

        // 在当前列表中找到该 entity 的索引
        int position = getItems().indexOf(entity);
        // indexOf relies on the entity's equals. A missing entity returns -1, and no row is
        // notified.
        if (position >= 0) {
            notifyItemUpdated(position);
        }
    }

    /**
     * 全选  反选
     */
    public void setAllChecked(boolean allChoose) {
        // Repeating the current value returns at once, with no flag changes and no refresh.
        // Example: calling with true while allSelected is already true does nothing.
        if (allChoose == allSelected) {
            return;//已经是全选或反选
        }
        if (!allChoose) {
            allSelected = false;
            // 清除checkbox状态
            for (Object entity : getItems()) {
                ((VideoDetailEntity) entity).checked = false;
            }

        } else {
            //全选
            for (Object entity : getItems()) {
                ((VideoDetailEntity) entity).checked = true;
            }
        }
        // The full refresh rebinds every row, so each checkbox redraws from its entity's checked
        // flag.
        allSelected = allChoose;
        notifyDataChanged();
    }

    public interface VideoActionCallback {
    }

    public VideoSelectionListener selectionListener;

    public interface VideoSelectionListener {
    }
}
