/*
 * Shows the user's image-to-video history and draws each entry in one of four states (queued,
 * generating, generated or failed) along with a thumbnail, prompt and time. updateItem applies
 * server updates in place and redraws a row only when its state has moved. findActiveItem returns
 * the first queued or generating entry and records its id in UserManage. In selection mode rows
 * show checkboxes, and checkedStates holds the checked rows. setSelectAll marks only rows that
 * isProcessed accepts, and removeItemById deletes only those.
 */
package imgvideo.adapter;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.libimgvideo.R;

import java.util.HashMap;
import java.util.List;

import app.task.DownloadTask;

/**
 * 图生视频历史-作品
 */
public final class ImgVideoHistoryAdapter extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * Used to post thumbnail download tasks for generated videos.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * bindItem reads this on every bind, and setting it does not redraw any rows by itself.
     */
    public boolean isSelectionMode;
    /**
     * Last value given to setSelectAll. bindItem applies it to enabled checkboxes before the
     * checkedStates lookup overrides it.
     */
    public boolean selectAll;
    /**
     * The key is the adapter position and the value the item id. A row shows as checked only when
     * its value is above zero, and keys refer to positions as they were when stored.
     */
    public HashMap<Integer, Integer> checkedStates;

    {
        checkedStates = new HashMap<>();

        HashMap<Integer, Integer> dotStateMap = new HashMap<>();
    }

    public ImgVideoHistoryAdapter(@NonNull FragmentActivity listener) {
        super(listener);
        this.context = java.util.Objects.requireNonNull(listener);
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position. getLayoutId still returns the single row layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_img_video_history_layout;
    }

    /**
     * True when getIsBornFailed, getIsInline or getIsBornSuccess holds. Both selection and removal
     * use it as their gate.
     */
    public static boolean isProcessed(AiImgVideoHistoryEntity.ListDTO item) {
        return item.getIsBornFailed() || item.getIsInline() || item.getIsBornSuccess();
    }

    /**
     * Copies fields from newItem into the first item with the same id and redraws that row. If no
     * item has that id, nothing changes.
     */
    public void updateItem(AiImgVideoHistoryEntity.ListDTO newItem) {
        int id = newItem.id;
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            AiImgVideoHistoryEntity.ListDTO item = items.get(i);
            if (item.id!=newItem.id) {
                continue;
            }
            // A generating item with an unchanged status is left alone, and so is a queued one
            // whose queueCount also matches. For example, an item queued at count 3 is redrawn by
            // an update with the same status and count 2, but not by one with count 3, even if
            // waitMin differs.
            if (item.getIsBorn()&&item.taskStatus==newItem.taskStatus) {
                return;
            }

            if (item.getIsInline()&&item.taskStatus==newItem.taskStatus&&item.queueCount==newItem.queueCount) {
                return;
            }
            // The existing object is updated in place, so it keeps its position and every field
            // not copied here, such as addTime.
            item.cover = newItem.cover;
            item.taskStatus = newItem.taskStatus;
            item.failReason = newItem.failReason;
            item.canRetry = newItem.canRetry;
            item.prompt = newItem.prompt;
            item.queueCount = newItem.queueCount;
            item.waitMin = newItem.waitMin;
            item.cfg = newItem.cfg;
            item.video = newItem.video;
            item.videoFilePath = newItem.videoFilePath;
            item.firstImageUrl = newItem.firstImageUrl;
            item.twoImageUrl = newItem.twoImageUrl;
            item.threeImageUrl = newItem.threeImageUrl;
            item.failNotes = newItem.failNotes;
            item.msg = newItem.msg;
            item.type = newItem.type;
            item.videoMode = newItem.videoMode;
            item.haveAudio = newItem.haveAudio;
            item.videoType = newItem.videoType;
            notifyItemChanged(i);

            break;
        }
    }

    /**
     * With true, each processed row's position is mapped to its id, on top of any earlier entries.
     * With false, the map is cleared at the first processed row, so a list with no processed row
     * keeps its entries. All rows then redraw.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            AiImgVideoHistoryEntity.ListDTO item = items.get(i);
            if (isProcessed(item)) {
                // 只记录可编辑的项
                if (selectAll) {
                    checkedStates.put(i, item.id);
                } else {
                    checkedStates.clear();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Resets the stored born-inline id to 0 first, so if no item is queued or generating,
     * UserManage holds 0 and null is returned. Otherwise the first such item in list order is
     * stored and returned.
     */
    public AiImgVideoHistoryEntity.ListDTO findActiveItem() {
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        UserManage.setImgVideoBornInlineId(0);
        for (int i = 0; i < items.size(); i++) {
            AiImgVideoHistoryEntity.ListDTO item = items.get(i);
            //监测创建中和排队中的作品
            if (item.getIsInline()||item.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(item.id);
                return item;
            }
        }
        return null;
    }

    /**
     * Removes only a processed item with that id, so a matching item that fails isProcessed stays.
     * The removal is followed by a full notify and a break, so shifted indexes are never read.
     */
    public void removeItemById(int targetId) {
        List<AiImgVideoHistoryEntity.ListDTO> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            AiImgVideoHistoryEntity.ListDTO item = items.get(i);
            boolean idMatch = item.id==targetId;
            boolean canDelete = isProcessed(item);

            if (idMatch&&canDelete) {
                items.remove(item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void bindItem(@NonNull ViewHolder helper, Object itemData, int position) {
        AiImgVideoHistoryEntity.ListDTO item = (AiImgVideoHistoryEntity.ListDTO) itemData;
        ImageView imagePlayView = helper.getView(R.id.img_normal_pic);
        ConstraintLayout inlineLayout = helper.getView(R.id.container_inline);
        QuateTorCircleBallLoadWidget loadWidget = helper.getView(R.id.ai_box_load);
        TextView inlineTextView = helper.getView(R.id.tv_inline);

        TextView videoType = helper.getView(R.id.tv_video_tpye);
        ConstraintLayout createdLayout = helper.getView(R.id.container_making);
        TextView creatingTextView = helper.getView(R.id.tv_making);
        ConstraintLayout failedLayout = helper.getView(R.id.container_failed);
        TextView failedTextView = helper.getView(R.id.tv_failed);
        TextView failedRetryTextView = helper.getView(R.id.tv_retry);
        ConstraintLayout successLayout = helper.getView(R.id.container_success);
        ImageView successPlayView = helper.getView(R.id.img_video_play);
        View checkAreaView = helper.getView(R.id.view_check_area);
        CheckBox checkedView = helper.getView(R.id.cb_img_video_edit);
        TextView promptTextView = helper.getView(R.id.tv_video_title);
        TextView timeView = helper.getView(R.id.tv_video_date_time);
        TextView musicTag = helper.getView(R.id.tv_add_music_type);
        // Reset on every bind because holders are reused, and only generated items with music show
        // it again.
        musicTag.setVisibility(View.GONE);
        String dateTime = item.addTime;
        String queueCount = item.queueCount + "";
        String waitMin = item.waitMin + "";
        //正常状态显示视频或封面
        String videoUrl = item.cover;
        boolean haveVideo = item.getIsBornSuccess();
        // In the debug channel the thumbnail is the first frame of the local videoFilePath.
        // Otherwise a generated video gets a DownloadTask posted with the cover URL and 10, other
        // items load the cover as an image, and an empty cover shows the default background.
        if (UserManage.isDebugChannel()) {
            Bitmap frame = VideoManager.getInstance().getFirstFrame(item.videoFilePath);
            if (haveVideo) {
                imagePlayView.setImageBitmap(frame);
            }else {
                ImageLoader.loadImageWithDefaultCache(context, imagePlayView, frame);
            }

        }else {
            if (!TextUtils.isEmpty(videoUrl)) {
                if (haveVideo) {
                    mainHandler.post(new DownloadTask(this, imagePlayView, videoUrl, 10));
                }else {
                    ImageLoader.loadImageWithDefaultCache(context, imagePlayView, videoUrl);
                }
            }else {
                ImageLoader.loadImageCacheable(context, imagePlayView, com.belmevel.baselib.R.mipmap.history_default_bg);
            }
        }
        // Exactly one of the four state containers ends up visible. States are tested in the order
        // queued, generating, generated, and anything else is drawn as failed.
        if (item.getIsInline()) {
            inlineLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            createdLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            videoType.setVisibility(View.GONE);
            // The queue text uses the seconds format when the item has music and the minutes
            // format otherwise, and both are filled with queueCount and waitMin.
            if (item.getHaveMusic()) {
                inlineTextView.setText(context.getString(R.string.format_ai_img_video_inline_num_second, queueCount, waitMin));
            }else {
                inlineTextView.setText(context.getString(R.string.format_ai_img_video_inline_num_min, queueCount, waitMin));
            }
        }else if (item.getIsBorn()) {
            inlineLayout.setVisibility(View.GONE);
            createdLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            videoType.setVisibility(View.GONE);
            // The generating text also uses the seconds format in the debug channel.
            if (UserManage.isDebugChannel() || item.getHaveMusic()) {
                creatingTextView.setText(context.getString(R.string.format_ai_img_video_making_num_second, waitMin));
            }else {
                creatingTextView.setText(context.getString(R.string.format_ai_img_video_making_num_min, waitMin));
            }
        }else if (item.getIsBornSuccess()) {
            inlineLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            createdLayout.setVisibility(View.GONE);
            videoType.setVisibility(View.VISIBLE);

            int type = item.videoType;
            // Types 1 to 3 get the single, double and triple image labels and 4 gets the
            // text-to-video label, while any other value hides the label.
            if (type == 1) {
                videoType.setText("单图");
            } else if (type == 2) {
                videoType.setText("双图");
            } else if (type == 3) {
                videoType.setText("三图");
            } else if (type == 4) {
                videoType.setText("文生视频");
            }else {
                videoType.setVisibility(View.GONE);
            }
            if (item.getHaveMusic()) {
                musicTag.setVisibility(View.VISIBLE);
            }
            // Apart from selection mode, only generated rows get click targets on the success area
            // and the play icon, and failed rows get one on the retry text.
            bindViewClickListener(helper, successLayout, item, position);
            bindViewClickListener(helper, successPlayView, item, position);
        }else {
            inlineLayout.setVisibility(View.GONE);
            createdLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            videoType.setVisibility(View.GONE);
            // With no fail reason, a generic failure text is shown and retry is always offered.
            // With a reason, retry depends on getIsCanRetry.
            if (TextUtils.isEmpty(item.failReason)) {
                failedTextView.setText(R.string.string_born_failed);
                failedRetryTextView.setVisibility(View.VISIBLE);
            }else {
                failedTextView.setText(item.failReason);
                if (item.getIsCanRetry()) {
                    failedRetryTextView.setVisibility(View.VISIBLE);
                }else {
                    failedRetryTextView.setVisibility(View.GONE);
                }
            }
            bindViewClickListener(helper, failedRetryTextView, item, position);
        }
        promptTextView.setText(item.prompt);
        timeView.setText(dateTime);

        if (isSelectionMode) {
            checkedView.setVisibility(View.VISIBLE);
            checkAreaView.setVisibility(View.VISIBLE);
            boolean canDelete = isProcessed(item);

            // The checkbox is enabled only for processed rows, but generating rows still get a
            // click target on the check area.
            checkedView.setEnabled(canDelete);
            if (canDelete) {
                checkedView.setChecked(selectAll);
                bindViewClickListener(helper, checkedView, item, position);
                bindViewClickListener(helper, checkAreaView, item, position);
            }else if (item.getIsBorn()) {
                bindViewClickListener(helper, checkAreaView, item, position);
            }
            // The final checked state comes from checkedStates for this position and overrides the
            // selectAll value set above. A missing entry counts as 0, which shows as unchecked.
            Integer itemValue = checkedStates.get(position);
            if (itemValue == null) {
                itemValue = 0;
            }
            checkedView.setChecked(itemValue>0);
        }else {
            checkedView.setVisibility(View.GONE);
            checkAreaView.setVisibility(View.GONE);
            // Cleared outside selection mode so that a reused holder does not carry a check over.
            checkedView.setChecked(false);
        }
    }
}
