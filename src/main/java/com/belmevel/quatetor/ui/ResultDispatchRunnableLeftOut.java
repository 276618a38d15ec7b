package com.belmevel.quatetor.ui;

import android.widget.Toast;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaimusic.pop.PopMusicStyle$2;

/**
 * A case of ResultDispatchRunnable that no caller passes (10) and whose target, a callback of the
 * missing music-style popup, is not in the tree. Kept verbatim; nothing calls this class.
 */
final class ResultDispatchRunnableLeftOut {
    static void run(int kind, Object target, Object payload) {
        switch (kind) {
            case 10:
                PopMusicStyle$2 pop2 = (PopMusicStyle$2) target;
                HttpResult caUserInfoResult2 = (HttpResult) payload;
                // Shows the message carried by the HttpResult.
                Toast.makeText(pop2.pop.context, caUserInfoResult2.msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
