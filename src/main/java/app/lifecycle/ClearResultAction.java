package app.lifecycle;

/**
 * Run through postToUi after onFailed. It passes null to uploadResult.postValue, so observers see no
 * result.
 */
public final class ClearResultAction implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        parent.uploader.uploadResult.postValue(null);
        return null;
    }

    public final ImageAuditUploader.ImageAuditCallback parent;

    public ClearResultAction(ImageAuditUploader.ImageAuditCallback parent) {
        this.parent = parent;
    }
}
