package androidx.core.content.res;

import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.SecondLorbeVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPersonGuideActivity;

/**
 * App-made delayed step of a guide, keyed by kind: 3 shows the current step of
 * SecondLorbeVikGuideActivity, 4 that of SecondPersonGuideActivity. Past step 0 the back icon and
 * the animation show.
 */
public final class a_2 implements Runnable {
    public final int arg;
    public final Object target;
    public final int kind;

    public a_2(int arg, Object target, int kind) {
        this.arg = arg;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                SecondLorbeVikGuideActivity a = (SecondLorbeVikGuideActivity) target;
                if (arg > 0) {
                    a.binding.imageView.setVisibility(View.VISIBLE);
                    a.binding.animationView.setVisibility(View.VISIBLE);
                }
                a.binding.labelText.setText(a.getString(R.string.number_label, String.valueOf(a.index + 1), String.valueOf(a.guides.size())));
                a.showGuide(a.guides.get(a.index));
                break;
            }
            case 4: {
                SecondPersonGuideActivity a = (SecondPersonGuideActivity) target;
                if (arg > 0) {
                    a.binding.coverImage.setVisibility(View.VISIBLE);
                    a.binding.cardContainer.setVisibility(View.VISIBLE);
                }
                a.binding.titleText.setText(a.getString(R.string.guide_title_format, String.valueOf(a.currentIndex + 1), String.valueOf(a.guideFragments.size())));
                a.loadFragment(a.guideFragments.get(a.currentIndex));
                break;
            }
            default:
                break;
        }
    }
}
