package picker;

/**
 * An entry of a picker wheel: the text it shows.
 */
public interface PickerViewData {
    String getPickerViewText();
}
