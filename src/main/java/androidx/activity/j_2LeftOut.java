package androidx.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ralritra.adapter.RalriTraMkSameAdapter;
import androidx.transition.TransitionManager;
import app.core.AppContext;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.RetryDownloadCallback;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import app.guide.MivoViaTaskFragment;
import com.belmevel.quatetor.ui.fragments.GuideHideClickListener;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.manager.UserManage;
import java.util.List;

/**
 * Cases of j_2 that nothing in the tree starts and that name classes or members of another
 * version; moved here verbatim, out of the build (README).
 */
final class j_2LeftOut {
    void run(int a, Object b) {
        switch (a) {
            case 16:
                ((ExternalOpenManager) this.captured).callback.onComplete();
                return;
            case 17:
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.captured;
                aiFuncTestVideoScheduleActivity.updateTimeText();
                // The playback position and the progress bar are both reset to 0 after the time
                // text is updated.
                aiFuncTestVideoScheduleActivity.videoView.seekTo(0);
                aiFuncTestVideoScheduleActivity.progressClipView.progressBar.setProgress(0);
                return;
        }
    }
}
