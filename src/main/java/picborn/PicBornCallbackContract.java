package picborn;

/** The screen a picture-making job reports back to (it shows and hides the loading view). */
public interface PicBornCallbackContract {
}
