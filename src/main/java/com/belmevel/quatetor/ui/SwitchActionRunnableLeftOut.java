package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel$5;
import com.belmevel.libaimusic.pop.PopMusicStyle;
import com.belmevel.libaimusic.pop.PopMusicStyle$2;

/**
 * Cases of SwitchActionRunnable that nothing starts (no caller passes 15, 21, 22 or 23) and whose
 * targets (shrinker-made anonymous callbacks, a missing popup) are not in the tree. Kept verbatim;
 * nothing calls this class and it stays out of the build.
 */
final class SwitchActionRunnableLeftOut {
	static void run(int action, Object target) {
		switch (action) {
			case 15:
				ActionRouter router = (ActionRouter) target;
				router.route();
				break;

			case 21:
				LorveBexViewModel.MuscleCallback muscleCallback = (LorveBexViewModel.MuscleCallback) target;
				muscleCallback.outer.finishLiveData.postValue(Boolean.TRUE);
				break;

			case 22:
				LorveBexViewModel$5 resultCallback = (LorveBexViewModel$5) target;
				String text = null;
				resultCallback.outer.resultLiveData.postValue(text);
				break;

			case 23:
				PopMusicStyle$2 styleCallback = (PopMusicStyle$2) target;
				PopMusicStyle popMusicStyle = styleCallback.popMusicStyle;
				popMusicStyle.refreshView();
				break;
		}
	}
}
