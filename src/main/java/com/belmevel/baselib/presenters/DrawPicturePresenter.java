/*
 * Drives AI picture generation. startDrawTask counts the use, submits a task over the long-timeout
 * DataService, and reports the outcome to view11 with the prompt id attached. pollPictureState
 * queries a task's progress and posts a success to the main-thread handler as a MessageRunnable.
 * On an error it schedules a REQUEST_PICTURE_STATE message, which the handler turns back into
 * another poll. PicDownloadCallback reads picBornCallback and handler through this presenter.
 */
package com.belmevel.baselib.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;
import app.base.BaseHttpPresenter;
import app.dispatch.StringFormatter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import messaging.MessageRunnable;

public final class DrawPicturePresenter extends BasePresenter {
	// 轮询生图进度的消息标识
	public static final int REQUEST_PICTURE_STATE = 5211336;
	/**
	 * Copied from UserManage on each poll; download callbacks call into it through this presenter,
	 * so it must be set before they fire.
	 */
	public Contact.PicBornSinglePicCallBack picBornCallback;
	public final Contact.DrawingProductionView view11;
	/**
	 * Bound to the main looper, so repolls and posted runnables run on the UI thread; messages
	 * other than REQUEST_PICTURE_STATE are ignored.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == REQUEST_PICTURE_STATE) {
				pollPictureState((AiDrawTaskBean) msg.obj);
			}
		}
	};

	public DrawPicturePresenter(Contact.DrawingProductionView view) {
		super(view);
		view11 = view;
	}

	/**
	 * 周期轮询生图进度
	 */
	public final void pollPictureState(final AiDrawTaskBean task) {
		picBornCallback = UserManage.picBornCallback;
		Log.e("createPicture", "生图接口请求成功后 查询是否生成完成" + task.getTaskId());
		subscribeObservable(DataService.getInstance().getQueryPictureState(task.getTaskId()), new BaseHttpPresenter(view11) {
			@Override
			public final void onSuccess(Object t) {
				final HttpResult result = (HttpResult) t;
				handler.post(new MessageRunnable(DrawPicturePresenter.this, result, task, 10));
			}

			@Override
			public final void onError(String errorMsg) {
				Message message = new Message();
				message.obj = task;
				message.what = REQUEST_PICTURE_STATE;
				// A failed query is retried after 1000 ms with the same task, and each failure is
				// reported under img_query_schedule.
				handler.sendMessageDelayed(message, 1000);
				UserManage.reportRequestFailure("img_query_schedule", errorMsg);
			}
		});
	}

	public final void fetchPictureResult() {
		subscribeObservable(DataService.getInstance().getPictureResult("1"), new DrawingProductionCallback(this, view11));
	}

	public final void startDraw(Context context, int scene, Long promptId, String prompts, int model_id, String tagStr, String strLabels, String magnifyRate, int imgCount, int pType, String model, int width, int height, int quality) {
		// Same as startDrawTask with an empty direct_name.
		startDrawTask(context, scene, promptId, prompts, model_id, tagStr, strLabels, magnifyRate, imgCount, pType, model, "", width, height, quality);
	}


	/**
	 * 发起生图任务，scene 为 -1 时按 imgCount 出图，否则固定 3 张
	 */
	public final void startDrawTask(Context context, final int scene, final Long promptId, String prompts, int model_id, String tagStr, String strLabels, String magnifyRate, final int imgCount, int pType, String model, String direct_name, final int width, final int height, final int quality) {
		// The counter is raised and saved before the request, so it counts attempts whether or not
		// the task starts.
		UserManage.getUserBean().aiPicUseCount++;
		UserManage.saveUserBean();
		// 埋点上报ai使用计数
		FunnelEventReporter.getInstance().reportAiFeatureUsage(HomeTab.AI_DRAWING.id);
		String acsParam = AttributionHelper.getAcsParam();
		// Scene -1 sends scene 0 with imgCount pictures; any other scene is sent as is with a
		// count of 3. For example, scene -1 with imgCount 4 gives "0" and "4", and scene 2 gives
		// "2" and "3".
		subscribeObservable(DataService.getInstanceLongTime().getStartDrawTask(acsParam, "quatetor",
				String.valueOf(model_id), tagStr, strLabels, magnifyRate, model,
				prompts, String.valueOf(scene == -1 ? 0 : scene), String.valueOf(scene == -1 ?
						imgCount : 3), direct_name, StringFormatter.formatInt(width, ""), StringFormatter.formatInt(height, ""), StringFormatter.formatInt(quality, "")),
				new BaseHttpPresenter(view11) {
					@Override
					public final void onSuccess(Object t) {
						HttpResult result = (HttpResult) t;
						try {
							// By operator precedence this reads (msg is "Read timed out") or no
							// network; either case goes to the view as NetworkError even when the
							// server answered.
							if (result.msg != null && result.msg.equals("Read timed out") || !NetworkUtils.isNetworkAvailable(context)) {
								AiDrawTaskBean mAiDrawTaskBean = new AiDrawTaskBean();
								mAiDrawTaskBean.setPromptId(promptId);
								view11.onSendDrawTaskResult(ResultCode.NetworkError.code, result.msg, mAiDrawTaskBean);
							} else if (result.code == 1) {
								UserManage.setUserSameNum(UserManage.getUserSameNum() + 1);
								AiDrawTaskBean mAiDrawTaskBean = ((AiDrawTaskBean) result.result);
								mAiDrawTaskBean.setPromptId(promptId);
								mAiDrawTaskBean.setCnPrompts(tagStr);
								mAiDrawTaskBean.setImgType(pType);
								view11.onSendDrawTaskResult(ResultCode.Success.code, result.msg, mAiDrawTaskBean);
							} else {
								AiDrawTaskBean mAiDrawTaskBean = new AiDrawTaskBean();
								mAiDrawTaskBean.setPromptId(promptId);
								view11.onSendDrawTaskResult(ResultCode.Failure.code, result.msg, mAiDrawTaskBean);
								UserManage.reportRequestErrorWithExtra("start_draw", result.msg, "&code=" + 0);
							}
						} catch (Exception e) {
							AiDrawTaskBean mAiDrawTaskBean = new AiDrawTaskBean();
							mAiDrawTaskBean.setPromptId(promptId);
							view11.onSendDrawTaskResult(ResultCode.Failure.code, e.toString(), mAiDrawTaskBean);
							e.printStackTrace();
						}
					}

					@Override
					public final void onError(String errorMsg) {
						// Each failure path builds a fresh bean holding just the prompt id, so the
						// view can tell which prompt failed.
						AiDrawTaskBean mAiDrawTaskBean = new AiDrawTaskBean();
						mAiDrawTaskBean.setPromptId(promptId);
						view11.onSendDrawTaskResult(ResultCode.Failure.code, errorMsg, mAiDrawTaskBean);
						UserManage.reportRequestFailure("start_draw", errorMsg);
					}
				});}

}
