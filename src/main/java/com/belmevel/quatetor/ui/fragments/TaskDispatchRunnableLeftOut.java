package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: TaskDispatchRunnable's first text of cases 13 and 23 and its case 24 (the music style popup has no request callback; nothing posts it); nothing calls it. */
final class TaskDispatchRunnableLeftOut {
    void left(PopPictureDetails pictureDetails, Object target) {
                // Saves the picture at picturePath under pictureName, passing true as the last
                // flag.
                ImageLoader.saveToAlbum(pictureDetails.context, pictureDetails.picturePath, pictureDetails.pictureName, true);
                int musicFlag = BeltaRaScriptAnswerActivity.dummyFlag;
        switch (1) {
            case 24:
                Toast.makeText(((PopMusicStyle.StyleRequestCallback) target).pop.context, HttpMsgConstant.NetworkError.msg, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
