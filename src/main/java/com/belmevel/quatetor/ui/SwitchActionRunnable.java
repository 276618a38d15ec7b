/*
 * Runs one of many small tasks selected by an action code, casting the stored target to the type
 * that code expects. Cases update views, start fade animations, show toasts, send a form POST,
 * load images from MediaStore, reset a history list or post LiveData values. If a target's type
 * does not match its code, the cast throws ClassCastException. Codes without a case, such as 15 or
 * 21 to 23, fall to the default branch, which casts the target to the play-video activity.
 */
package com.belmevel.quatetor.ui;

import app.guide.AiSelectFragment2;
import app.guide.GuideAnimEndListener;
import app.guide.GuideCardFragment;
import app.guide.GuideCheckFragment;
import app.guide.HideOnEndListener;
import app.guide.GuideTextFragment;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.quatetor.ui.guide.SecondMusicGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondZaltaRelGuideActivity;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.quatetor.viewmodel.LoggingForwardCallback;
import com.belmevel.quatetor.viewmodel.SimpleResultViewModel;
import com.belmevel.baselib.base.BaseBindVmActivity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.BigModelResultCallback;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.TaskDispatcher;
import com.belmevel.baselib.utils.UiSwitchRunnable;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;
import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;
import com.belmevel.libimgvideo.viewmodel.DeleteHistoryCallback;
import com.belmevel.libpicdance.ui.FuncTestAnimMakeActivity;
import com.belmevel.libpicdance.viewmodel.SubmitTaskCallback;
import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;
import app.base.BaseRecyclerAdapter;
import app.core.AppContext;
import app.imghistory.AiImgVideoHistoryFragment;
import bless.ui.BlessVoiceDialog;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.Request;

import razerdp.basepopup.BasePopupWindow;

public final class SwitchActionRunnable implements Runnable {
	/**
	 * Picks the branch in run, and with it the type the target must have.
	 */
	public final int action;
	/**
	 * Held as Object and cast in run to the type each case needs.
	 */
	public final Object target;

