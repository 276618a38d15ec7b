/*
 * Clears the activity's selectDialog reference when the dialog is dismissed.
 */
package app.dallavo

import android.content.DialogInterface
import com.privatro.libaiperson.DallaVoMakeActivity

class DismissListener(private val activity: DallaVoMakeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.selectDialog = null
    }
}
