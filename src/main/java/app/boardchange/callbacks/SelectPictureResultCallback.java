/*
 * Handles the result of a storage permission request by checking the permission state again
 * through PermissionUtils. Depending on that state, it either opens the picture picker for the
 * activity's selected frame or records that permission was denied.
 */
package app.boardchange.callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;

import java.util.Map;

import app.lorrotor.HomeTab;
import app.json.JsonParser;
public final class SelectPictureResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final AiChangeBoardListActivityV2 activity;

    public SelectPictureResultCallback(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> resultMap) {
        // 检查存储权限的状态
        int state = PermissionUtils.checkStoragePermission(this.activity);
        // The granted map is not read; the state is queried afresh. States 1 and 2 both open the
        // picker, 3 records the denial, and any other value does nothing.
        if (state == 1 || state == 2) {
            // The selected frame is sent to the picker as JSON together with the AI_VIDEO tab id,
            // so selectedFrame should be set before the permission request.
            SelectPictureActivity.start(this.activity, JsonParser.toJson(this.activity.selectedFrame), HomeTab.AI_VIDEO.id, this.activity);
        } else if (state == 3) {
            SpConfig.markStorePermissionDenied();
        }
    }
}
