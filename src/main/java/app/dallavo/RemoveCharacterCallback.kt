/*
 * Removes the row whose task id is received and lets the activity restore the selection from the
 * adapter's items. It then refreshes the adapter and updates the points display. An empty id does
 * nothing.
 */
package app.dallavo

import com.privatro.libaiperson.DallaVoMakeActivity

class RemoveCharacterCallback(private val activity: DallaVoMakeActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val d = activity
        val taskId = value as String
        if (taskId.isEmpty()) {
            return
        }
        val position = d.rvAdapter.indexOfTaskId(taskId)
        val list = d.rvAdapter.items
        d.rvAdapter.removeItem(position)
        d.restoreSelectedCharacter(list)
        d.rvAdapter.refresh()
        d.updatePointsDisplay(d.rvAdapter.getSelectedItem())
    }
}
