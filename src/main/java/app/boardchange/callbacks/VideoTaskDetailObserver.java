/*
 * Interprets the raw JSON reply of the video task detail request. An empty reply gives a network
 * toast. A non-1 code shows the server message and closes the screen through closeAfterBorn. Code
 * 1 parses the result field into a MivoViaTaskDetailEntity, stores it on the activity, binds it to
 * the music and voice widget and refreshes the frame list.
 */
package app.boardchange.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class VideoTaskDetailObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity;

    public VideoTaskDetailObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String json = (String) o;
        int index = AiChangeBoardListActivityV2.defaultIndex;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(json);
            // getInteger is unboxed into an int, so the reply must contain a code field.
            int code = jsonObjectWrapper.getInteger("code");
            if (code != 1) {
                String msg = jsonObjectWrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                activity.closeAfterBorn();
            } else {
                String result = jsonObjectWrapper.getString("result");
                // The result field is itself a JSON string, which is parsed into the detail
                // entity.
                MivoViaTaskDetailEntity detail = android.support.v4.media.AppHelper.fromJson(MivoViaTaskDetailEntity.class, result);

                // The detail is stored on the activity before the widget is bound and the frame
                // list is refreshed.
                activity.taskDetail = detail;
                activity.binding.bgmVoiceSelectWidget.bindTaskDetail(detail);
                activity.refreshFrameList();
            }
        }

    }

}
