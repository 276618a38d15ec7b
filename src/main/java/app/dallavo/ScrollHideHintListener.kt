/*
 * Hides the scroll hint view once the user starts dragging the list. Settling or programmatic
 * scrolls leave it alone, and nothing here shows it again.
 */
package app.dallavo

import androidx.recyclerview.widget.RecyclerView
import com.privatro.libaiperson.DallaVoMakeActivity
import android.view.View

/**
 * 列表开始拖动时隐藏提示 View
 */
class ScrollHideHintListener(
    private val activity: DallaVoMakeActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.viewBinding.scrollHint.visibility = View.GONE
        }
    }
}
