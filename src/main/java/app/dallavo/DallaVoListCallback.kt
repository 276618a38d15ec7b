/*
 * Handles the server's list of the user's own figures. It rebuilds the activity's characterList
 * behind a fixed leading entry and drops failed-and-illegal items that have no reason. It then
 * gives the list to the adapter and switches between the empty and filled layouts. Next it either
 * starts a status query for an item that is still processing, or restores the saved selection and
 * the points display. All the state it touches belongs to the activity, so the activity's views,
 * adapter and view model must exist before this runs.
 */
package app.dallavo

import android.text.TextUtils
import app.json.JsonParser
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.R
import com.privatro.libaiperson.entities.DallaVoCharacterEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.HttpResult

class DallaVoListCallback(
    private val activity: DallaVoMakeActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val d = activity
        val response = value as HttpResult<List<DallaVoCharacterEntity>>?
        // 访问数据模型，未初始化时抛出异常
        d.dallaVoDataViewModel
        // A null response or code 0 ends the call before the list or any view changes.
        if (response == null || response.code == 0) {
            return
        }
        val list: List<DallaVoCharacterEntity> = response.result
        if (list.isNotEmpty()) {
            d.showHistoryEntry()
            val characterList = d.characterList ?: return
            characterList.clear()
            // The entry with id -1 is a fixed first row, so a size of 1 means there are no real
            // figures. For example, two kept items give a size of 3.
            characterList.add(DallaVoCharacterEntity(-1))
            JsonParser().logJson(list)
            d.retryFailedCharacters(list)
            val showList = ArrayList<DallaVoCharacterEntity>()
            for (item in list) {
                // An item is skipped only when it is failed-and-illegal and also has an empty
                // reason. A failed item that has a reason is still shown.
                if (item.isFailedAndIllegal && TextUtils.isEmpty(item.reason)) continue
                showList.add(item)
            }
            JsonParser().logJson(showList)
            characterList.addAll(showList)
            d.rvAdapter.items = characterList
            // A size of 0 or 1 means nothing is present beyond the leading entry.
            if (characterList.size == 0 || characterList.size == 1) {
                d.viewBinding.llNoOneselfVideo.visibility = android.view.View.VISIBLE
                d.viewBinding.recyclerViewMine.visibility = android.view.View.GONE
                d.viewBinding.clOneselfVideo.setBackgroundResource(R.mipmap.oral_seeding_bg)
            } else {
                d.viewBinding.llNoOneselfVideo.visibility = android.view.View.GONE
                d.viewBinding.recyclerViewMine.visibility = android.view.View.VISIBLE
                d.viewBinding.clOneselfVideo.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
            }
            // the own figures' box (the list and its 管理 row) shows on the 我的形象 tab alone, as the tabs show it
            d.viewBinding.clOneselfVideo.visibility = if (d.createMode == 1 && characterList.size > 1) android.view.View.VISIBLE else android.view.View.GONE
            if (d.createMode != 1) d.viewBinding.llNoOneselfVideo.visibility = android.view.View.GONE
            // The function is passed showList, which does not contain the leading entry. The
            // position it returns is applied later, at the postDelayed step below.
            val position: Int =
                d.restoreSelectedCharacter(showList)
            val data = d.rvAdapter.getProcessingItem()
            JsonParser().logJson(data)
            val taskId = data?.taskId ?: ""
            if (taskId.isNotEmpty()) {
                // 有任务，则请求查询任务状态
                d.dallaVoDataViewModel.queryCharacterTask(taskId)
                // A size of 2 means the processing item is the only real figure next to the
                // leading entry.
                if (d.rvAdapter.items.size == 2) {
                    if (d.createMode == 1) {
                        d.viewBinding.aiPoints.visibility = android.view.View.GONE
                    }
                    d.hideHistoryEntry()
                }
            } else {
                if (UserManage.isVip()) {
                    d.viewBinding.aiPoints.visibility = android.view.View.VISIBLE
                }
                d.updatePointsDisplay(
                    d.rvAdapter.getSelectedItem()
                )
                // The selection is applied on mainHandler 100 ms later, not within this call.
                d.mainHandler.postDelayed({
                    d.rvAdapter.setSelectedPosition(position)
                }, 100)
            }
        } else {
            // An empty result leaves characterList and the adapter as they were; only the points
            // view and the history entry are hidden.
            if (d.createMode == 1) {
                d.viewBinding.aiPoints.visibility = android.view.View.GONE
            }
            d.hideHistoryEntry()
        }
    }
}
