/*
 * Binds each enhancement history record to a grid row. The result image is shown if the record
 * succeeded, and the original image otherwise. Each image comes from the shared "ai_pic_enhance"
 * directory when the file is already there. If not, it is downloaded there through
 * ResultFileCallback or OriginalFileCallback, which write the local path back into the same list
 * slot. Status overlays show making, failed or done, and the retry view gets a click binding only
 * when the record allows retry. In edit mode, row checkboxes reflect selectedPositions, which
 * setSelectAll fills or clears before redrawing the whole list.
 */
package app.enhance;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.async.SecondaryTaskRunnable;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import app.preview.callbacks.DeferredUiTask;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;
import com.belmevel.libaipicenhance.R;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity.HistoryItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class EnhanceHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Holds what AiFuncUtils.weakFragmentActivity returns for the activity; it is used to find the
     * cache directory and to look up strings.
     */
    public final Context context;

    /**
     * When true, bindItem shows the checkbox and its touch area on every row and binds clicks to
     * them; when false both are hidden and the checkbox is unchecked.
     */
    public boolean editMode;

    public boolean allSelected;

    /**
     * Maps a row index in items to that record's id; a row shows as checked only if its index is a
     * key here.
     */
    public HashMap<Integer, Integer> selectedPositions;

    /**
     * A main-looper handler that ResultFileCallback also uses, so image tasks started by download
     * callbacks reach the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EnhanceHistoryAdapter(FragmentActivity object) {
        super(object);
        context = (Context) AiFuncUtils.weakFragmentActivity(object);
        selectedPositions = new HashMap<>();
    }

    /**
     * With true, maps every index to its item id, so three items with ids 10, 11 and 12 give
     * {0=10, 1=11, 2=12}. With false the map is cleared on the first pass and the loop ends. All
     * rows are redrawn afterward in both cases.
     */
    public final void setSelectAll(boolean isAll) {
        this.allSelected = isAll;
        final List<HistoryItem> data = this.items;
        for (int i = 0; i < data.size(); i++) {
            HistoryItem historyItem = data.get(i);
            if (isAll) {
                selectedPositions.put(i, historyItem.id);
            } else {
                selectedPositions.clear();
                break;
            }
        }
        this.notifyDataChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_enhance_history_layout;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every row has its own view type and holders are not
        // shared between positions.
        return position;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public void bindItem(ViewHolder holder, Object object, final int position) {
        final HistoryItem historyItem = (HistoryItem) object;
        ImageView imgNormalPic = holder.getView(R.id.img_normal_pic);
        ConstraintLayout containerMaking = holder.getView(R.id.container_making);
        TextView tvMaking = holder.getView(R.id.tv_making);
        ConstraintLayout containerFailed = holder.getView(R.id.container_failed);
        TextView tvRetry = holder.getView(R.id.tv_retry);
        View viewCheckArea = holder.getView(R.id.view_check_area);
        CheckBox cbSelreRenEdit = holder.getView(R.id.cb_pic_enhance_edit);
        TextView tvDateTime = holder.getView(R.id.tv_date_time);

        // isBorn is checked before isSuccess when choosing the overlay, so a record still being
        // made shows the making overlay whatever its success flag says.
        boolean isBorn = historyItem.getIsBorn();
        boolean isSuccess = historyItem.getIsSuccess();
        String originalImg = historyItem.originalImg;
        String resultImgUrl = historyItem.resultImgUrl;

        // Successful records load the result image; others load the original, and nothing is
        // loaded when the original URL is empty.
        if (isSuccess) {
            // 获取结果图片
            String rootPath = FileUtils.getQuatetorDir(context, "ai_pic_enhance");
            // The local file name is derived from the URL, so the same URL maps to the same cached
            // file, which lets the exists check skip a repeat download.
            String fileName = FileUtils.buildParentAndNameKey(resultImgUrl);
            File picFile = new File(rootPath, fileName);

            if (picFile.exists()) {
                historyItem.resultFilePath = picFile.getPath();
                // The item is updated and stored back at the same index so later readers of items
                // see the resolved local path.
                this.items.set(position, historyItem);
                Bitmap bitmap = BitmapFactory.decodeFile(picFile.getPath());
                // A null bitmap means the cached file could not be decoded, so the remote URL is
                // handed on instead of a bitmap.
                if (bitmap == null) {
                    mainHandler.post(new SecondaryTaskRunnable(this, imgNormalPic, resultImgUrl, 5));
                } else {
                    mainHandler.post(new DeferredUiTask(this, imgNormalPic, bitmap, 7));
                }
            } else {
                // The callback carries the position and the image view, so the downloaded path
                // lands in the same slot and the same view; an empty download result leaves the
                // item unchanged.
                FileUtils.downloadWithName(resultImgUrl, "ai_pic_enhance", new ResultFileCallback(this, historyItem, position, imgNormalPic, resultImgUrl));
            }
        } else {
            if (!TextUtils.isEmpty(originalImg)) {
                String rootPath = FileUtils.getQuatetorDir(context, "ai_pic_enhance");
                String fileName = FileUtils.buildParentAndNameKey(originalImg);
                File picFile = new File(rootPath, fileName);

                if (picFile.exists()) {
                    String originalPath = historyItem.originalFilePath = picFile.getPath();
                    this.items.set(position, historyItem);
                    imgNormalPic.post(new LorbeVikDispatchRunnable(originalPath, 5, imgNormalPic));
                } else {
                    FileUtils.downloadWithName(originalImg, "ai_pic_enhance", new OriginalFileCallback(this, historyItem, position, imgNormalPic));
                }
            }
        }

        if (isBorn) {
            containerMaking.setVisibility(View.VISIBLE);
            containerFailed.setVisibility(View.GONE);
            tvMaking.setText(context.getString(R.string.string_ai_picture_enhance_making_num_min));
        } else {
            if (isSuccess) {
                containerFailed.setVisibility(View.GONE);
                containerMaking.setVisibility(View.GONE);
            } else {
                containerMaking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.VISIBLE);
                if (historyItem.getIsCanRetry()) {
                    // Retry is clickable only while the record allows it; otherwise the retry view
                    // is hidden but the failed overlay stays.
                    bindViewClickListener(holder, tvRetry, historyItem, position);
                    tvRetry.setVisibility(View.VISIBLE);
                } else {
                    tvRetry.setVisibility(View.GONE);
                }
            }
        }
        tvDateTime.setText(historyItem.addTime);

        if (editMode) {
            cbSelreRenEdit.setVisibility(View.VISIBLE);
            viewCheckArea.setVisibility(View.VISIBLE);
            cbSelreRenEdit.setEnabled(true);
            cbSelreRenEdit.setChecked(allSelected);
            // Both the checkbox and the wider check area get listeners, so a tap on either is
            // handled for this item.
            bindViewClickListener(holder, cbSelreRenEdit, historyItem, position);
            bindViewClickListener(holder, viewCheckArea, historyItem, position);
            Integer selectedId = this.selectedPositions.get(position);
            // This replaces the allSelected value set above: the row ends up checked only if its
            // index is a key in selectedPositions.
            cbSelreRenEdit.setChecked(selectedId != null);
        } else {
            cbSelreRenEdit.setVisibility(View.GONE);
            viewCheckArea.setVisibility(View.GONE);
            cbSelreRenEdit.setChecked(false);
        }
    }

}
