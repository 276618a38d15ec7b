/*
 * RecyclerView holder that caches child views by id, so findViewById runs once per id per holder,
 * and declares the listener interfaces the adapter's fields use.
 */
package app.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
    val views: SparseArray<View?> = SparseArray()
    fun <V : View> getView(viewId: Int): V {
        var view = views[viewId]
        // An id missing from the row caches null, so it is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The cast to V is unchecked; a wrong type fails only where the result is used.
        return view as V
    }

    interface OnItemClickListener<T> {
        fun onItemClick(holder: ViewHolder, entity: T, position: Int)
    }

    interface OnItemClickListener2<T> {
        fun onItemClick(holder: ViewHolder, view: View?, entity: T, position: Int)
    }

    interface ItemClickListener<T> {
        fun onItemClick(holder: ViewHolder, view: View?, entity: T, position: Int)
    }

    interface ItemChildClickListener<T> {
        fun onItemChildClick(holder: ViewHolder, view: View?, entity: T, position: Int)
    }

    interface ItemLongClickListener<T>

    interface ItemHolderListener<T> {
        fun onHolderEvent(holder: ViewHolder, entity: T, eventCode: Int)
    }
}
