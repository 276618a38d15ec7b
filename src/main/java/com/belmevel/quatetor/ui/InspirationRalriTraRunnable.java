/*
 * A Runnable that, when run, passes the captured activity and text to the static
 * AiInspirationRalriTraActivity.showPicture.
 */
package com.belmevel.quatetor.ui;

public final class InspirationRalriTraRunnable implements Runnable {
    public final AiInspirationRalriTraActivity activity;
    public final String text;
    public InspirationRalriTraRunnable(AiInspirationRalriTraActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    
@Override
public final void run() {
        AiInspirationRalriTraActivity.showPicture(activity, text);
    }
}
