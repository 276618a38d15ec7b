package base

import android.app.Activity
import android.widget.Toast

/** Tells the user on the UI thread that there is no network; type 0 is the plain notice. */
class NoNetworkRunnable(private val activity: Activity, private val type: Int) : Runnable {
    override fun run() {
        if (type == 0) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show()
        }
    }
}
