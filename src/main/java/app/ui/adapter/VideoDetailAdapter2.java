/*
 * Binds video history rows and keeps them in step with download and selection changes. bindItem
 * first resets the views that only some states show, then picks one of three layouts in a fixed
 * order: failed, expired or successful. A successful row also shows like and dislike controls if
 * the video is recorded as watched. It then cleans up the title, reformats the add time, loads the
 * cover, shows download progress and attaches new click listeners bound to this entity.
 * setDownloadResult and setAllChecked change entities and then request a redraw.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds one VideoDetailEntity per row. selectMode shows the checkboxes, and allChecked records
 * that every row was checked.
 */
public final class VideoDetailAdapter2 extends BaseRecyclerAdapter {
    /**
     * Checked for null before the feedback guide runs; when it is set, it must be a
     * VideoHistoryFragment, because bindItem casts it to one.
     */
    public VideoDetailListener detailListener;
    /**
     * Read on every bind, so changing it needs the list to rebind before each row's checkbox shows
     * or hides.
     */
    public boolean selectMode = false;
    public boolean allChecked = false;
    /**
     * Comes from AiFuncUtils.weakFragmentActivity in the constructor and is used for drawables and
     * cover loading.
     */
    public final Context context;
    public final VideoActionListener actionListener;

    /**
     * Records the entity's download result, then redraws only its row. indexOf matches by equals,
     * so an entity that is not in the list gives -1 and causes no redraw.
     */
    public void setDownloadResult(VideoDetailEntity videoDetailEntity, boolean flag) {
        if(flag){
            videoDetailEntity.setDownLoadSuccess();
        }else{
            videoDetailEntity.setDownLoadFail();
        }
        int index = getItems().indexOf(videoDetailEntity);
        if(index >= 0){
            notifyItemChanged(index);
        }
    }

