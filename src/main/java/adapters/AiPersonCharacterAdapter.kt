/*
 * Shows the user's figures in a list, drawing each row from flags on the entity plus the adapter's
 * manage mode and selected position. A row with id -1 shows only a record label and sends a tap on
 * the whole row to characterClickListener. Other rows send taps on their check, preview and retry
 * views to childClickListener, first remembering the row so getViewById can find views in it.
 * updateQueryResult copies a polled task's fields onto the matching figure; data and selection
 * changes redraw through notifyDataChanged.
 */
package adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseRecyclerAdapter
import app.base.ViewHolder
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.utils.ImageLoader
import com.privatro.libaiperson.R
import com.privatro.libaiperson.entities.DallaVoCharacterEntity
import com.privatro.libaiperson.entities.DallaVoQueryCharEntity

/** The user's recorded figures; row 0 (id -1) is the record button. */
class AiPersonCharacterAdapter(context: Context) : BaseRecyclerAdapter<DallaVoCharacterEntity>(context) {
    interface OnItemClickListener {
        fun onCharacterItemClick(tAdapter: AiPersonCharacterAdapter?, itemData: Any, position: Int)
    }

    interface OnItemChildClickListener {
        fun onCharacterChildClick(tAdapter: AiPersonCharacterAdapter, view: View?, itemData: Any, position: Int)
    }

    var characterClickListener: OnItemClickListener? = null
    var childClickListener: OnItemChildClickListener? = null
    var isManageMode = false
    /**
     * -1 means nothing is selected; getSelectedItem only returns an item for positions above 0, so
     * position 0 never counts as a selection.
     */
    private var selected = -1
    private var clickedRow: View? = null

    val data: MutableList<DallaVoCharacterEntity> get() = items
    val selectedPosition: Int get() = selected
    /**
     * Counts the figures whose isSuccess is true, recomputed on each read.
     */
    val availableCount: Int get() = items.count { it.isSuccess }

    fun setNewData(list: MutableList<DallaVoCharacterEntity>?) {
        // A null list becomes an empty one, so the lookups below never meet a null list.
        items = list ?: ArrayList()
        notifyDataChanged()
    }

    fun refresh() = notifyDataChanged()

    /** Redraws the rows; the example figures are filled in by the loading task. */
    fun showExampleItems() = notifyDataChanged()

    fun findByTaskId(taskId: String) = items.firstOrNull { it.taskId == taskId }

    /**
     * Gives -1 when no figure has the task id; with duplicate task ids, both lookups use the first
     * match.
     */
    fun indexOfTaskId(taskId: String) = items.indexOfFirst { it.taskId == taskId }

    fun setSelectedPosition(position: Int) {
        selected = position
        notifyDataChanged()
    }

    fun getSelectedItem(): DallaVoCharacterEntity? = if (selected > 0) items.getOrNull(selected) else null

    /** A figure still queued or being made. */
    fun getProcessingItem() = items.firstOrNull { it.id != -1 && (it.isBorn || it.isInline) }

    /** Copies a polled task state onto its figure; redraws only when asked. */
    fun updateQueryResult(result: DallaVoQueryCharEntity, redraw: Boolean) {
        // A result for a task not in the list is dropped without a redraw.
        val item = findByTaskId(result.taskId) ?: return
        item.taskStatus = result.taskStatus
        item.status = result.status
        item.generateTime = result.generateTime
        item.pic_url = result.pic_url
        item.sourceUrl = result.sourceUrl
        item.reason = result.reason
        item.schedule = result.schedule
        item.queueLeng = result.queueLeng
        item.waitTime = result.waitTime
        // A successful result also stores that task id through UserManage as the selected figure,
        // even when redraw is false.
        if (result.isSuccess) UserManage.setSelectedAPCharacterTaskId(result.taskId)
        if (redraw) notifyDataChanged()
    }

    /** A view of the row last clicked. */
    fun getViewById(id: Int): View? = clickedRow?.findViewById(id)

    override fun bindItem(holder: ViewHolder, item: DallaVoCharacterEntity, position: Int) {
        val img = holder.getView<ImageView>(R.id.img_char_frame)
        val state = holder.getView<TextView>(R.id.tv_character_state)
        val retry = holder.getView<View>(R.id.tv_useless_retry)
        val check = holder.getView<View>(R.id.view_cb_check)
        val preview = holder.getView<View>(R.id.view_click_check)
        holder.getView<View>(R.id.img_select).visibility =
            if (!isManageMode && position == selected) View.VISIBLE else View.GONE
        if (item.id == -1) {
            img.setImageDrawable(null)
            state.text = "+ 录制"
            retry.visibility = View.GONE
            check.visibility = View.GONE
            preview.visibility = View.GONE
            holder.itemView.setOnClickListener { characterClickListener?.onCharacterItemClick(this, item, position) }
            return
        }
        ImageLoader.loadImageWithOptions(context, img, item.pic_url, false, false)
        state.text = when {
            // Manage mode wins over every other state unless the figure is still being made, so a
            // finished or failed figure shows the delete label.
            isManageMode && !item.isBorn -> "删除"
            item.isUseless -> "已失效"
            item.isBorn -> "生成中"
            item.isInline -> "排队中"
            item.isFailedAndIllegal -> item.reason
            else -> ""
        }
        retry.visibility = if (item.isUseless) View.VISIBLE else View.GONE
        check.visibility = View.VISIBLE
        preview.visibility = if (item.isSuccess) View.VISIBLE else View.GONE
        val click = View.OnClickListener { v ->
            clickedRow = holder.itemView
            childClickListener?.onCharacterChildClick(this, v, item, position)
        }
        check.setOnClickListener(click)
        preview.setOnClickListener(click)
        retry.setOnClickListener(click)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_ai_person_character

    override fun getSpacing() = IntArray(0)
}
