/*
 * Generic RecyclerView adapter that keeps its rows in a mutable list and inflates each row from
 * the subclass's getLayoutId. On bind it attaches a row click listener, calls bindItem, then
 * applies margins from getSpacing. Methods that change the data alter the list at once on the
 * caller's thread, but post their notify runnables to the main executor of the adapter's context,
 * so the list is already changed when RecyclerView is told. Subclasses supply layout, binding and
 * spacing; callers set the listener fields.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.capture.EventRunnable
import app.click.ClickGuard
import com.belmevel.quatetor.ui.CaseDispatchRunnable
import com.belmevel.quatetor.ui.fragments.DispatchRunnable
import com.belmevel.baselib.entities.ChatDialogueEntity

abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var context: Context

    @JvmField var items: MutableList<T>

    var itemLongClickListener: ViewHolder.ItemLongClickListener<T>? = null
    @JvmField var itemClickListener: ViewHolder.ItemClickListener<T>? = null
    var onItemClickListener: ViewHolder.OnItemClickListener<T>? =
        null
    var onItemClickListener2: ViewHolder.OnItemClickListener2<T>? =
        null
    var holderListener: ViewHolder.ItemHolderListener<T>? =
        null

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, type: Int) : super() {
        this.context = context
        this.items = ArrayList()
    }

    fun getItems(): MutableList<T> = items

    fun getItemClickListener(): ViewHolder.ItemClickListener<T>? = itemClickListener

    /**
     * Replaces the list reference without any notification; the caller must refresh.
     */
    fun setItems(list: MutableList<T>) {
        items = list
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return ViewHolder(view)
    }


    /**
     * With reset the list is cleared, refilled and fully refreshed; otherwise the rows are
     * appended and the old size is passed on as the start, e.g. 10 rows plus 5 new gives start 10.
     */
    fun updateItems(
        nextPage: Int,
        list: List<T>,
        reset: Boolean,
    ) {
        if (reset) {
            items.clear()
            items.addAll(list)
            notifyDataChanged()
        } else {
            val positionStart = items.size
            items.addAll(list)
            ContextCompat.getMainExecutor(context)
                .execute(EventRunnable(this, positionStart, nextPage, 3))
        }
    }

    /**
     * 替换全部数据
     *
     * @param list
     */
    fun setData(list: List<T>) {
        // nextPage is set to list.size here, but the reset path does not read it.
        updateItems(list.size, list, true)
    }

    /**
     * 重新刷新整个页面
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataChanged() {
        ContextCompat.getMainExecutor(context).execute(DispatchRunnable(8, this))
    }

    /**
     * 刷新指定条目
     *
     * @param position
     */
    fun notifyItemUpdated(position: Int) {

        ContextCompat.getMainExecutor(context).execute(NotifyItemRunnable (this, position, 0))
    }

    /**
     * 移除某个条目
     *
     * @param position
     */
    fun removeItem(position: Int) {
        // An out-of-range position throws IndexOutOfBoundsException, which is caught and logged,
        // so nothing is posted.
        try {
            items.removeAt(position)
            ContextCompat.getMainExecutor(context).execute(NotifyItemRunnable(this, position,
                1))
            // A full refresh is queued after the single-row runnable.
            notifyDataChanged()
        } catch (e: Exception) {
            Log.e("TAG", "removeItem: " + e.message)
        }

    }

    abstract fun bindItem(
        holder: ViewHolder,
        item: T,
        position: Int,
    )

    abstract fun getLayoutId(viewType: Int): Int


    fun bindClickListener(
        holder: ViewHolder,
        item: T,
        position: Int,
    ) {
        holder.itemView.setOnClickListener(HolderClickListener(this, holder, item, position,0))
    }


    abstract fun getSpacing(): IntArray

    fun bindViewClickListener(
        holder: ViewHolder,
        view: View,
        item: T,
        position: Int,
    ) {
        view.setOnClickListener(
            ItemViewClickListener(position,
                view, this, holder,
                item))
    }

    fun bindLongClickListener(
        holder: ViewHolder,
        view: View,
        item: T,
        position: Int,
    ) {
        view.setOnLongClickListener(ItemViewLongClickListener(position,
            view, this, holder, item))
    }


    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as ViewHolder
        val item = items[position]
        // Every bind replaces the row's click listener with one holding this item and the position
        // at bind time.
        viewHolder.itemView.setOnClickListener(HolderClickListener(this, viewHolder, item, position,1))
        bindItem(viewHolder, item, position)

        // An empty array skips margins; otherwise it must hold at least orientation, start and
        // center values, or indexing throws.
        val spacing =
            getSpacing()
        if (spacing.isNotEmpty()) {
            val orientation = spacing[0]
            val startDimension = spacing[1]
            val centerDimension = spacing[2]
            val layoutParams = viewHolder.itemView.layoutParams
            // A fresh MarginLayoutParams keeps only width and height, so margins from the layout
            // are dropped and only the sides set below apply.
            val marginParams =
                ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height)
            val size = this.items.size
            // Example: vertical with start 16 and center 8 over 3 rows gives row 0 top 16 and
            // bottom 8, row 1 bottom 8, row 2 bottom 16; a single row gets 16 on both sides.
            if (position == 0) {
                if (orientation == RecyclerView.VERTICAL) {
                    marginParams.topMargin = startDimension
                    marginParams.bottomMargin = centerDimension
                    if (size == 1) {
                        marginParams.bottomMargin = startDimension
                    }
                } else {
                    marginParams.marginStart = startDimension
                    marginParams.marginEnd = centerDimension
                    if (size == 1) {
                        marginParams.marginEnd = startDimension
                    }
                }
            } else if (position == this.getItemCount() - 1) {
                if (orientation == RecyclerView.VERTICAL) {
                    marginParams.bottomMargin = startDimension
                } else {
                    marginParams.marginEnd = startDimension
                }
            } else {
                if (orientation == RecyclerView.VERTICAL) {
                    marginParams.bottomMargin = centerDimension
                } else {
                    marginParams.marginEnd = centerDimension
                }
            }
            viewHolder.itemView.layoutParams = marginParams
        }

    }


    /**
     * 添加条目
     */
    fun addItem(
        item: T,
        hasScroll: Boolean,
    ) {
        if (hasScroll) {
            // Inserts at the head; the else branch appends, passing the old size as the insert
            // position, and both paths also queue a full refresh.
            this.items.add(0, item) // 如果true 插入到头部
            ContextCompat.getMainExecutor(context).execute(CaseDispatchRunnable(16, this))
        } else {
            val size = this.items.size

            this.items.add(item as T)
            ContextCompat.getMainExecutor(context).execute(NotifyInsertRunnable(this, size,0))
        }
        notifyDataChanged()
    }

    /**
     * 添加条目
     */
    fun addEntity(item: ChatDialogueEntity?) {
        synchronized(ClickGuard.getInstance()) {
        }
        this.items.size
        // Appends without posting any notification; the cast to T is unchecked.
        this.items.add(item as T)

    }

    fun dimenPx(dimenId: Int): Int {
        // getDimension returns pixels as a float, which toInt truncates, e.g. 12.75 becomes 12.
        return context.resources.getDimension(dimenId).toInt()
    }
}
