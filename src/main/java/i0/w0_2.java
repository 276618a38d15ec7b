package i0;

import com.belmevel.baselib.pop.PopDeleteRemind;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;

/** Confirmed deletion of a recorded figure on the AI-person screen. */
public final class w0_2 implements PopDeleteRemind.ConfirmListener {
    public final DallaVoMakeActivity activity;
    public final DallaVoCharacterEntity character;

    public w0_2(DallaVoMakeActivity activity, DallaVoCharacterEntity character) {
        this.activity = activity;
        this.character = character;
    }

    @Override
    public void onConfirm() {
        activity.dallaVoDataViewModel.deleteCharacterTask(character.taskId, false);
    }
}
