/*
 * Runs when the typing animation of etInput finishes. It scrolls the scroll view to the bottom,
 * puts the cursor after the last character, and disables the field so it can't be edited.
 */
package app.dallavo

import android.util.Log
import android.view.View
import com.privatro.libaiperson.DallaVoMakeActivity
import com.belmevel.baselib.widgets.QuateTorPrinterEditText

class EditTextListener(private val activity: DallaVoMakeActivity) : QuateTorPrinterEditText.PrinterStepListener {
    override fun onPrintStarted() {}

    override fun onPrintFinished() {
        val d = activity
        d.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        d.etInput.setSelection(d.etInput.text.toString().length)
        Log.e("initBornState", "initBornState2: " )
        d.etInput.isEnabled = false
    }
}
