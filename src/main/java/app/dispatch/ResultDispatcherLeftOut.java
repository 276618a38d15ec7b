package app.dispatch;

import com.privatro.libaiperson.RecordVideoActivity;
import com.privatro.libaiperson.entities.AiRecordTipEntity;
import db.RecordTipDefaults;
import java.util.Arrays;

/** Lines moved out of the class of the same name: cases and callbacks that only served library internals (CameraX, media3, material copies) or paths nothing starts, and decompiler leftovers. Nothing calls this; it stays out of the build. */
final class ResultDispatcherLeftOut {
    final void leftOut(Object target, Object argument) {
                int DEFAULT_TYPE = QuateTorExploreFragment.DEFAULT_TYPE;
                int ZERO_VALUE = AiDrawingFragment.ZERO_VALUE;
                int RESULT_NONE = TransferVipActivity.RESULT_NONE;
                int MODE_NONE = AiSelreRenFragment.MODE_NONE;
        switch (0) {
            case 0:
                ((CameraStateSource.ForwardingLiveData) this.target).setValue(v);
                return;
            case 1: {
                String name = (String) v;
                RecordVideoActivity recordActivity = (RecordVideoActivity) this.target;
                int DEFAULT_STATE = RecordVideoActivity.DEFAULT_STATE;
                JsonParser jsonParser = new JsonParser();
                // v is a JSON string. When the parsed code is not 1, the built-in tip JSON below
                // replaces the server response.
                AiRecordTipEntity mAiRecordTipEntity = (AiRecordTipEntity) jsonParser.fromJson(AiRecordTipEntity.class, name);
                if (mAiRecordTipEntity.getCode().intValue() != 1) {
                    RecordTipDefaults.Companion companion = RecordTipDefaults.Companion;
                    String json = "{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}";
                    mAiRecordTipEntity = (AiRecordTipEntity) jsonParser.fromJson(AiRecordTipEntity.class, json);
                }
                recordActivity.hideLoading();
                // Tips are separated by blank lines. The built-in text splits into three entries.
                String[] split = mAiRecordTipEntity.getResult().getText().split("\n\n");
                recordActivity.tipAdapter.C(Arrays.asList(split));
                return;
            }
        }
    }
}
