/*
 * Runs one short main-thread step picked by id on the target it was built with: most ids show a
 * Chinese error or hint toast on an activity, while 26 closes a popup and 29 leaves edit mode.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.quatetor.ui.AmendFramesActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

/**
 * Shrinker-made group of UI-thread steps (the app's own code), chosen by id; target is what the
 * step works on. Ids used by other callers are added here by their owners.
 */
public final class x0_2 implements Runnable {
    private final int id;
    private final Object target;

    public x0_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void run() {
        // The target must have the type its id expects, or the cast throws ClassCastException;
        // unknown ids do nothing.
        switch (id) {
            case 19:
                Toast.makeText((Activity) target, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                break;
            case 21:
                Toast.makeText((Activity) target, "删除失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                break;
            case 23:
                ((BaseBindActivity<?>) target).hideLoading();
                Toast.makeText((Activity) target, "文案检测失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 25:
                Toast.makeText((Activity) target, "视频加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                ((AmendFramesActivity) target).networkRemindPop.dismiss();
                break;
            case 27:
                Toast.makeText((Activity) target, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                break;
            case 29:
                ((AiDrawingFragment.StyleConfigListener) target).fragment.exitEditMode();
                break;
            default:
                break;
        }
    }
}
