/*
 * Holds one constant integer identifier; the private constructor prevents instances.
 */
package androidx.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131364830;

    private R$id() {
    }
}
