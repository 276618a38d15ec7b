/*
 * Fills the activity's preset figure and timbre lists from a loaded AiPreCharacterEntity. When
 * loading fails, it shows a toast and, in create mode 2, the no-network layout. On success,
 * figures are interleaved and timbres are sorted. Any preset history selection is then restored,
 * with both lists scrolled to it.
 */
package app.dallavo

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.base.BaseRecyclerAdapter
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import com.belmevel.baselib.utils.NetworkUtils
import kotlin.math.max

/**
 * 预置人物结果处理
 */
class PreCharacterResultHandler(
    private val activity: DallaVoMakeActivity
) : (AiPreCharacterEntity?) -> Unit {

    override fun invoke(result: AiPreCharacterEntity?) {
        activity.hideLoading()
        // A null result is handled as a network failure.
        if (result == null) {
            activity.viewBinding.rlNoNetwork.visibility = if (activity.createMode == 2) View.VISIBLE else View.GONE
            Toast.makeText(activity, "网络环境异常，请检查后重试", Toast.LENGTH_SHORT).show()
            return
        }
        if (result.code == null || result.code != 0) {
            activity.viewBinding.rlNoNetwork.visibility = View.GONE
            // The result is kept on the activity, and TextLimitWatcher only enables the generate
            // button in mode 2 once this is set.
            activity.preCharacterResult = result.result
            val womenFigureList = result.result.womenFigureList
            val menFigureList = result.result.menFigureList

            val sharedList = NetworkUtils.sharedList
            // 女、男形象交替合并
            val list = ArrayList<Any?>()
            val womenSize = womenFigureList.size
            val menSize = menFigureList.size
            var i = 0
            val max = max(womenSize, menSize)
            // Each round adds one woman and then one man while either list still has entries. For
            // example, women [W0, W1, W2] and men [M0] give W0, M0, W1, W2.
            while (i < max) {
                if (i < womenSize) {
                    list.add(womenFigureList[i])
                }
                if (i < menSize) {
                    list.add(menFigureList[i])
                }
                i++
            }

            (activity.prePersonAdapter as BaseRecyclerAdapter<Any?>).setItems(list)
            var timbreList = result.result.timbreList
            // Timbres described as 温婉大方 move to the front, and the rest keep their relative order
            // because sortedWith is stable.
            timbreList = timbreList.sortedWith(TimbreDescriptionComparator())
            (activity.preSoundAdapter as BaseRecyclerAdapter<AiPreCharacterEntity.ResultBean.TimbreListBean>).setItems(timbreList as MutableList<AiPreCharacterEntity.ResultBean.TimbreListBean>)
            val historyItem = activity.historyItem
            // Only preset history entries restore a selection. The scroll targets are the indices
            // the adapters report after selectById.
            if (historyItem != null && historyItem.isPre == 1) {
                activity.prePersonAdapter.selectById(historyItem.figureId!!)
                activity.preSoundAdapter.selectById(activity.historyItem?.timbreId!!)
                activity.viewBinding.recyclerViewPrefabricated.scrollToPosition(activity.prePersonAdapter.selectedPosition)
                activity.viewBinding.recyclerViewTimbre.scrollToPosition(activity.preSoundAdapter.selectedIndex)
            }
        } else {
            activity.viewBinding.rlNoNetwork.visibility = if (activity.createMode == 2) View.VISIBLE else View.GONE
            // Falls back to a generic server-error text when msg renders as an empty string.
            Toast.makeText(
                activity,
                if (TextUtils.isEmpty(result.msg.toString())) "服务器异常，请稍后后重试" else result.msg.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
