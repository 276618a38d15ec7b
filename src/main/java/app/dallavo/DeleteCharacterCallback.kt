/*
 * Receives the task id of a deleted record, or an empty string on failure, and removes the
 * matching row from the adapter. If that row was selected, the saved selection moves to another
 * row. It then switches between the empty and filled layouts, leaves manage mode, and either hides
 * points and history or re-selects a row after 100 ms.
 */
package app.dallavo

import android.widget.Toast
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.R
import com.belmevel.baselib.manager.UserManage

class DeleteCharacterCallback(private val activity: DallaVoMakeActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val d = activity
        val taskId = value as String
        if (!taskId.isEmpty()) {
            Toast.makeText(d, "记录删除成功", Toast.LENGTH_SHORT).show()
            val position =
                d.rvAdapter.items.indexOfFirst { it.taskId == taskId }
            if (position > -1) {
                d.rvAdapter.removeItem(position)
                // The index of the removed row is compared with selectedPosition after removal.
                // Index 1 is the first row after the leading entry, so a remaining size of 1
                // clears the saved task id.
                if (position == d.rvAdapter.selectedPosition) {
                    if (d.rvAdapter.items.size == 1) {
                        UserManage.setSelectedAPCharacterTaskId("")
                    } else {
                        UserManage.setSelectedAPCharacterTaskId(d.rvAdapter.items[1].taskId)
                    }
                }
                if (d.rvAdapter.items.size == 0 || d.rvAdapter.items.size == 1) {
                    d.viewBinding.llNoOneselfVideo.visibility = android.view.View.VISIBLE
                    d.viewBinding.recyclerViewMine.visibility = android.view.View.GONE
                    d.viewBinding.clOneselfVideo.setBackgroundResource(R.mipmap.oral_seeding_bg)
                } else {
                    d.viewBinding.llNoOneselfVideo.visibility = android.view.View.GONE
                    d.viewBinding.recyclerViewMine.visibility = android.view.View.VISIBLE
                    d.viewBinding.clOneselfVideo.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                }
            }
            d.exitManageMode()
            // Only the leading entry remains here, so there is nothing to select.
            if (d.rvAdapter.items.size == 1) {
                d.viewBinding.aiPoints.visibility = android.view.View.GONE
                d.hideHistoryEntry()
            } else {
                // The position from restoreSelectedCharacter is applied on mainHandler after 100
                // ms.
                val select =
                    d.restoreSelectedCharacter(d.rvAdapter.items)
                d.mainHandler.postDelayed({
                    d.rvAdapter.setSelectedPosition(select)
                }, 100)
            }
        } else {
            Toast.makeText(d, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }
}
