package androidx.core.content.res;

import android.view.View;
import android.widget.Toast;

import com.belmevel.libaimusic.ui.BeltaRaPlayActivity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.guide.SecondLorbeVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondPersonGuideActivity;

/**
 * App-made UI step keyed by kind: 1 tells that frame arg of AiChangeBoardHistoryActivity failed,
 * 3 shows the current step of SecondLorbeVikGuideActivity, 4 that of SecondPersonGuideActivity
 * (past step 0 the back icon and the animation show), 5 hands the song arg, played from local data,
 * to BeltaRaPlayActivity's pages and ends its loading.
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
            case 1:
                Toast.makeText((AiChangeBoardHistoryActivity) target, "第" + arg + "幕图片生成失败，请重新生成", Toast.LENGTH_SHORT).show();
                break;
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
            case 5: {
                // The song arg now plays: the disc and words pages show it.
                BeltaRaPlayActivity a = (BeltaRaPlayActivity) target;
                a.viewModel.musicIdLiveData.setValue(arg);
                a.hideLoading();
                break;
            }
            default:
                break;
        }
    }
}
