/*
 * Runs when a GuideLoadFragment's print text finishes. It makes the recycler view and the footer
 * layout visible and fades them in together, the recycler over 500 ms and the footer over 2000 ms.
 * It then sets the fragment as click listener of nextText, so that text reacts to clicks only
 * after printing has ended. The idle callback does nothing.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrintCompleteCallback implements QuateTorPrinterEditText.PrinterStepListener {
    public final GuideLoadFragment page;

    public PrintCompleteCallback(GuideLoadFragment page) {
        this.page = page;
    }

    @Override
    public final void onPrintIdle() {
    }

    @Override
    public final void onPrintFinished() {
        GuideLoadFragment self1 = page;
        Animation s1 = new AlphaAnimation(0f, 1f);
        s1.setDuration(500);
        ((RecyclerView) self1.binding.recyclerView).setVisibility(View.VISIBLE);
        ((RecyclerView) self1.binding.recyclerView).startAnimation(s1);

        GuideLoadFragment self2 = page;
        Animation s2 = new AlphaAnimation(0f, 1f);
        s2.setDuration(2000);
        self2.binding.footerLayout.setVisibility(View.VISIBLE);
        self2.binding.footerLayout.startAnimation(s2);
        self2.binding.nextText.setOnClickListener(self2);
    }
}
