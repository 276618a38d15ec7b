/*
 * Confirm listener for the delete-reminder popup. It asks the AI-person screen's view model to
 * delete the chosen figure's task by taskId, passing false as the second argument.
 */
package i0;

import com.belmevel.baselib.pop.PopDeleteRemind;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;

/** Confirmed deletion of a recorded figure on the AI-person screen. */
public final class FigureDeleteConfirm implements PopDeleteRemind.ConfirmListener {
    public final DallaVoMakeActivity activity;
    /**
     * The figure captured when the popup was created. Its taskId is read only at confirm time.
     */
    public final DallaVoCharacterEntity character;

    public FigureDeleteConfirm(DallaVoMakeActivity activity, DallaVoCharacterEntity character) {
        this.activity = activity;
        this.character = character;
    }

    @Override
    public void onConfirm() {
        activity.dallaVoDataViewModel.deleteCharacterTask(character.taskId, false);
    }
}
