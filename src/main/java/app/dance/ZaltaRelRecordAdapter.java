/*
 * Binds AI dance history entries into recycler rows and holds the edit-mode and select-all state
 * that this package's click listeners read. Each bind picks one of four panels from taskStatus: 0
 * for queued, 50 for generating, 100 for finished, or failed through isFail. It then fills in wait
 * times, covers and retry options, and installs fresh click listeners tied to that row's entity.
 * Covers come from a debug-channel video frame, a local file, a remote http path or the style's
 * own cover, with a default image or an empty view when none is available.
 */
package app.dance;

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

import app.dispatch.StringFormatter;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;
import app.zaltarel.ZaltaRelManager;

import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * History list adapter. editMode shows the selection checkboxes, and allChecked records that
 * every selectable row was checked.
 */
public final class ZaltaRelRecordAdapter extends BaseRecyclerAdapter {
    public boolean editMode, allChecked;
    /**
     * May be null; every click listener checks it before acting, and those that act cast it to
     * ZaltaRelHistoryFragment.
     */
    public RecordActionListener actionListener;

    public ZaltaRelRecordAdapter(FragmentActivity context, RecordActionListener listener) {
        super(context);
        this.actionListener = listener;
    }

    /**
     * Fills the cover of rows that are not finished and shows or hides the overlay view
     * imgVideoBg. In the debug channel it uses the video's first frame passed through x_2.blur, or
     * the raw frame if that throws. Otherwise, a record whose localImgPath exists on disk is
     * decoded and passed through x_2.blur, and if either step throws, ImageLoader loads that path
     * instead.
     */
    public static void loadCover(ZaltaRelHistoryEntity entity, ImageView imgVideoCover, View imgVideoBg) {
        if (UserManage.isDebugChannel()) {
            Bitmap frameBitmap = VideoManager.getInstance().getFirstFrame(entity.videoUrl);
            try {
                imgVideoBg.setVisibility(View.VISIBLE);
                imgVideoCover.setImageBitmap(x_2.blur(AppContext.getCurrentActivity(), frameBitmap));
            } catch (Exception e) {
                e.printStackTrace();
                imgVideoBg.setVisibility(View.VISIBLE);
                imgVideoCover.setImageBitmap(frameBitmap);
            }
            return;
        }
        ZaltaRelRecordEntity record = ZaltaRelManager.findRecordByTaskId(entity.taskId);
        if (record != null && FileUtils.fileExists(record.localImgPath)) {
            try {
                imgVideoBg.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeFile(record.localImgPath);
                imgVideoCover.setImageBitmap(x_2.blur(AppContext.getCurrentActivity(), bitmap));
            } catch (Exception e) {
                imgVideoBg.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, record.localImgPath, true);
            }
        } else {
            // Shows the default background and hides the overlay unless the device is online, a
            // record exists and its path is non-empty and starts with http. Only such a path is
            // loaded remotely, so being offline with an http path still gives the default image.
            if (!NetworkUtils.isNetworkConnected(AppContext.getCurrentActivity()) || record == null || TextUtils.isEmpty(record.localImgPath) || !record.localImgPath.startsWith("http")) {
                imgVideoBg.setVisibility(View.GONE);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, com.belmevel.baselib.R.mipmap.history_default_bg, true);
                return;
            }
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, record.localImgPath, true);
        }
    }

    /**
     * Applies select-all to every row and redraws the list; a call with the current value returns
     * early without touching rows. Deselecting clears every flag, while selecting skips taskStatus
     * 50. For rows with statuses 0, 50 and 100, only the first and third become checked.
     */
    public final void setAllChecked(boolean newSelectAll) {
        if (newSelectAll == allChecked) {
            return;
        }
        if (!newSelectAll) {
            allChecked = false;
            for (Object item : items) {
                ((ZaltaRelHistoryEntity) item).checked = false;
            }
        } else {
            for (Object item : items) {
                ZaltaRelHistoryEntity entity = (ZaltaRelHistoryEntity) item;
                if (entity.taskStatus != 50) {
                    entity.checked = true;
                }
            }
        }
        allChecked = newSelectAll;
        notifyDataChanged();
    }

    /**
     * Rows are recycled, so each matched status branch sets the visibility of all four panels
     * explicitly instead of relying on what the previous bind left.
     */
    @Override
    public final void bindItem(ViewHolder helper, Object data, int position) {
        ZaltaRelHistoryEntity entity = (ZaltaRelHistoryEntity) data;
        View clProcessing = (ConstraintLayout) helper.getView(R.id.container_inline);
        TextView tvProcessing = (TextView) helper.getView(R.id.tv_inline);
        View clGenerating = (ConstraintLayout) helper.getView(R.id.container_making);
        TextView tvGenerating = (TextView) helper.getView(R.id.tv_making);
        View clHistoryFailed = (ConstraintLayout) helper.getView(R.id.container_failed);
        View tvHistoryFailedRetry = (TextView) helper.getView(R.id.tv_retry);
        View tvHowToChoice = (TextView) helper.getView(R.id.tv_how_to_choice);
        TextView tvHistoryFailed = (TextView) helper.getView(R.id.tv_failed);
        View clHistorySuccess = (ConstraintLayout) helper.getView(R.id.container_success);
        ImageView imgVideoCover = (ImageView) helper.getView(R.id.img_normal_pic);
        View imgVideoBackground = helper.getView(R.id.view_check_area);
        View imgVideoStrengthen = helper.getView(R.id.view_cover_bg);
        TextView tvDateTime = (TextView) helper.getView(R.id.tv_video_date_time);
        CheckBox cbEdit = (CheckBox) helper.getView(R.id.cb_img_video_edit);
        // The shown timestamp is retryTime; addTime is read only for the two-day retry window
        // below.
        tvDateTime.setText(entity.retryTime);
        if (editMode) {
            imgVideoBackground.setVisibility(View.VISIBLE);
            cbEdit.setVisibility(View.VISIBLE);
            // Rows still generating get the disabled drawable and have their flag forced to false,
            // so a flag set earlier cannot stay on a row that is now generating.
            if (entity.taskStatus != 50) {
                cbEdit.setButtonDrawable(AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.selector_history_edit_enabled));
                // Each selectable row shows its own flag, which select-all sets on every such row.
                if (!entity.checked) {
                    entity.checked = false;
                    cbEdit.setChecked(false);
                } else {
                    entity.checked = true;
                    cbEdit.setChecked(true);
                }
            } else {
                entity.checked = false;
                cbEdit.setButtonDrawable(getContext().getDrawable(com.belmevel.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            imgVideoBackground.setVisibility(View.GONE);
            cbEdit.setVisibility(View.GONE);
        }
        if (entity.taskStatus == 0) {
            loadCover(entity, imgVideoCover, imgVideoStrengthen);
            clProcessing.setVisibility(View.VISIBLE);
            clGenerating.setVisibility(View.GONE);
            clHistoryFailed.setVisibility(View.GONE);
            clHistorySuccess.setVisibility(View.GONE);
            // Whole minutes by truncation: a waitTime of 150 gives 2, while anything under 60
            // gives 0 and is shown as 1, so the row never reads zero.
            BigDecimal bigDecimal = NetworkUtils.toBigDecimal(entity.waitTime).divide(NetworkUtils.toBigDecimal(60),
                    0,
                    RoundingMode.DOWN);
            int min = bigDecimal.intValue();
            // A queue length of zero or below is also shown as 1.
            tvProcessing.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_pic_dance_queue_num_min,
                    entity.queueLeng <= 0 ? "1" : entity.queueLeng + "",
                    min > 0 ? StringFormatter.format(min, "") : "1"));
        } else if (entity.taskStatus == 50) {
            //制作中
            loadCover(entity, imgVideoCover, imgVideoStrengthen);
            clProcessing.setVisibility(View.GONE);
            clGenerating.setVisibility(View.VISIBLE);
            clHistoryFailed.setVisibility(View.GONE);
            clHistorySuccess.setVisibility(View.GONE);
            // Same truncation as the queue branch, applied to generateTime: 119 gives 1, and 59
            // gives 0, which is shown as 1.
            BigDecimal bigDecimal = NetworkUtils.toBigDecimal(entity.generateTime).divide(NetworkUtils.toBigDecimal(60),
                    0,
                    RoundingMode.DOWN);
            int min = bigDecimal.intValue();
            tvGenerating.setText(AppContext.getCurrentActivity().getString(R.string.format_ai_pic_dance_making_num_min,
                    min > 0 ? StringFormatter.format(min, "") : "1"));
        } else if (entity.taskStatus == 100) {
            //制作完成
            if (UserManage.isDebugChannel()) {
                // Finished rows load the cover without x_2.blur, unlike loadCover, and the overlay
                // view is hidden at the end of this branch.
                imgVideoCover.setImageBitmap(VideoManager.getInstance().getFirstFrame(entity.videoUrl));
            } else {
                ZaltaRelRecordEntity record = ZaltaRelManager.findRecordByTaskId(entity.taskId);
                if (record != null && FileUtils.fileExists(record.localImgPath)) {
                    ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, record.localImgPath, true);
                } else {
                    // Same online-and-http test as loadCover, but when it fails the cover comes
                    // from the row's dance style instead of the default image.
                    if (!NetworkUtils.isNetworkConnected(AppContext.getCurrentActivity()) || record == null || TextUtils.isEmpty(record.localImgPath) || !record.localImgPath.startsWith("http")) {
                        int styleId = entity.style_id;
                        List<DanceStyleConfigEntity> configEntities = new ArrayList<>();
                        // Flattens every style group's list, then takes the first config whose id
                        // equals style_id, so with duplicate ids the earliest group wins.
                        for (int i = 0; i < ZaltaRelManager.styleConfigs.size(); i++) {
                            configEntities.addAll(ZaltaRelManager.styleConfigs.get(i).getStyleVOList());
                        }
                        DanceStyleConfigEntity configEntity = null;
                        for (DanceStyleConfigEntity config : configEntities) {
                            if (config.id == styleId) {
                                configEntity = config;
                                break;
                            }
                        }
                        if (configEntity != null) {
                            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, configEntity.videoCover, true);
                        } else {
                            // Resource 0 clears the image, so a recycled row does not keep another
                            // entry's cover when no style matches.
                            imgVideoCover.setImageResource(0);
                        }
                    } else {
                        ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgVideoCover, record.localImgPath, true);
                    }
                }
            }
            clProcessing.setVisibility(View.GONE);
            clGenerating.setVisibility(View.GONE);
            clHistoryFailed.setVisibility(View.GONE);
            clHistorySuccess.setVisibility(View.VISIBLE);
            imgVideoStrengthen.setVisibility(View.GONE);
        } else if (entity.isFail()) {
            //制作失败
            loadCover(entity, imgVideoCover, imgVideoStrengthen);
            clProcessing.setVisibility(View.GONE);
            clGenerating.setVisibility(View.GONE);
            clHistoryFailed.setVisibility(View.VISIBLE);
            clHistorySuccess.setVisibility(View.GONE);
            // Retry is offered only when addTime is within two days and retryDoorOpen allows it;
            // if either check fails, the button is hidden.
            if (UserManage.isWithinTwoDays(entity.addTime)) {
                if (entity.retryDoorOpen()) {
                    tvHistoryFailedRetry.setVisibility(View.VISIBLE);
                } else {
                    tvHistoryFailedRetry.setVisibility(View.GONE);
                }
            } else {
                tvHistoryFailedRetry.setVisibility(View.GONE);
            }
            tvHistoryFailed.setText(entity.getFailReason());
            int auditStatus = entity.auditStatus;
            // Only auditStatus 11 or 12 shows the how-to-choose guide link.
            if (auditStatus > 10 && auditStatus < 13) {
                tvHowToChoice.setVisibility(View.VISIBLE);
            } else {
                tvHowToChoice.setVisibility(View.GONE);
            }
        }
        // Listeners are recreated on every bind so that a recycled row acts on its current entity.
        // Each listener reads editMode again on click, so switching edit mode needs no new
        // listeners.
        clHistorySuccess.setOnClickListener(new HistoryPlayClickListener(this, entity));
        imgVideoBackground.setOnClickListener(new HistorySelectClickListener(this, entity, cbEdit));
        tvHistoryFailedRetry.setOnClickListener(new RetryClickListener(this, entity));
        tvHowToChoice.setOnClickListener(new HowToChoiceClickListener());
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_pic_dance_record;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    /**
     * Declares no methods; the listeners cast the stored instance to ZaltaRelHistoryFragment, so
     * any other implementation throws ClassCastException on the first click that reaches that
     * cast.
     */
    public interface RecordActionListener {
    }
}
