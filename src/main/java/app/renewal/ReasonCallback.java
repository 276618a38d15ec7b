/*
 * Submit listener for the application-reason popup; it holds the renewal fragment that created it.
 */
package app.renewal;

import com.belmevel.quatetor.pop.PopApplicationReason;

public final class ReasonCallback implements PopApplicationReason.SubmitListener {
    public final RenewalFragment owner;

    public ReasonCallback(RenewalFragment renewalFragment) {
        owner = renewalFragment;
    }
}
