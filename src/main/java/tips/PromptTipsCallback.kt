package tips

import com.belmevel.baselib.net.RequestCallback
import com.privatro.libaiperson.vm.DallaVoDataViewModel

/** Hands the prompt-tips answer on as text; null on failure (the screen then shows its own list). */
class PromptTipsCallback(private val model: DallaVoDataViewModel) : RequestCallback() {
    override fun onSuccess(response: String) = model.extraResult.postValue(response)

    override fun onFailed(message: String) = model.extraResult.postValue(null)
}
