/*
 * Builds an ACTION_PICK intent whose MIME type is the input string, and returns the picked item's
 * data Uri, or null when no intent comes back; the result code is not read.
 */
package app.photoselect;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.contract.IntentResultContract;

public final class PickMediaContract extends IntentResultContract<String, Uri> {
    @Override
    public final Intent createIntent(ComponentActivity componentActivity, Object obj) {
        String type = (String) obj;
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType(type);
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return intent == null ? null : intent.getData();
    }
}
