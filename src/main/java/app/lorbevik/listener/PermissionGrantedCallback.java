/*
 * Starts recording in SoundRecordActivity when the permission popup reports a confirmation through
 * onConfirm2, the only listener method this class overrides.
 */
package app.lorbevik.listener;

import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.libaibless.ui.SoundRecordActivity;

public class PermissionGrantedCallback implements PopFuncUsePerm.FuncUsePermListener {
    public final SoundRecordActivity activity;

    public PermissionGrantedCallback(SoundRecordActivity soundRecordActivity) {
        this.activity = soundRecordActivity;
    }

    @Override
    public void onConfirm2() {
        this.activity.startRecording();
    }
}
