/*
 * Reacts to the storyboard history request for AiChangeBoardHistoryActivity by reading the
 * HttpResult and switching the activity's loading, empty and content views. It picks the history
 * entry whose modifyTaskId matches the activity entity's, stores it in curHistoryData, binds it
 * and scrolls to it. It then asks StoryboardPictureManageV2 for the picture task schedule of the
 * entry the adapter reports as born. The observer keeps no state of its own and writes straight
 * into the activity's binding, adapter and fields, so those must exist before the first value
 * arrives.
 */
package app.boardchange.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity;
import com.belmevel.baselib.net.HttpResult;

import java.util.List;

import app.ui.adapter.StoryBoardHistoryAdapter;
import includes.IncludedLayoutBinding;

public final class ChangeBoardHistoryObserver implements Observer {

    public final AiChangeBoardHistoryActivity activity;

    public ChangeBoardHistoryObserver(AiChangeBoardHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理分镜板历史记录的请求结果。
     * <p>
     * 关键处理步骤：
     * 1. 隐藏加载动画。
     * 2. 请求失败时显示空白视图；列表为空时显示空状态视图。
     * 3. 定位选中的分镜板条目，更新分镜板历史列表并刷新界面。
     * 4. 对适配器返回的条目查询分镜图片任务。
     */
    @Override
    public void onChanged(Object result) {
        // A null value passes the cast and is handled below; a value of any other type would throw
        // ClassCastException here.
        HttpResult serverResult = (HttpResult) result;
        this.activity.hideLoading(); // 当数据发生变化时，隐藏加载的动画
        if (serverResult == null) { // 如果服务器返回的数据为空，显示空白视图
            this.activity.showEmptyView();
            return;
        }
        // Only code 1 counts as success; every other code takes the toast-and-empty-view branch.
        int code = serverResult.code; // 从返回结果中获取状态码
        if (code == 1) { // 如果状态码为成功
            List<AiStoryBoardHistoryEntity> histories = (List<AiStoryBoardHistoryEntity>) serverResult.result; // 从返回结果中获取分镜板历史实体列表
            if (histories == null || histories.isEmpty()) { // 如果列表为空
                this.activity.binding.emptyLayout.setVisibility(View.VISIBLE); // 显示空白视图
                // The loading view is hidden here as well as through hideLoading, so the empty
                // layout is the only one left visible.
                this.activity.binding.loadingView.rootView.setVisibility(android.view.View.GONE);
                this.activity.binding.contentLayout.setVisibility(View.GONE);
                return;
            }

            this.activity.binding.contentLayout.setVisibility(View.VISIBLE);
            this.activity.binding.emptyLayout.setVisibility(View.GONE);
            this.activity.binding.loadingView.rootView.setVisibility(View.GONE);

            // When no entry matches the frame's modifyTaskId, selectedIndex keeps its old value if
            // that still lies inside the new list, else it falls back to the first entry.
            // modifyTaskId must be non-null.
            StoryBoardHistoryAdapter adapter = this.activity.adapter;
            // 查找与选中任务 ID 相同的历史记录，并记住其位置
            for (int i = 0; i < histories.size(); i++) {
                AiStoryBoardHistoryEntity history = histories.get(i);
                if (this.activity.entity.modifyTaskId.equals(history.modifyTaskId)) {
                    adapter.selectedIndex = i;
                    break;
                }
            }
            // Clamps an index that no longer fits. For example, an old selectedIndex of 5 with a
            // new list of 3 entries and no matching id becomes 0.
            if (adapter.selectedIndex < 0 || adapter.selectedIndex >= histories.size()) {
                adapter.selectedIndex = 0;
            }
            // selectedIndex is settled before the new list is handed over, so the adapter and
            // curHistoryData point at the same entry.
            this.activity.adapter.setItems(histories);
            int selectedIndex = this.activity.adapter.selectedIndex;
            this.activity.curHistoryData = histories.get(selectedIndex); // 获取选中的历史记录实体
            this.activity.bindHistoryEntity(this.activity.curHistoryData);
            this.activity.recyclerView.scrollToPosition(selectedIndex); // 滚动列表到选中的位置
            // When the adapter returns no born entry, no schedule query is made.
            AiStoryBoardHistoryEntity bornEntity = this.activity.adapter.findBornEntity();
            if (bornEntity == null) return;
            // Uses the born entry's own task id, type and sort, not those of the selected entry.
            StoryboardPictureManageV2.querySchedule(bornEntity.modifyTaskId, bornEntity.modifyType, bornEntity.sort, this.activity);
        } else {
            // The server message may be null, in which case the toast shows no text.
            String msg = serverResult.msg; // 从返回结果中获取提示信息
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show(); // 显示提示信息
            this.activity.showEmptyView(); // 显示空白视图
        }
    }
}
