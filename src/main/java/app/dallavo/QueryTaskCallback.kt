/*
 * Handles each reply to a task status query and decides whether polling continues. For born or
 * in-line entities it updates the adapter and posts queryTaskRunnable again one second later. It
 * counts repeated replies per progress value with retryCount and pageIndex. Any other state stops
 * polling; on success it also shows points and enables or disables the create button based on the
 * input length.
 */
package app.dallavo

import android.widget.Toast
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.entities.DallaVoQueryCharEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.HttpResult

class QueryTaskCallback(private val activity: DallaVoMakeActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val d = activity
        val result = value as HttpResult<DallaVoQueryCharEntity>?
        // 访问数据模型，未初始化时抛出异常
        d.dallaVoDataViewModel
        // A null reply or code 0 returns early and schedules no further query.
        if (result == null || result.code == 0) return
        val entity = result.result
        if (entity.isBorn) {
            // 进度变化时重置重试次数
            if (d.pageIndex != entity.schedule) {
                d.retryCount = 0
            }
            // The flag is true for the first three replies that carry the same schedule (counts 0,
            // 1 and 2). From the fourth such reply on it is false, until the schedule changes and
            // the count resets.
            d.rvAdapter.updateQueryResult(entity, d.retryCount < 3)
            d.retryCount++
            if (d.rvAdapter.items.size == 2) {
                d.hideHistoryEntry()
            }
        } else {
            if (entity.isInline) {
                // 进度变化时重置重试次数
                if (d.pageIndex!= entity.schedule) {
                   d.retryCount = 0
                }
                d.rvAdapter.updateQueryResult(entity, d.retryCount < 3)
                d.retryCount++
                d.showHistoryEntry()
            } else {
                d.rvAdapter.updateQueryResult(entity, true)
                // 停止轮询
                d.retryCount = 0
                d.pageIndex = 0
                // Removing the pending runnable stops polling, because only the end of this method
                // posts it again.
                d.mainHandler.removeCallbacks(d.queryTaskRunnable)
                d.showHistoryEntry()
                if (entity.isIllegal) {
                    Toast.makeText(d, "视频审核不通过，请稍后重试", Toast.LENGTH_SHORT).show()
                    return
                }
                if (entity.isSuccess) {
                    if (UserManage.isVip()) {
                        d.viewBinding.aiPoints.visibility = android.view.View.VISIBLE
                    }
                    d.updatePointsDisplay(
                        d.rvAdapter.findByTaskId(entity.taskId)
                    )
                    val str = d.etInput.text.toString()
                    // The input must be 21 to 499 characters long. For example, 20 characters
                    // disable the button, and 21 enable it unless createMode is 2 and there is no
                    // preCharacterResult.
                    if (str.length > 20 && str.length < 500) {
                        if (d.createMode == 2 && d.preCharacterResult == null) {
                            d.disableBornButton()
                        } else {
                            d.enableBornButton()
                        }
                    } else {
                        d.disableBornButton()
                    }
                }
                return
            }
        }
        //启动定时刷新
        d.pageIndex = entity.schedule
        // Removing before posting means this path leaves at most one query run pending.
        d.mainHandler.removeCallbacks(d.queryTaskRunnable)
        d.mainHandler.postDelayed(d.queryTaskRunnable, 1000L)
        d.retryFailedCharacters(d.rvAdapter.items)
    }
}
