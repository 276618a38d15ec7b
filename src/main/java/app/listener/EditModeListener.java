package app.listener;

/** The history pager's edit bar, driven by the history list that is shown. */
public interface EditModeListener {
    void setEditButtonVisible(boolean visible);

    void setDeleteEnabled(boolean enabled);

    void setAllSelected(boolean allSelected);

    void exitEditMode();
}
