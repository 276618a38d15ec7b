package callback;

/** An image-to-video page that can be handed a prompt to put in its input. */
public interface ImgVideoModePage {
    void onPromptSet(String prompt);
}
