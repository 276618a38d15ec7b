package com.belmevel.quatetor.ui.test;

import audio.AudioPermissionCallback;
import audio.AudioPickCallback;
import callback.IndexedResultCallback;

/** Left out of the build: FuncTestActivity's imports of callbacks that nothing in it uses and that exist nowhere. */
final class FuncTestActivityLeftOut {
}
