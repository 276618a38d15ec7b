package app.board;

/** What the AI assistant page tells its chat page: edit-mode steps, a running reply, or a tab jump. */
public enum BoardInfo {
    Eidt, CancelEdit, ChooseAll, CancelChooseAll, Exit, Making, toAiTool, toLifeHelp
}
