package app.callback;

/** A history list under the pager's edit bar: delete the picked items, enter or leave editing. */
public interface DeleteCallback {
    void onDelete();

    default void onEditModeChanged(boolean editing) {
    }

    default void onSelectAllChanged(boolean allSelected) {
    }
}
