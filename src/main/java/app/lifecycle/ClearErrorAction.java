package app.lifecycle;

/**
 * Run through runOnMain when the audit response cannot be parsed. It passes null to
 * uploadResult.k.
 */
public final class ClearErrorAction implements kotlin.jvm.functions.Function0 {

    @Override
    public final Object invoke() {
        parent.uploader.uploadResult.k(null);
        return null;
    }

    public final ImageAuditUploader.ImageAuditCallback parent;

    public ClearErrorAction(ImageAuditUploader.ImageAuditCallback parent) {
        this.parent = parent;
    }
}
