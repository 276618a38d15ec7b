/*
 * Shows story-board history entries as checkable rows with a thumbnail, a numbered label and
 * loading or failure indicators. selectedIndex picks the one checked row. bindItem loads each
 * thumbnail either through BigModelTask on a background executor, for successful dynamic frames,
 * or through ImageLoader from the entity's url. findBornEntity lets callers find an entry whose
 * getIsBorn flag is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.async.BigModelTask;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.text.TextBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoryBoardHistoryAdapter extends BaseRecyclerAdapter {

    public final Context appContext;
    public final String title;
    /**
     * Starts at 0, so the first row is checked; assigning it does not rebind rows by itself.
     */
    public int selectedIndex = 0;

    public StoryBoardHistoryAdapter(Context appContext, String title) {
        super(appContext);
        this.appContext = (Context) AiFuncUtils.weakContext(appContext);
        this.title = title;
    }

    @Override
    public int[] getSpacing() {
        return new int[]{0, dimenPx(R.dimen.dp_14), dimenPx(R.dimen.dp_4)};
    }

    @Override
    public void bindItem(ViewHolder holder, Object obj, int position) {
        AiStoryBoardHistoryEntity entity = (AiStoryBoardHistoryEntity) obj;
        CheckBox check = (CheckBox) holder.getView(R.id.checkbox_select);
        ImageView ivStoryBoardImg = (ImageView) holder.getView(R.id.iv_story_board_img);
        TextView tvSelect = (TextView) holder.getView(R.id.tv_select);
        QuateTorCircleBallLoadWidget progressBar = (QuateTorCircleBallLoadWidget) holder.getView(R.id.progress_circle);
        LottieAnimationView lfLoad = (LottieAnimationView) holder.getView(R.id.lf_load);
        View layout = holder.getView(R.id.cl_bottom);
        check.setChecked(selectedIndex == position);
        boolean isLoading = entity.getIsBorn();//是否正在加载
        boolean isSucceeded = entity.getIsSuccess();//是否成功
        // Successful dynamic frames get their thumbnail from BigModelTask on a new single-thread
        // executor; calling shutdown right after submit lets that one task finish and then ends
        // the thread.
        if (entity.getIsDynamicFrame() && isSucceeded) {
            VideoManager instance = VideoManager.getInstance();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            BigModelTask task = new BigModelTask(this, instance, entity, ivStoryBoardImg, 2);
            executorService.submit(task);
            executorService.shutdown();
        } else {
            ImageLoader.loadImageWithCacheFlag(appContext, ivStoryBoardImg, entity.url, true);
        }
        // The built string serves as the format pattern, with one of two fixed labels as its
        // argument, chosen by getIsStaticFrame().
        String selectedString = TextBuilder.of("%s").append(position + 1).toString();
        if (entity.getIsStaticFrame()) {
            String format = String.format(Locale.CHINA, selectedString, "图片");
            tvSelect.setText(format);
        } else {
            String format = String.format(Locale.CHINA, selectedString, "视频");
            tvSelect.setText(format);
        }
        bindViewClickListener(holder, layout, entity, position);
        boolean isFailed = entity.getIsFailed();//是否失败
        // Both indicators are hidden first, then at most one is shown: getIsBorn wins over
        // getIsFailed, and an entry with neither flag shows none.
        progressBar.setVisibility(View.GONE);
        lfLoad.setVisibility(View.GONE);
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (isFailed) {
            lfLoad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_story_board_history;
    }

    /**
     * Returns the first item in list order whose getIsBorn() is true, or null when no item has it,
     * including an empty list. Every item must be an AiStoryBoardHistoryEntity for the cast.
     */
    public AiStoryBoardHistoryEntity findBornEntity() {
        for (int index = 0; index < getItems().size(); ++index) {
            AiStoryBoardHistoryEntity entity;
            if ((entity = (AiStoryBoardHistoryEntity) getItems().get(index)).getIsBorn()) {
                return entity;
            }
        }
        return null;
    }




}
