package app.lifecycle;

import org.json.JSONObject;

/**
 * Run through postToUi with the parsed "result" object, which it passes to uploadResult.postValue.
 */
public final class PostResultAction implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        parent.uploader.uploadResult.postValue(resultJson);
        return null;
    }

    public final ImageAuditUploader.ImageAuditCallback parent;
    public final JSONObject resultJson;

    public PostResultAction(ImageAuditUploader.ImageAuditCallback parent, JSONObject resultJson) {
        this.parent = parent;
        this.resultJson = resultJson;
    }
}
