package com.belmevel.quatetor.ui.test;

/** Left out of the build: AiDeepSeekFuncTestActivity's trailing contract arguments of its first launcher calls (the contract now comes first). */
final class AiDeepSeekFuncTestActivityLeftOut {
    void left() {
        h0(null
                , pictureRequest
        );
        h0(null
                , permissionRequest
        );
    }
}
