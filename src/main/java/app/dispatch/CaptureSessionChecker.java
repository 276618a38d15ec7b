/*
 * Construction fails with IllegalArgumentException unless the passed fragment's state is 5, then
 * takes an unmodifiable copy of the configs list.
 */
package app.dispatch;

import androidx.core.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;

public final class CaptureSessionChecker {
    /**
     * The message string is built before the check runs, so the state formatter is called even
     * when the state is 5.
     */
    public CaptureSessionChecker(AiVoiceDubFragment aiVoiceDubFragment, ArrayList configs) {
        // State 5 is the OPENED state.
        Preconditions.checkArgument(aiVoiceDubFragment.state == 5, "CaptureSession state must be OPENED. Current state:" + android.support.v4.media.AppHelper.o(aiVoiceDubFragment.state));
        Collections.unmodifiableList(new ArrayList(configs));
    }
}
