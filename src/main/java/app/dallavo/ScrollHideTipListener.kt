/*
 * Hides the scroll tip view as soon as the user begins dragging the list. Other scroll states do
 * nothing, and the view is never made visible again here.
 */
package app.dallavo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privatro.libaiperson.DallaVoMakeActivity

/**
 * 列表开始拖动时隐藏提示 View
 */
class ScrollHideTipListener(
    private val activity: DallaVoMakeActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.viewBinding.scrollTip.visibility = View.GONE
        }
    }
}
