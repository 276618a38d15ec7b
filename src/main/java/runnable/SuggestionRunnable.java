/*
 * For kind 6, binds the suggestion list into the chat adapter's footer for the given holder. Other
 * kinds do nothing.
 */
package runnable;

import java.util.List;

import app.base.ViewHolder;
import com.belmevel.quatetor.ui.fragments.AiChatFragment;

/** Shows the recommended follow-up questions under an answer (kind 6: the chat fragment's footer). */
public final class SuggestionRunnable implements Runnable {
    /**
     * Only read for kind 6, where it is cast to AiChatFragment; an owner of any other type there
     * throws ClassCastException.
     */
    public final Object owner;
    public final List<String> suggestions;
    public final ViewHolder holder;
    public final int kind;

    public SuggestionRunnable(Object owner, List<String> suggestions, ViewHolder holder, int kind) {
        this.owner = owner;
        this.suggestions = suggestions;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            ((AiChatFragment) owner).dialogueAdapter.bindFooter(suggestions, holder);
        }
    }
}
