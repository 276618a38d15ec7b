/*
 * Handles the reply to starting a creation task, after first hiding the loading indicator. On code
 * 1 it downloads the chosen picture into the ai_person directory, with a file name built from the
 * returned result, and then reports feature usage. The picture comes from the selected own figure
 * in createMode 1, or from the selected preset card otherwise. Any other code shows the server's
 * message if there is one.
 */
package app.dallavo

import android.text.TextUtils
import android.widget.Toast
import app.dispatch.MediaAdapter
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.utils.FileUtils
import app.lorrotor.HomeTab
import db.VideoUrlDispatcher

class StartTaskCallback(private val activity: DallaVoMakeActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val result = value as HttpResult<String>?
        activity.hideLoading()
        // A null reply shows a fixed failure toast. A reply with a code other than 1 shows only
        // the server's msg, and nothing when msg is empty.
        if (result == null) {
            Toast.makeText(activity, "开启任务失败，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }
        if (result.code == 1) {
            val d = activity
            if (d.createMode == 1) {
                // If no item is selected the download is skipped, but usage is still reported
                // below.
                val entity = d.rvAdapter.getSelectedItem()
                if (entity != null) {
                    val savePath = FileUtils.getQuatetorDir(activity, "ai_person")
                    val callback = MediaAdapter(8)
                    FileUtils.downloadToDir(
                        entity.pic_url, savePath, VideoUrlDispatcher.encode((result.result.toString())), callback
                    )
                }
            } else {
                // selectedPosition must be a valid index into items, or the list access throws.
                // The nullable cast lets a null entry skip the download.
                val card = d.prePersonAdapter.items[d.prePersonAdapter.selectedPosition] as AiPreCharacterEntity.ResultBean.FigureListBean?
                if (card != null) {
                    val savePath = FileUtils.getQuatetorDir(activity, "ai_person")
                    val callback = MediaAdapter(11)
                    FileUtils.downloadToDir(
                        card.pic_url,
                        savePath,
                        "pic_" + result.result + ".png",
                        callback
                    )
                }
            }
            // Usage is reported in both modes, even when no download was started.
            val eventName = HomeTab.AI_PERSON.id
            d.eventUtils.reportAiFeatureUsage(eventName)
        } else {
            val msg: String? = result.msg
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
