package app.photoselect2;

/**
 * Bottom strip of the picture preview; a removal click is handed to the listener.
 */
public class BottomPreviewAdapter {
    public OnItemRemoveListener listener;

    public interface OnItemRemoveListener {
        void itemRemove(int position);
    }
}
