/*
 * Edit-mode actions, including lifecycle hooks, by numeric id; id 6 is skipped, so from Exit on,
 * id no longer equals ordinal.
 */
package app.lorrotor;

public enum EditAction {
    DelItemsBack(0), DelAllBack(1), Eidt(2), CancelEdit(3), ChooseAll(4),
    CancelChooseAll(5), Exit(7), Refresh(8), onResume(9), onNewIntent(10), onKeyDown(11),
    DelBtnEnable(12), DelBtnNotEnable(13), ClickDelBtn(14), ShowEidtBtn(15);

    public int id;

    private EditAction(int id) {
        this.id = id;
    }

}
