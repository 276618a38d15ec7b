package app.lifecycle;

/**
 * Run through postToUi when the audit response cannot be parsed. It passes null to
 * uploadResult.postValue.
 */
public final class ClearErrorAction implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        parent.uploader.uploadResult.postValue(null);
        return null;
    }

    public final ImageAuditUploader.ImageAuditCallback parent;

    public ClearErrorAction(ImageAuditUploader.ImageAuditCallback parent) {
        this.parent = parent;
    }
}
