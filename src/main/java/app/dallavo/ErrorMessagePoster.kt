/*
 * Forwards each error message to the activity's main handler, wrapped in a DispatchTask with code
 * 17.
 */
package app.dallavo

import app.dispatch.DispatchTask
import com.privatro.libaiperson.DallaVoMakeActivity

/**
 * 把收到的消息 post 到主线程，交给 [DispatchTask] 处理
 */
class ErrorMessagePoster(
    private val activity: DallaVoMakeActivity
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        activity.mainHandler.post(DispatchTask(activity, 17, errorMessage))
    }
}