	public SwitchActionRunnable(int action, final Object target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void run() {
		final int action = this.action;
		final Object target = this.target;
		switch (action) {
			case 0:
				CustomerServiceActivity.JsBridge jsBridge = (CustomerServiceActivity.JsBridge) target;
				// The toast uses AppContext's current activity as its context, not the cast
				// bridge.
				Toast.makeText(AppContext.getCurrentActivity(), "未安装微信，无法添加客服微信", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				VipPayActivity barrageCallback = (VipPayActivity) target;
				// GONE also removes the barrage widget from the pay page's layout.
				barrageCallback.binding.barrageWidget.setVisibility(View.GONE);
				break;
			case 2:
				AiChangeBoardListActivityV2 boardListActivity = (AiChangeBoardListActivityV2) target;
				// A failed frame: the preview's failed panel (with its retry) shows in place of the spinner, picture and video.
				boardListActivity.findViewById(2131361956).setVisibility(View.GONE);
				boardListActivity.binding.secondLayout.setVisibility(View.VISIBLE);
				boardListActivity.findViewById(2131363222).setVisibility(View.GONE);
				boardListActivity.videoView.setVisibility(View.GONE);
				boardListActivity.imageView.setVisibility(View.GONE);
				break;
			case 3:
				GuideActivity guideActivity = (GuideActivity) target;
				ViewAnimatorHelper guideAnimator = new ViewAnimatorHelper();
				guideAnimator.init(guideActivity);
				guideAnimator.target = guideActivity.binding.introLayout;
				// Fades the intro image from fully opaque to transparent over 200 ms. The listener is
				// assigned before startAnimation so it is attached while the fade runs.
				guideAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
				guideAnimator.listener = new GuideAnimEndListener(guideActivity);
				guideAnimator.startAnimation(0);
				break;
			case 4:
				GuideCardFragment cardFragment = (GuideCardFragment) target;
				// Simulates a tap, so the button's own click listener runs as if the user pressed
				// it.
				cardFragment.binding.rightButton.performClick();
				break;
			case 5:
				GuideTextFragment textFragment = (GuideTextFragment) target;
				ViewAnimatorHelper textAnimator = new ViewAnimatorHelper();
				textAnimator.init(textFragment.context);
				textAnimator.target = textFragment.binding.lottieView;
				// Same 200 ms opaque-to-transparent fade as case 3, applied to the Lottie view,
				// with LottieEndListener set before the start.
				textAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
				textAnimator.listener = new GuideTextFragment.LottieEndListener(textFragment);
				textAnimator.startAnimation(0);
				break;
			case 6:
				AiSelectFragment2 selectFragment = (AiSelectFragment2) target;
				selectFragment.playVisibleVideos();
				break;
			case 7:
				GuideCheckFragment checkFragment = (GuideCheckFragment) target;
				ViewAnimatorHelper checkAnimator = new ViewAnimatorHelper();
				checkAnimator.init(checkFragment.context);
				// Repeats the 200 ms fade on the check animation view, with HideOnEndListener
				// attached before startAnimation.
				checkAnimator.target = (LottieAnimationView) checkFragment.binding.animationView;
				checkAnimator.addAlphaAnimator(200, 1.0f, 0.0f);
				checkAnimator.listener = new HideOnEndListener(checkFragment);
				checkAnimator.startAnimation(0);
				break;
			case 8:
				SecondMusicGuideActivity.BackPressCallback musicGuideCallback = (SecondMusicGuideActivity.BackPressCallback) target;
				// Shows a fixed short toast with the owning guide activity as its context; cases 8
				// and 9 differ only in the callback type they cast to.
				Toast.makeText(musicGuideCallback.outer, "再按一次退出", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				SecondZaltaRelGuideActivity.BackPressCallback zaltaRelGuideCallback = (SecondZaltaRelGuideActivity.BackPressCallback) target;
				Toast.makeText(zaltaRelGuideCallback.outer, "再按一次退出", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				SimpleResultViewModel viewModel = (SimpleResultViewModel) target;
				// getClass() here only makes a null view model fail at once with
				// NullPointerException.
				viewModel.getClass();
				try {
					String param = AttributionHelper.getAcsParam();
					// Builds a multipart form with an app code and the attribution parameter,
					// posts it asynchronously, and hands the reply to LoggingForwardCallback.
					final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
					builder.addFormDataPart("appCode", "quatetor");
					builder.addFormDataPart("param", param);
					final MultipartBody paramBody = builder.build();
					final String APP_URL = "https://app.example/papp/aifunctiontab";
					final Request request = new Request.Builder().url(APP_URL).post(paramBody).build();
					DataService
							.getOkHttpClient()
							.newCall(request)
							.enqueue(new LoggingForwardCallback(viewModel));
				} catch (Exception e) {
					// If building or enqueuing throws, observers receive null instead of a result.
					viewModel.resultLiveData.postValue(null);
					e.printStackTrace();
				}
				break;
			case 11:
				QuateTorBgmVoiceSelectWidget voiceSelectWidget = (QuateTorBgmVoiceSelectWidget) target;
				// INVISIBLE keeps the icon's space in the layout, unlike GONE.
				voiceSelectWidget.binding.voiceIcon.setVisibility(View.INVISIBLE);
				break;
			case 12:
				QuateTorSubGiftAnimWidget giftWidget = (QuateTorSubGiftAnimWidget) target;
				// Made visible first so the fade-in from alpha 0 can be seen.
				giftWidget.binding.countText.setVisibility(View.VISIBLE);
				ViewAnimatorHelper animator = new ViewAnimatorHelper();
				animator.init(giftWidget.context);
				animator.target = giftWidget.binding.countText;
				// Fades the count text from 0 to 1 over 200 ms and adds a 500 ms scale animation;
				// the linear interpolator is set before startAnimation.
				animator.addAlphaAnimator(200, 0, 1);
				animator.addScaleAnimator(500, 1, 1.1f, 1.1f, 1f);
				animator.interpolator = new LinearInterpolator();
				animator.startAnimation(0);
				break;
			case 13:
				BaseBindVmActivity bindActivity = (BaseBindVmActivity) target;
				Intrinsics.checkNotNullParameter(bindActivity, "this$0");
				BasePopupWindow loadingView = bindActivity.loadingView;
				// An unassigned loadingView makes Intrinsics throw
				// UninitializedPropertyAccessException, so dismiss is reached only when a popup
				// exists.
				if (loadingView == null) {
					Intrinsics.throwUninitializedPropertyAccessException("loadingView");
					throw null;
				}
				loadingView.dismiss();
				break;
			case 14:
				BigModelResultCallback functionCallback = (BigModelResultCallback) target;
				// getClass() throws if the held view is null; otherwise a fixed toast is shown on
				// AppContext's current activity.
				functionCallback.callbackHolder.view.getClass();
				Toast.makeText(AppContext.getCurrentActivity(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			case 16:
				TaskDispatcher loader = (TaskDispatcher) target;
				Cursor cursor = null;
				try {
					try {
						// Queries all external images, newest first by date_added. Each row
						// becomes a LocalPictureVideoResult appended to loader.pendingTasks.
						cursor = loader.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added DESC");
						if (cursor != null) {
							int columnCount = cursor.getColumnCount();
							int rowCount = cursor.getCount();
							while (cursor.moveToNext()) {
								// Columns are looked up by name on every row. A missing column
								// throws IllegalArgumentException, which the inner catch logs,
								// ending the loop early but still notifying the handler.
								int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
								String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
								String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
								long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
								long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
								String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
								long imageId = cursor.getLong(idColumn);
								Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
								ArrayList items = NetworkUtils.items;
								// Formats the DATE_TAKEN milliseconds as yyyy-MM-dd HH:mm:ss in
								// the device's default time zone.
								String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(dateTaken));
								LocalPictureVideoResult result = new LocalPictureVideoResult();
								// pId comes from loader.taskCount, which grows by one per row, so ids
								// stay distinct across repeated loads by the same loader.
								result.pId = loader.taskCount;
								result.fileName = title;
								result.size = size;
								result.filePath = data;
								result.uri = uri;
								result.date = timeString;
								loader.pendingTasks.add(result);
								loader.taskCount = loader.taskCount + 1;
							}
						} else {
							// 查询结果为空时不通知 handler
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Throwable e) {
					// For a throwable not caught as Exception, the cursor is closed before it
					// propagates.
					if (cursor != null) {
						cursor.close();
					}
					throw e;
				}
				if (cursor != null) {
					cursor.close();
				}
				// With a handler set, it sends message 1 if any tasks are pending and 0 if none.
				// Reversing the whole list turns this query's newest-first order around: rows
				// dated 10:00 then 09:00 are added in that order and leave as 09:00 then 10:00.
				if (loader.handler != null) {
					int size = loader.pendingTasks.size();
					if (loader.pendingTasks.size() > 0) {
						Collections.reverse(loader.pendingTasks);
						loader.handler.sendEmptyMessage(1);
					} else {
						loader.handler.sendEmptyMessage(0);
					}
				}
				break;
			case 17:
				QuateTorPrinterEditText.PrintTask.FinishTask finishTask = (QuateTorPrinterEditText.PrintTask.FinishTask) target;
				// Sets the edit text to its whole fullText first, then calls onPrintFinished if a
				// listener is set.
				finishTask.owner.outer.setText(finishTask.owner.outer.fullText.toString());
				QuateTorPrinterEditText.OnPrintListener printListener = finishTask.owner.outer.printListener;
				if (printListener != null) {
					printListener.onPrintFinished();
				}

				break;
			case 18:
				QuateTorVoiceButton voiceButton = (QuateTorVoiceButton) target;
				// Delegates to the button's recordUtils to end the recording.
				voiceButton.recordUtils.stopRecordAudio();
				break;


			case 19:
				BlessVoiceDialog voiceDialog = (BlessVoiceDialog) target;
				// Only shows the loading layout; this case never hides it.
				voiceDialog.loadingLayout.setVisibility(View.VISIBLE);
				break;

			case 20:
				LorbeVikPlayActivity blessPlayActivity = (LorbeVikPlayActivity) target;
				View progressLayout = blessPlayActivity.fastProgressLayout;
				// The progress layout may be null, so it is hidden only when present.
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}
				break;



			case 24:
				BeltaRaFragment musicFragment = (BeltaRaFragment) target;
				// The send button label follows the widget's words mode. Then both mode
				// checkboxes, the send button and the input are enabled again, and the input
				// refreshes its state.
				if (musicFragment.editWidget.getIsMusicWithWordsMode()) {
					musicFragment.sendButton.setText(R.string.string_use_inspiration_born_song_words);
				} else {
					musicFragment.sendButton.setText(R.string.string_use_idea_born_music_without_words);
				}
				BeltaRaEditWidget beltaRaEditWidget = musicFragment.editWidget;
				beltaRaEditWidget.wordsModeCheckBox.setEnabled(true);
				beltaRaEditWidget.ideaModeCheckBox.setEnabled(true);
				musicFragment.sendButton.setEnabled(true);
				musicFragment.inputText.setWidgetEditable(true);
				musicFragment.inputText.refreshState();
				break;

			case 25:
				AiImgVideoHistoryFragment historyFragment = (AiImgVideoHistoryFragment) target;
				BaseRecyclerAdapter historyAdapter = historyFragment.adapter;
				// Gives the adapter a new empty list instead of clearing the old one, then
				// notifies the adapter. ReloadRunnable is posted through the recycler view, so it
				// runs on a later pass of the UI thread.
				List data = new ArrayList();
				historyAdapter.getClass();
				historyAdapter.items = data;
				historyFragment.adapter.notifyDataChanged();
				historyFragment.recyclerView.post(new AiImgVideoHistoryFragment.ReloadRunnable(historyFragment));
				break;

			case 26:
				DeleteHistoryCallback deleteCallback = (DeleteHistoryCallback) target;
				// postValue lets this run off the main thread; observers see TRUE on a later
				// main-thread pass.
				deleteCallback.viewModel.deletedLiveData.postValue(Boolean.TRUE);

				break;

			case 27:
				FuncTestAnimMakeActivity animMakeActivity = (FuncTestAnimMakeActivity) target;
				// Asks VideoManager for a frame from styleConfig.url. On a null result nothing
				// happens; otherwise UiSwitchRunnable action 5 gets the bitmap on the UI thread.
				final Bitmap bitmap = VideoManager.getInstance().getFirstFrame(animMakeActivity.styleConfig.url);

				if (bitmap != null) {
					animMakeActivity.runOnUiThread(new UiSwitchRunnable(animMakeActivity, 5, bitmap));
				}
				break;

			case 28:
				SubmitTaskCallback submitCallback = (SubmitTaskCallback) target;
				// Both values go through postValue, so this case also works off the main thread.
				submitCallback.viewModel.loadingState.postValue(Boolean.FALSE);

				submitCallback.viewModel.templateImg.postValue("");
				break;

			default:
				// Any code without its own case lands here, so such a target must be this activity
				// type.
				PowerPointPlayVideoActivity playActivity = (PowerPointPlayVideoActivity) target;
				playActivity.startProgressUpdates();
				break;
		}
	}
}
