/*
 * Acts as a TypingController.ScrollListener bound to a GuideAiStartLoadActivity; it stores the
 * activity and declares no methods beyond its constructor.
 */
package app.guide;

import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;
import com.belmevel.quatetor.utils.TypingController;

public final class AiStartLoadCallback implements TypingController.ScrollListener {

    public final GuideAiStartLoadActivity activity;

    public AiStartLoadCallback(GuideAiStartLoadActivity activity) {
        this.activity = activity;
    }


}
