/*
 * Binds AI muscle history records into cards that each show one state: making, succeeded or
 * failed. For each bind it looks up cached local copies of the before and after images in the
 * user's lorveBexResourcePath map, and starts background fetch tasks for missing ones.
 * NormalPicSavedCallback, when given this adapter, stores a written path and calls
 * notifyItemChanged for its position. Edit-mode selection comes from editMode, allChecked and
 * checkedPositions, which bindItem reads on every bind.
 */
package app.lorvebex;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorBlurImageView;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

import f1.NormalPicFetchTask;

import i0.MusclePicFetchTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

public final class LorveBexHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * When true, bindItem shows the check area and checkbox on every card; when false it hides
     * them and unchecks the box.
     */
    public boolean editMode;
    public boolean allChecked;
    public final Context context;
    /**
     * Keyed by adapter position; a position counts as checked only when its value is non-empty, so
     * a missing key, null or "" all mean unchecked.
     */
    public final HashMap<Integer, String> checkedPositions;

    public LorveBexHistoryAdapter(FragmentActivity activity) {
        super(activity);
        context = (Context) AiFuncUtils.weakFragmentActivity(activity);
        new Handler(Looper.getMainLooper());
        checkedPositions = new HashMap<>();
        new HashMap<>();
    }

    /**
     * Done means failed or succeeded; only done items get an enabled checkbox in edit mode.
     */
    public static boolean isDoneItem(LorveBexRecordEntity.Item item) {
        return item.getIsFailed() || item.getIsSuccess();
    }

    /**
     * Returns the first item in list order with isBorn set, or null when there is none, including
     * for an empty list.
     */
    public final LorveBexRecordEntity.Item findBornItem() {
        List<LorveBexRecordEntity.Item> list = this.items;
        for (int i = 0; i < list.size(); i++) {
            LorveBexRecordEntity.Item item = list.get(i);
            if (item.getIsBorn()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, Object obj, int i) {
        LorveBexRecordEntity.Item item = (LorveBexRecordEntity.Item) obj;
        CardView findView = (CardView) viewHolder.getView(R.id.card_data);
        View findView2 = (QuateTorBlurImageView) viewHolder.getView(R.id.img_blur_bg);
        ImageView findView3 = (ImageView) viewHolder.getView(R.id.img_normal_pic);
        View findView4 = (ConstraintLayout) viewHolder.getView(R.id.container_inline);
        View findView5 = (ConstraintLayout) viewHolder.getView(R.id.container_making);
        TextView findView6 = (TextView) viewHolder.getView(R.id.tv_making);
        View findView7 = (ConstraintLayout) viewHolder.getView(R.id.container_failed);
        TextView findView8 = (TextView) viewHolder.getView(R.id.tv_failed);
        View findView9 = (TextView) viewHolder.getView(R.id.tv_retry);
        View findView10 = (ConstraintLayout) viewHolder.getView(R.id.container_success);
        View findView11 = viewHolder.getView(R.id.view_check_area);
        CheckBox findView12 = (CheckBox) viewHolder.getView(R.id.cb_img_video_edit);
        TextView findView13 = (TextView) viewHolder.getView(R.id.tv_video_title);
        TextView findView14 = (TextView) viewHolder.getView(R.id.tv_video_date_time);
        boolean isBorn = item.getIsBorn();
        boolean isSuccess = item.getIsSuccess();
        String str = item.beforeImageUrl;
        String str2 = item.afterImageUrl;
        findView2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(str)) {
            // Use the cached local copy if there is one, otherwise fetch it in the background.
            String str5 = UserManage.getUserBean().lorveBexResourcePath.get(str);
            if (TextUtils.isEmpty(str5)) {
                // A new cached pool is made for each missing image, and this bind does not wait
                // for the task, so it carries on without the local path.
                Executors.newCachedThreadPool().submit(new NormalPicFetchTask(this, str, item, i, 3));
            } else {
                item.normalPicPath = str5;
            }

            // Both URLs load into the same ImageView: the before image until the record succeeds,
            // the after image once isSuccess is true.
            if (!isSuccess) {
                ImageLoader.loadImageSimple(context, findView3, str);
            }
        }
        if (!TextUtils.isEmpty(str2)) {
            String str6 = UserManage.getUserBean().lorveBexResourcePath.get(str2);
            if (TextUtils.isEmpty(str6)) {
                Executors.newCachedThreadPool().submit(new MusclePicFetchTask(this, str2, item, 12));
            } else {
                item.musclePicPath = str6;
            }

            if (isSuccess) {
                ImageLoader.loadImageWithOptions(context, findView3, str2, true, true);
            }
        }
        // Position 0 is first put in the making state with the label formatted with 15. The
        // branches below set all four containers again, so the final visibility comes from the
        // item's flags.
        if (i == 0) {
            findView4.setVisibility(View.GONE);
            findView5.setVisibility(View.VISIBLE);
            findView7.setVisibility(View.GONE);
            findView10.setVisibility(View.GONE);

            findView6.setText(context.getString(R.string.format_ai_muscle_making_num_min, String.valueOf(15)));
        }
        // One state container ends visible: making for born items, success for succeeded ones,
        // failed otherwise; container_inline is hidden in all three.
        if (isBorn) {
            findView4.setVisibility(View.GONE);
            findView5.setVisibility(View.VISIBLE);
            findView7.setVisibility(View.GONE);
            findView10.setVisibility(View.GONE);
            findView6.setText(context.getString(R.string.format_ai_muscle_making_num_min, String.valueOf(15)));

        } else if (isSuccess) {
            findView4.setVisibility(View.GONE);
            findView7.setVisibility(View.GONE);
            findView10.setVisibility(View.VISIBLE);
            findView5.setVisibility(View.GONE);
            bindViewClickListener(viewHolder, findView10, item, i);
        } else {
            findView4.setVisibility(View.GONE);
            findView5.setVisibility(View.GONE);
            findView10.setVisibility(View.GONE);
            findView7.setVisibility(View.VISIBLE);
            findView8.setText(item.failReason);
            if (item.getIsCanRetry()) {
                findView9.setVisibility(View.VISIBLE);
            } else {
                findView9.setVisibility(View.GONE);
            }

            bindViewClickListener(viewHolder, findView9, item, i);
        }
        findView13.setText(item.notes);
        findView14.setText(item.addTime);
        // Done items get listeners on both the checkbox and the check area; a born item gets one
        // on the check area only.
        if (editMode) {
            findView12.setVisibility(View.VISIBLE);
            findView11.setVisibility(View.VISIBLE);
            boolean isDoneItem = isDoneItem(item);
            findView12.setEnabled(isDoneItem);
            if (isDoneItem) {
                findView12.setChecked(allChecked);
                bindViewClickListener(viewHolder, findView12, item, i);
                bindViewClickListener(viewHolder, findView11, item, i);
            } else {
                if (isBorn) {
                    bindViewClickListener(viewHolder, findView11, item, i);
                }
                findView12.setChecked(false);
            }
            // This last setChecked overrides the values set above. For example, with allChecked
            // true but no entry for position 2, that card shows unchecked.
            String str7 = checkedPositions.get(i);
            boolean isEmpty = TextUtils.isEmpty(str7);
            boolean z = !isEmpty;
            findView12.setChecked(z);
            return;
        }
        // Hiding and unchecking here keeps a recycled view from showing a stale check outside edit
        // mode.
        findView12.setVisibility(View.GONE);
        findView11.setVisibility(View.GONE);
        findView12.setChecked(false);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_ai_muscle_history_layout;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }
}
