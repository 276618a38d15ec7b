package androidx.appcompat.app;

/**
 * Shared holder picked by kind; kind 5 is the chat question blacklist (questions answered with a
 * fixed reply instead of a request). The release build's list is not in the source, so it is empty.
 */
public final class QuestionBlacklist {
    public static QuestionBlacklist instance;
    public final Object questions;

    public QuestionBlacklist(int kind) {
        this.questions = kind == 5 ? new String[0] : null;
    }
}
