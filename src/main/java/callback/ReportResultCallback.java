package callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.pop.PopIllegalReport;

/**
 * Hands a picture picked for an illegal-content report back to its popup; a cancelled pick is
 * ignored.
 */
public final class ReportResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PopIllegalReport report;

    public ReportResultCallback(PopIllegalReport report) {
        this.report = report;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            report.handlePickedImage(result.getData());
        }
    }
}
