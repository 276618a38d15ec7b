/*
 * Keeps ListItems in insertion order without equals-duplicates; addUnique casts items to
 * ArrayList, so it needs the default constructor or an ArrayList passed in.
 */
package app.camera;

import items.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemList {
    public Serializable items;

    public ItemList() {
        this.items = new ArrayList();
    }

    public ItemList(Serializable serializable) {
        this.items = serializable;
    }

    public final void addUnique(ListItem listItem) {
        if (((ArrayList) this.items).contains(listItem)) {
            return;
        }
        ((ArrayList) this.items).add(listItem);
    }
}