    /**
     * Returning early when flag already equals allChecked skips a full list refresh that would
     * change nothing.
     */
    public void setAllChecked(boolean flag) {
        if(flag == this.allChecked){
            return;
        }
        // The flag is written into every entity because bindItem reads checked from the entity,
        // not from allChecked; the full refresh after it rebinds every visible checkbox.
        if(flag){
            Iterator it = getItems().iterator();
            while(it.hasNext()) {
                ((VideoDetailEntity)it.next()).checked = true;
            }
        }else{
            this.allChecked = false;
            Iterator it = getItems().iterator();
            while(it.hasNext()) {
                ((VideoDetailEntity)it.next()).checked = false;
            }
        }
        this.allChecked = flag;
        notifyDataChanged();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        VideoDetailEntity videoDetailEntity = (VideoDetailEntity) item;
        ImageView ivVideoCover = (ImageView) holder.getView(2131362377);
        FrameLayout flPlayer = (FrameLayout) holder.getView(2131362378);
        TextView tvTitle = (TextView) holder.getView(2131364283);
        TextView tvDate = (TextView) holder.getView(2131364625);
        ImageView ivMore = (ImageView) holder.getView(2131362825);
        TextView tvFailFinally = (TextView) holder.getView(2131364070);
        ImageView ivSuccess = (ImageView) holder.getView(2131363000);
        TextView tvDuration = (TextView) holder.getView(2131364628);
        LinearLayout llSuccess = (LinearLayout) holder.getView(2131363166);
        LinearLayout llFail = (LinearLayout) holder.getView(2131363163);
        TextView tvShareVideo = (TextView) holder.getView(2131364520);
        TextView tvSaveVideo = (TextView) holder.getView(2131364072);
        TextView tvPlayVideo = (TextView) holder.getView(2131364510);
        TextView tvVideoRetry = (TextView) holder.getView(2131364501);
        RelativeLayout rlFeedback = (RelativeLayout) holder.getView(2131363592);
        ImageView ivLikeBtn = (ImageView) holder.getView(2131362064);
        ImageView ivDisikeBtn = (ImageView) holder.getView(2131362078);
        CheckBox cbSelect = (CheckBox) holder.getView(2131363698);
        View checkLayout = holder.getView(2131364695);
        TextView adjustTxt = (TextView) holder.getView(2131364052);
        View adjustIcon = holder.getView(2131363075);
        QuateTorConvertProgressBar convertProgressBar = (QuateTorConvertProgressBar) holder.getView(2131361923);
        ConstraintLayout downloadedLayout = (ConstraintLayout) holder.getView(2131362127);
        ConstraintLayout downloadingLayout = (ConstraintLayout) holder.getView(2131362104);
        TextView downLoadingTV = (TextView) holder.getView(2131364164);
        ProgressBar downLoadingProgressBar = (ProgressBar) holder.getView(2131363381);
        TextView downLoadFinishedTV = (TextView) holder.getView(2131364161);
        ConstraintLayout mainRootLayout = (ConstraintLayout) holder.getView(2131362115);


        // Recycled rows keep their earlier visibility and text, so views that only some states
        // show are reset here before the branches below turn them on.
        llFail.setVisibility(View.GONE);
        tvDuration.setText("");
        adjustIcon.setVisibility(View.GONE);
        adjustTxt.setVisibility(View.GONE);
        if(this.selectMode){
            checkLayout.setVisibility(View.VISIBLE);
            cbSelect.setVisibility(View.VISIBLE);
            cbSelect.setBackground(getContext().getDrawable(2131231239));
            // Shows the entity's own flag, which select-all sets on every row.
            if(videoDetailEntity.checked){
                videoDetailEntity.checked = true;
                cbSelect.setChecked(true);
            }else{
                videoDetailEntity.checked = false;
                cbSelect.setChecked(false);
            }
        }else{
            // Outside select mode the check area is GONE, so it takes no space in the row.
            checkLayout.setVisibility(View.GONE);
            cbSelect.setVisibility(View.GONE);
        }
        // Order matters here: a failed entity takes this branch even if it is also expired, and
        // the expiry check runs only for entities that did not fail. A row in none of the three
        // states gets only the resets above.
        if(videoDetailEntity.isFail()){
            ivSuccess.setVisibility(View.INVISIBLE);
            llFail.setVisibility(View.VISIBLE);
            convertProgressBar.setMaxProgress(100);
            // The bar is filled to its maximum and given the fail reason; the retry link appears
            // only when getIsCanRetry is true.
            convertProgressBar.updateProgress(100, videoDetailEntity.failReason, true);
            llSuccess.setVisibility(View.GONE);
            tvFailFinally.setVisibility(View.VISIBLE);
            if(videoDetailEntity.getIsCanRetry()){
                tvVideoRetry.setVisibility(View.VISIBLE);
            }else{
                tvVideoRetry.setVisibility(View.GONE);
            }
            rlFeedback.setVisibility(View.GONE);
        }else if(UserManage.isVideoExpired(videoDetailEntity)){
            ivSuccess.setVisibility(View.INVISIBLE);
            llFail.setVisibility(View.VISIBLE);
            convertProgressBar.setMaxProgress(100);
            convertProgressBar.setExpireProgress(100);
            llSuccess.setVisibility(View.GONE);
            tvFailFinally.setVisibility(View.GONE);
            if(videoDetailEntity.getIsCanRetry()){
                tvVideoRetry.setVisibility(View.VISIBLE);
            }else{
                tvVideoRetry.setVisibility(View.GONE);
            }
            rlFeedback.setVisibility(View.GONE);
        }else if(videoDetailEntity.isSuccess()){
            ivSuccess.setVisibility(View.VISIBLE);
            convertProgressBar.setMaxProgress(100);
            convertProgressBar.setProgress(100);
            llSuccess.setVisibility(View.VISIBLE);
            tvFailFinally.setVisibility(View.GONE);
            tvPlayVideo.setVisibility(View.VISIBLE);
            // Local videos get no save button and no adjust option, and their duration is
            // formatted exactly as stored.
            if(videoDetailEntity.isLocation){
                tvSaveVideo.setVisibility(View.GONE);
                adjustTxt.setVisibility(View.GONE);
                tvDuration.setText(NetworkUtils.formatDuration(NetworkUtils.parseNumber(videoDetailEntity.duration)));
            }else {
                // Remote durations are multiplied by 1000 before formatting, so a stored duration
                // of "12" is formatted from 12000.
                tvDuration.setText(NetworkUtils.formatDuration(NetworkUtils.parseNumber(videoDetailEntity.duration) * 1000L));
                tvSaveVideo.setVisibility(View.VISIBLE);
                // The adjust option appears only when isOpenAdjust is exactly 1.
                if(videoDetailEntity.isOpenAdjust == 1){
                    adjustIcon.setVisibility(View.VISIBLE);
                    adjustTxt.setVisibility(View.VISIBLE);
                }
            }
            // Concatenation turns the task id into text so it can be compared with the stored ids.
            String current_id = videoDetailEntity.taskId + "";
            boolean the_id_in_video_history_watch_sp_flag = false;
            // VIDEOWATCHSTATE holds task ids joined by "|", escaped because split takes a regular
            // expression. For "101|205" and taskId 205, the loop finds a match; an empty
            // preference splits into one empty string, which matches no non-empty id.
            String[] videoWatchKey = SpConfig.getPrefs().getString("VIDEOWATCHSTATE", "").split("\\|");
            for (int i = 0; i < videoWatchKey.length; i++) {
                if(videoWatchKey[i].equals(current_id)){
                    the_id_in_video_history_watch_sp_flag = true;
                    break;
                }
            }
            // Only videos recorded as watched show the feedback area; all others hide it.
            if(the_id_in_video_history_watch_sp_flag){
                // videoLikeOrDislike picks the buttons: 1 shows only the like button, 0 shows
                // both, 2 shows only the dislike button, and any other value hides the feedback
                // area.
                if(videoDetailEntity.videoLikeOrDislike == 1){
                    rlFeedback.setVisibility(View.VISIBLE);
                    ivLikeBtn.setImageDrawable(this.context.getDrawable(2131755251));
                    ivLikeBtn.setVisibility(View.VISIBLE);
                    ivDisikeBtn.setImageDrawable(this.context.getDrawable(2131755214));
                    ivDisikeBtn.setVisibility(View.GONE);
                }else if(videoDetailEntity.videoLikeOrDislike == 0){
                    rlFeedback.setVisibility(View.VISIBLE);
                    ivLikeBtn.setImageDrawable(this.context.getDrawable(2131755250));
                    ivLikeBtn.setVisibility(View.VISIBLE);
                    ivDisikeBtn.setImageDrawable(this.context.getDrawable(2131755214));
                    ivDisikeBtn.setVisibility(View.VISIBLE);
                    // The guide is considered only for a row in state 0, and only when a listener
                    // is set and the GUIDEVIDEOHISTORY flag is still false.
                    boolean the_sp_flag = SpConfig.getPrefs().getBoolean("GUIDEVIDEOHISTORY", false);
                    if (this.detailListener != null && !the_sp_flag) {
                        VideoHistoryFragment fragment = (VideoHistoryFragment) this.detailListener;
                        // show the feedback guide only once
                        if(!SpConfig.getPrefs().getBoolean("GUIDEVIDEOHISTORY", false)){
                            // Scrolls the list to this row, then 500 ms later posts a task built
                            // with the fragment, so the task runs after the smooth scroll has
                            // started.
                            fragment.binding.recyclerView.smoothScrollToPosition(position);
                            fragment.binding.recyclerView.postDelayed(new androidx.activity.j_2(29, fragment), 500L);
                        }
                    }
                }else if(videoDetailEntity.videoLikeOrDislike == 2){
                    rlFeedback.setVisibility(View.VISIBLE);
                    ivLikeBtn.setImageDrawable(this.context.getDrawable(2131755250));
                    ivLikeBtn.setVisibility(View.GONE);
                    ivDisikeBtn.setImageDrawable(this.context.getDrawable(2131755215));
                    ivDisikeBtn.setVisibility(View.VISIBLE);
                }else {
                    rlFeedback.setVisibility(View.GONE);
                }
            }else {
                rlFeedback.setVisibility(View.GONE);
            }
            convertProgressBar.showCompleted();
        }

        // Title cleanup needs a non-null title. '#' is removed first; then, if the title has both
        // marks, the first 《...》 part replaces the whole title and is passed to
        // NetworkUtils.truncate with 10. Example: "#a《b》c" becomes "a《b》c", then "《b》" before
        // truncation.
        String temp_video_title = videoDetailEntity.title;
        if (videoDetailEntity.title.contains("#")) {
            temp_video_title = videoDetailEntity.title.replace("#", "");
        }
        if (videoDetailEntity.title.contains("《") && videoDetailEntity.title.contains("》")) {
            try {
                Matcher matcher = Pattern.compile("《(.*?)》").matcher(temp_video_title);
                if (matcher.find()) {
                    temp_video_title = NetworkUtils.truncate(10, "《" + matcher.group(1) + "》");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A **...** part is rewrapped in 《》 and truncated in the same way, so "**Sky** tune" shows
        // as "《Sky》". The match runs on the title as already shortened, so it finds only ** marks
        // that survived the steps above.
        if (videoDetailEntity.title.contains("**")) {
            try {
                Matcher matcher = Pattern.compile("\\*\\*(.*?)\\*\\*").matcher(temp_video_title);
                if (matcher.find()) {
                    temp_video_title = NetworkUtils.truncate(10, "《" + matcher.group(1) + "》");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvTitle.setText(temp_video_title);

        Date temp_date = null;
        // addTime is read as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy/MM/dd HH:mm:ss"; a null or
        // unparseable addTime sets empty text instead of leaving the recycled row's old date.
        DateFormat temp_oldDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            temp_date = videoDetailEntity.addTime == null ? null : temp_oldDf.parse(videoDetailEntity.addTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat temp_newDf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        tvDate.setText(temp_date != null ? temp_newDf.format(temp_date) : "");

        // A null or empty cover falls back to a fixed drawable, so a recycled row does not keep
        // the previous video's cover.
        if (!TextUtils.isEmpty(videoDetailEntity.videoCover)) {
            ImageLoader.loadImageCacheable(this.context, ivVideoCover, videoDetailEntity.videoCover);
        } else {
            ImageLoader.loadImageCacheable(this.context,ivVideoCover,2131755718);
        }
        // While downloading, the row shows the percent text and the bar. After a failed download
        // it shows the finished label and posts SelectTextRunnable to run after this bind. In any
        // other state the label is hidden and unselected.
        if(videoDetailEntity.isDownLoading()){
            downloadingLayout.setVisibility(View.VISIBLE);
            downloadedLayout.setVisibility(View.GONE);
            // The text is the integer percent followed by a fixed label, e.g. a progress of 40
            // gives "40% 下载中...".
            downLoadingTV.setText(videoDetailEntity.downloadProgress +"% 下载中...");
            downLoadingProgressBar.setProgress(videoDetailEntity.downloadProgress);
            downLoadFinishedTV.setVisibility(View.GONE);
            downLoadFinishedTV.setSelected(false);
        }else if(videoDetailEntity.isDownLoadFail()){
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
            downLoadFinishedTV.setVisibility(View.VISIBLE);
            downLoadFinishedTV.post(new SelectTextRunnable(downLoadFinishedTV));
        }else {
            downLoadFinishedTV.setSelected(false);
            downloadingLayout.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
            downLoadFinishedTV.setVisibility(View.GONE);
        }

        mainRootLayout.setVisibility(View.VISIBLE);
        // Listeners are created on every bind so that each one captures the entity now in this
        // row, not the one it showed before recycling.
        checkLayout.setOnClickListener(new VideoDetailCheckListener(this,videoDetailEntity,cbSelect));
        tvSaveVideo.setOnClickListener(new SaveVideoClickListener(this,videoDetailEntity));
        tvShareVideo.setOnClickListener(new ShareVideoClickListener(this,videoDetailEntity));
        ivMore.setOnClickListener(new HistoryClickListener(this,videoDetailEntity));
        tvPlayVideo.setOnClickListener(new PlayVideoClickListener(this,videoDetailEntity));
        tvVideoRetry.setOnClickListener(new VideoRetryClickListener(this,videoDetailEntity));
        adjustTxt.setOnClickListener(new AdjustVideoClickListener(this,videoDetailEntity));
        flPlayer.setOnClickListener(new VideoDetailOpenListener(this,videoDetailEntity));
        tvFailFinally.setOnClickListener(new FailReasonClickListener(this,videoDetailEntity));
        ivLikeBtn.setOnClickListener(new VideoLikeClickListener(ivDisikeBtn,ivLikeBtn,this,videoDetailEntity));
        // Both feedback listeners receive both buttons, so a tap on either one can update the
        // other; only the dislike listener also receives the row position.
        ivDisikeBtn.setOnClickListener(new FeedbackClickListener(position,ivLikeBtn,ivDisikeBtn,this,videoDetailEntity));
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558731;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    public VideoDetailAdapter2(FragmentActivity p_mActivity,VideoActionListener p_listener) {
        super(p_mActivity);
        this.context = (Context) AiFuncUtils.weakFragmentActivity(p_mActivity);
        actionListener = p_listener;
    }

    public interface VideoActionListener { }
    public interface VideoDetailListener { }

}
