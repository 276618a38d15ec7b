package app.base

import android.view.View

/** Announces one row change to the adapter: kind 0 changed, 1 removed. */
class NotifyItemRunnable(private val adapter: BaseRecyclerAdapter<*>, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) adapter.notifyItemRemoved(position) else adapter.notifyItemChanged(position)
    }
}

/** Announces a row inserted at position. */
class NotifyInsertRunnable(private val adapter: BaseRecyclerAdapter<*>, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        adapter.notifyItemInserted(position)
    }
}

/** Row click: kind 1 is the default row listener, kind 0 one bound by bindClickListener (to the row-and-view
 *  listener when the host set one, else to the row listener). */
class HolderClickListener<T>(
    private val adapter: BaseRecyclerAdapter<T>, private val holder: ViewHolder, private val item: T,
    private val position: Int, private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = adapter.onItemClickListener
        if (listener != null && (kind == 1 || adapter.itemClickListener == null)) {
            listener.onItemClick(holder, item, position)
        } else {
            adapter.itemClickListener?.onItemClick(holder, v, item, position)
        }
    }
}

/** Click on a view inside a row. */
class ItemViewClickListener<T>(
    private val position: Int, private val view: View, private val adapter: BaseRecyclerAdapter<T>,
    private val holder: ViewHolder, private val item: T,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = adapter.onItemClickListener2
        if (listener != null) listener.onItemClick(holder, view, item, position)
        else adapter.itemClickListener?.onItemClick(holder, view, item, position)
    }
}

/** Long click on a view inside a row; consumed only when a listener takes it. */
class ItemViewLongClickListener<T>(
    private val position: Int, private val view: View, private val adapter: BaseRecyclerAdapter<T>,
    private val holder: ViewHolder, private val item: T,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val listener = adapter.holderListener ?: return false
        listener.onHolderEvent(holder, item, position)
        return true
    }
}
