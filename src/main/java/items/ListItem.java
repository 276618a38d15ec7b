package items;

/** An entry of an ItemList, compared by equals. */
public interface ListItem {
}
