package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: TaskDispatchRunnable's first text of cases 13 and 23, which name members that exist nowhere; nothing calls it. */
final class TaskDispatchRunnableLeftOut {
    void left(PopPictureDetails pictureDetails) {
                // Saves the picture at picturePath under pictureName, passing true as the last
                // flag.
                ImageLoader.saveToAlbum(pictureDetails.context, pictureDetails.picturePath, pictureDetails.pictureName, true);
                int musicFlag = BeltaRaScriptAnswerActivity.dummyFlag;
    }
}
