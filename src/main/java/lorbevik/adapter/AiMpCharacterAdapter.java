/*
 * Binds a grid of character images. Row 0 uses a separate add-character layout and is left
 * unbound. Every other row shows its image plus an overlay chosen from the entity's checking,
 * success, no-face or failure flags. updateStatus and markChecking change an entity's status and
 * then ask for a redraw, and removeByTaskId drops one row by task id. The public selectedPosition,
 * editMode and checkedCounts fields are set from outside and decide the highlight and checkbox
 * state on the next bind.
 */
package lorbevik.adapter;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikFigureQueryEntity;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;

import java.util.HashMap;
import java.util.List;

public final class AiMpCharacterAdapter extends BaseRecyclerAdapter {

    /**
     * Result of AiFuncUtils.weakContext cast back to Context; bindItem uses it only as the context
     * for ImageLoader calls.
     */
    public final Context context;
    /**
     * 选中索引
     */
    public int selectedPosition = 0;
    /**
     * 是否编辑状态
     */
    public boolean editMode = false;

    /**
     * Keyed by adapter position. In edit mode a row's checkbox is ticked when its count is above
     * zero, and a missing key counts as 0. removeByTaskId does not touch this map.
     */
    public final HashMap<Integer, Integer> checkedCounts;

    public AiMpCharacterAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
        checkedCounts = new HashMap<>();
    }

    /**
     * Removes only the first row from index 1 onward whose task id equals the target's; if none
     * matches, nothing changes.
     */
    public final void removeByTaskId(AiMpCharacterEntity target) {
        // 从索引 1 开始遍历，跳过索引 0（可能是添加按钮）
        List<AiMpCharacterEntity> items = this.items;
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).getTaskId().equals(target.getTaskId())) {
                removeItem(i);
                break;
            }
        }
    }

    /**
     * Walks every row, including index 0. A row with an empty task id is set to status 1 whatever
     * data holds, and a row whose task id equals data.taskId takes data.status. Each changed row
     * is refreshed on its own rather than through a full redraw.
     */
    public final void updateStatus(LorbeVikFigureQueryEntity data) {
        List<AiMpCharacterEntity> items = this.items;
        for (int i = 0; i < items.size(); i++) {
            AiMpCharacterEntity bean = items.get(i);
            if (TextUtils.isEmpty(bean.getTaskId())) {
                bean.setStatus(1);
                notifyItemUpdated(i);
            } else {
                if (bean.getTaskId().equals(data.taskId)) {
                    bean.setStatus(data.status);
                    notifyItemUpdated(i);
                }
            }
        }
    }

    /** Marks a figure as being checked again and redraws the list. */
    public final void markChecking(AiMpCharacterEntity entity) {
        // The entity's index is not looked up, so the whole list is redrawn instead of one row.
        entity.setStatus(0);
        notifyDataChanged();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        AiMpCharacterEntity d = (AiMpCharacterEntity) data;
        // Position 0 is the add-character row (view type 1), so nothing below is bound for it.
        boolean isFirst = position == 0;
        if (!isFirst) {
            FrameLayout frameLayout = holder.getView(R.id.frame_state);
            LinearLayoutCompat containerChecking = holder.getView(R.id.container_checking);
            LinearLayoutCompat containerFailed = holder.getView(R.id.container_no_face);
            LinearLayoutCompat containerError = holder.getView(R.id.container_failed);
            TextView textReAdd = holder.getView(R.id.tv_re_add);
            ImageView imgCover = holder.getView(R.id.img_normal_pic);
            View viewCheckArea = holder.getView(R.id.view_check_area);
            CheckBox cbSelectPic = holder.getView(R.id.cb_edit);
            Group groupSelectedState = holder.getView(R.id.group_selected_state);
            // The highlight follows selectedPosition, but the edit-mode branch below hides it
            // again, so it is only seen outside edit mode.
            if (selectedPosition == position) {
                groupSelectedState.setVisibility(View.VISIBLE);
            } else {
                groupSelectedState.setVisibility(View.GONE);
            }
            // 编辑时，角色封面点击事件不生效
            imgCover.setEnabled(!editMode);

            boolean isSuccess = d.getIsSuccess(); // 是否创建成功
            boolean isChecking = d.getIsChecking();
            boolean isNoFace = d.getIsNoFace();
            // Flags are tested in the order checking, success, no face, so checking wins when
            // several are true, and a row matching none falls to the last branch with the
            // container_failed overlay. Only success makes the cover clickable; no-face and
            // failure route clicks through the re-add text.
            if (isChecking) {
                // 检测中
                frameLayout.setVisibility(View.VISIBLE);
                containerChecking.setVisibility(View.VISIBLE);
                containerFailed.setVisibility(View.GONE);
                containerError.setVisibility(View.GONE);
                textReAdd.setVisibility(View.GONE);
                String url = d.getImg();
                ImageLoader.loadImageSimple(context, imgCover, url);
            } else if (isSuccess) {
                frameLayout.setVisibility(View.GONE);
                textReAdd.setVisibility(View.GONE);
                ImageLoader.loadImageWithCacheFlag(context, imgCover, d.getImg(), true);
                // 正常情况，点击图片
                bindViewClickListener(holder, imgCover, d, position);
            } else if (isNoFace) {
                // 无人脸
                frameLayout.setVisibility(View.VISIBLE);
                containerChecking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.VISIBLE);
                containerError.setVisibility(View.GONE);
                textReAdd.setVisibility(View.VISIBLE);
                String url = d.getImg();
                ImageLoader.loadImageSimple(context, imgCover, url);
                bindViewClickListener(holder, textReAdd, d, position);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                containerChecking.setVisibility(View.GONE);
                containerFailed.setVisibility(View.GONE);
                containerError.setVisibility(View.VISIBLE);
                textReAdd.setVisibility(View.VISIBLE);
                String url = d.getImg();
                ImageLoader.loadImageSimple(context, imgCover, url);
                bindViewClickListener(holder, textReAdd, d, position);
            }
            // 是否编辑状态
            if (editMode) {
                // 检测中不可勾选
                boolean canChecked = !d.getIsChecking();
                // Checking rows show the checkbox but disabled. Example: a row at position 3 with
                // checkedCounts {3=2} shows ticked; with no entry for 3 it shows unticked.
                cbSelectPic.setEnabled(canChecked);
                cbSelectPic.setVisibility(View.VISIBLE);
                viewCheckArea.setVisibility(View.VISIBLE);
                Integer count = checkedCounts.get(position);
                cbSelectPic.setChecked((count == null ? 0 : count) > 0);
                groupSelectedState.setVisibility(View.GONE);
            } else {
                cbSelectPic.setVisibility(View.GONE);
                viewCheckArea.setVisibility(View.GONE);
                // Unticking here keeps a recycled holder from carrying a tick over from edit mode.
                cbSelectPic.setChecked(false);
            }
            // The check-area listener is bound in both modes, though the area is only visible in
            // edit mode.
            bindViewClickListener(holder, viewCheckArea, d, position);
        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_ai_mp_add_character_layout;
        }
        return R.layout.item_ai_mp_character_layout;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 gets type 1, which getLayoutId maps to the add-character layout.
        return position == 0 ? 1 : 0;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
