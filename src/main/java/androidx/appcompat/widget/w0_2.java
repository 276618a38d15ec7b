package androidx.appcompat.widget;

import android.view.View;

import com.privatro.libaiperson.DallaVoMakeActivity;

/** AI-person screen (kind 18): generated copy that failed the word check is cleared. */
public final class w0_2 implements Runnable {
    public final DallaVoMakeActivity activity;

    public w0_2(int kind, DallaVoMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.etInput.setText("");
        activity.viewBinding.tvAiCreatea.setVisibility(View.VISIBLE);
    }
}
