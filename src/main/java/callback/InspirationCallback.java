package callback;

/**
 * Marks the screen that takes a tapped idea theme (InspirationFragment2, registered in
 * UserManage.inspirationCallback); IdeaThemeFragment casts it back to that screen.
 */
public interface InspirationCallback {
}
