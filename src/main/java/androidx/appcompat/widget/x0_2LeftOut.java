package androidx.appcompat.widget;

import com.belmevel.quatetor.ui.AmendFramesActivity;

/** Left out of the build: case 26 of x0_2, posted only by AmendFramesActivity, an old-variant screen that nothing starts. */
final class x0_2LeftOut {
    private int id;
    private Object target;
    void run() {
        switch (id) {
            case 26:
                ((AmendFramesActivity) target).networkRemindPop.dismiss();
                break;
        }
    }
}
