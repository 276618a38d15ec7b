package callback;

/** Marks the AI music page as the receiver of a retry popup's cancel. */
public interface RetryCancelCallback {
}
