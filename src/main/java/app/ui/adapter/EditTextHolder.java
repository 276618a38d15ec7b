/*
 * Holds one EditText in an object typed as a ChatWordAdapter.WordSelectListener; it declares no
 * methods of its own.
 */
package app.ui.adapter;

import android.widget.EditText;

public final class EditTextHolder implements ChatWordAdapter.WordSelectListener {

    public final EditText editText;

    public EditTextHolder(EditText editText) {
        this.editText = editText;
    }

}
