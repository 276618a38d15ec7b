/*
 * Reacts to every edit of the prompt input. It counts characters with whitespace removed, toggles
 * the clear button, shows the count against the 500 limit and decides whether the generate button
 * is enabled. The funnel event is reported only on the first change this watcher instance sees.
 */
package app.dallavo

import android.text.Editable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.text.TextWatcherAdapter
import com.privatro.libaiperson.DallaVoMakeActivity
import com.belmevel.baselib.R
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.utils.FunnelEventReporter
import java.util.Locale

/**
 * 输入框文字监听器
 *
 * 更新清除按钮、字数提示与生成按钮状态，首次输入时上报一次事件。
 */
class TextLimitWatcher(
    private val activity: DallaVoMakeActivity
) : TextWatcherAdapter() {

    private var eventSent = false

    override fun afterTextChanged(editable: Editable?) {
        val removeWhitespace = UserManage.removeWhitespace(editable?.toString())
        val length = removeWhitespace.length
        if (length > 0) {
            activity.tvClear.visibility = View.VISIBLE
        } else {
            activity.tvClear.visibility = View.GONE
        }
        // For example, 37 counted characters produce "37/500".
        val format = String.format(Locale.CHINA, "%s/500", length.toString())
        if (length > 500) {
            val spannableString = SpannableString("")
            val textView = activity.tvInputLimit
            val limitText = SpannableString(format)
            val substring = length.toString()
            val colorSpan = ForegroundColorSpan(activity.getColor(R.color.color_A92929))
            // 超出上限时把当前字数标红
            val index = format.indexOf(substring)
            if (index != -1) {
                limitText.setSpan(colorSpan, index, substring.length + index, 17)
            }
            textView.text = limitText
            activity.disableBornButton()
        } else {
            activity.tvInputLimit.text = format
            val characterEntity = activity.rvAdapter.getSelectedItem()
            // Mode 1 needs a selected item in rvAdapter, and mode 2 needs preCharacterResult;
            // other modes skip both checks. After that, 20 to 500 counted characters enable the
            // button.
            if ((activity.createMode != 1 || characterEntity != null) &&
                (activity.createMode != 2 || activity.preCharacterResult != null)
            ) {
                if (length < 20) {
                    activity.disableBornButton()
                } else {
                    activity.enableBornButton()
                }
            } else {
                activity.disableBornButton()
            }
        }
        // The flag belongs to this instance, so a newly created watcher reports the event again.
        if (!eventSent) {
            activity.eventUtils.reportEvent(2, FunnelEventReporter.dallaVoFunnelId)
            eventSent = true
        }
    }
}
