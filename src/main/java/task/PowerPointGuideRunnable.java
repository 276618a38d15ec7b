/*
 * Runs one of several UI updates on an activity or fragment, chosen by kind; target is cast to the
 * class that kind needs, so a kind posted with the wrong target fails at the cast. Kinds 3 to 5
 * follow one pattern for three guide screens: cap the page, show that page's content, write the
 * "page of total" label and reveal the back controls past the first page. Kinds not listed, such
 * as 6, do nothing.
 */
package task;

import android.view.View;
import android.widget.Toast;

import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.quatetor.ui.guide.SecondAiMosaicEnhanceGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPhotoSingGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPowerPointGuideActivity;

/**
 * UI steps picked by kind, with a number (value) and a target:
 * 1 tells that the storyboard frame was refused as illegal; 2 redraws the picture row at value;
 * 3, 4, 5 show guide page value (kept inside the list) of the mosaic, photo-sing and PPT guides, with
 * the step label, and the back icon and animation after the first page; 7 loads music value.
 */
public final class PowerPointGuideRunnable implements Runnable {
    /**
     * Row position, guide page or music value, depending on kind.
     */
    public final int value;
    public final Object target;
    public final int kind;

    public PowerPointGuideRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Toast.makeText((AiChangeBoardListActivityV2) target, "内容违规，请修改后重试", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                ((AiDrawingFragment) target).picAdapter.notifyItemChanged(value);
                break;
            case 3: {
                SecondAiMosaicEnhanceGuideActivity activity = (SecondAiMosaicEnhanceGuideActivity) target;
                // Math.min caps the page at the last index: with 4 guides and value 6 the page is
                // 3 and the label reads 4 of 4.
                int page = Math.min(value, activity.guides.size() - 1);
                activity.showGuide(activity.guides.get(page));
                activity.binding.labelText.setText(activity.getString(R.string.number_label, String.valueOf(page + 1), String.valueOf(activity.guides.size())));
                // Uses the capped page, so the back controls match the page actually shown.
                showBack(activity.binding.imageView, activity.binding.animationView, page);
                break;
            }
            case 4: {
                SecondPhotoSingGuideActivity activity = (SecondPhotoSingGuideActivity) target;
                int page = Math.min(value, activity.guideFragments.size() - 1);
                activity.loadFragment(activity.guideFragments.get(page));
                activity.binding.labelText.setText(activity.getString(R.string.guide_title_format, String.valueOf(page + 1), String.valueOf(activity.guideFragments.size())));
                showBack(activity.binding.imageView, activity.binding.animationView, page);
                break;
            }
            case 5: {
                SecondPowerPointGuideActivity activity = (SecondPowerPointGuideActivity) target;
                int page = Math.min(value, activity.pageClasses.size() - 1);
                activity.showGuidePage((Class) activity.pageClasses.get(page));
                activity.binding.labelText.setText(activity.getString(2131951820, String.valueOf(page + 1), String.valueOf(activity.pageClasses.size())));
                showBack(activity.binding.imageView, activity.binding.animationView, page);
                break;
            }
            case 7:
                ((BeltaRaPlayActivity) target).loadMusic(value);
                break;
        }
    }

    /**
     * Only ever shows the two views; on page 0 it leaves them as they are, so hiding them on the
     * first page is up to the caller.
     */
    private static void showBack(View backIcon, View animation, int page) {
        if (page > 0) {
            backIcon.setVisibility(View.VISIBLE);
            animation.setVisibility(View.VISIBLE);
        }
    }
}
