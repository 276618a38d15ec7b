/*
 * Keeps the GuideActivity passed in as activity, for use as a PopAiTypeTest dismiss listener; it
 * declares no methods here.
 */
package app.guide;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.test.PopAiTypeTest;

public final class GuideActivityCallback implements PopAiTypeTest.PopDismissListener {

    public final GuideActivity activity;

    public GuideActivityCallback(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }
}
