/*
 * Upgrade callback handed to the free-update popup; it holds the renewal fragment that opened it.
 */
package app.renewal;

import com.belmevel.quatetor.pop.PopFreeUpdateVip;

public final class FreeUpdateCallback implements PopFreeUpdateVip.UpgradeCallback {
    public final RenewalFragment owner;

    public FreeUpdateCallback(RenewalFragment renewalFragment) {
        owner = renewalFragment;
    }
}
