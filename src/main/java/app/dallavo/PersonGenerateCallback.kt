/*
 * Handles the result of the risk check on a character prompt. On failure it hides the loading view
 * and reports the problem; otherwise it starts the make task through the activity's view model.
 */
package app.dallavo

import android.text.TextUtils
import app.callback.WarnCheckCallback
import app.dispatch.ViewActionRunnable
import com.privatro.libaiperson.DallaVoMakeActivity
import com.privatro.libaiperson.entities.DallaVoCharacterEntity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter
import com.belmevel.baselib.utils.DialogHelper

/**
 * 人物创建风控回调
 *
 * 检查未通过时提示风险内容，通过后按创建模式发起生成任务。
 */
class PersonGenerateCallback(
    private val activity: DallaVoMakeActivity,
    private val characterEntity: DallaVoCharacterEntity?,
    private val prompt: String?,
    private val figureBean: AiPreCharacterEntity.ResultBean.FigureListBean?,
    private val timbreBean: AiPreCharacterEntity.ResultBean.TimbreListBean?,
) : WarnCheckCallback() {

    override fun onLongTextResult(riskWords: String?, content: String?, failed: Boolean, status: Int) {
        if (failed) {
            activity.hideLoading()
            // With no risk words to show, a ViewActionRunnable with code 17 is posted to the main
            // thread instead of a toast.
            if (TextUtils.isEmpty(riskWords)) {
                activity.mainHandler.post(ViewActionRunnable(17, activity))
            } else {
                DialogHelper.showToast(AliOssWarnCheckPresenter.joinRiskWords(riskWords))
            }
            return
        }
        // Mode 1 builds from the chosen character entity, with timbre id 0 and flag false. Any
        // other mode needs both figure and timbre beans, and the !! throws if either is null.
        if (activity.createMode == 1) {
            activity.dallaVoDataViewModel.startMakeTask(characterEntity!!.id, prompt!!, 0, false)
        } else {
            activity.dallaVoDataViewModel.startMakeTask(figureBean!!.id, prompt!!, timbreBean!!.id, true)
        }
    }
}
