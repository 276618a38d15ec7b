/*
 * Shows the current style and size as two text views in one inflated layout, and routes a tap on
 * either one to the host fragment. On construction it restores the saved style and size from
 * UserManage and writes defaults back when a value is missing or a size has a width above 16. When
 * no style was saved, it also queries the style list over the network while the current activity
 * shows its loading indicator. The labels are filled by a runnable given the style and ratio
 * string on the main executor. Network results are posted through a main-looper handler as tagged
 * runnables that carry the widget, the activity and the payload.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import dispatch.StyleSizeSelectDispatcher;
import app.dispatch.ImageLoadTask;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import app.base.BaseFragment;

import app.capture.MultiTaskRunnable;

import app.core.AppContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import messaging.MessageRunnable;

import app.ui.binding.CheckBoxBinding;

public class QuateTorPicStyleSelectWidget extends FrameLayout implements View.OnClickListener {

    public OnStyleSizeSelectListener styleSizeListener;
    public final Context context;
    public Handler handler;
    public CheckBoxBinding binding;
    public TextView sizeView;
    public TextView styleView;


    public QuateTorPicStyleSelectWidget(Context ctx) {
        this(ctx, null);
    }

    public QuateTorPicStyleSelectWidget(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public QuateTorPicStyleSelectWidget(Context ctx, AttributeSet attrs, int styleRes) {
        super(ctx, attrs, styleRes);
        this.context = (Context) AiFuncUtils.weakContext(ctx);
        handler = new Handler(Looper.getMainLooper());
        View rootView = LayoutInflater.from(context).inflate(2131558856, this, false);
        // resId tracks the lookup in progress, so the exception at the end names the view that was
        // missing.
        int resId = 2131364137;
        TextView styleText = (TextView) ViewFinder.findView(2131364137, rootView);
        if (styleText != null) {
            resId = 2131364138;
            TextView sizeText = (TextView) ViewFinder.findView(2131364138, rootView);
            if (sizeText != null) {
                binding = new CheckBoxBinding((ConstraintLayout) rootView,
                        styleText, sizeText, 0);
                sizeView = sizeText;
                styleView = styleText;
                // 设置点击事件监听器
                sizeView.setOnClickListener(this);
                // Both text views share this listener, and onClick treats them the same.
                styleView.setOnClickListener(this);
                addView(binding.selectRoot());

                // 恢复上次的风格和尺寸选择
                restoreSelection();
                return;
            }
        }

        String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * 获取图像风格配置
     */
    private void getImageStyle() {
        // The current activity must be a BaseBindActivity or this cast throws; the same instance
        // is captured so the posted runnables can act on it along with the result.
        final BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        activity.showLoading(); // 显示加载进度
        final String endpoint = "https://app.vendor.example/papp/ai_img/v2/query_video_style";
        // OkHttp runs these callbacks on its own thread. Both branches post to the main-looper
        // handler: failure with the exception and trailing argument 8, success with the body text
        // and trailing argument 4.
        DataService.getEnqueue(endpoint, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new MultiTaskRunnable(QuateTorPicStyleSelectWidget.this, activity, e, 8));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Read here because a body can be consumed only once and network reads are
                        // not allowed on the main thread.
                        final String responseBody = response.body().string();
                        handler.post(new ImageLoadTask(QuateTorPicStyleSelectWidget.this, activity, responseBody, 4));
                    }

                });
    }

    /**
     * 恢复用户之前的风格和尺寸选择
     */
    public final void restoreSelection() {
        // Both saved values are read up front; each is replaced below only when it is missing or,
        // for the size, has a width above 16.
        final PictureSizeEntity sizeEntity = UserManage.getUserBean().pictureSizeEntity;
        VideoStyleEnum user_entity = UserManage.getPictureOldModel();
        // 如果没有已保存的风格，使用默认值并触发获取
        if (user_entity == null) {
            // This branch is the only caller of getImageStyle, so the style query and its loading
            // indicator run only when no style was saved. The default is stored before the query
            // starts.
            user_entity = new VideoStyleEnum(1, "", 1);
            user_entity.icon = "https://res.vendor.example/quatetor/style/erciyuan.jpeg";
            UserManage.setPictureOldModel(user_entity);
            getImageStyle();
        }
        // 恢复尺寸选择：为空时使用默认值，宽度大于 16 时按比例换成对应的比例尺寸
        PictureSizeEntity entity = sizeEntity;
        if (entity == null) {
            // 默认 9:16 尺寸
            entity = new PictureSizeEntity(1, 9, 16);
            UserManage.setPictureSizeEntity(entity);
        } else if (entity.width > 16) {
            // 根据比例判断当前尺寸
            if (entity.getSizeRatio(false).equals("16:9")) {
                // Example: a saved size 1920 wide whose ratio string is "16:9" is replaced by the
                // plain 16, 9 entry with id 2. A width of 16 or less keeps the saved entity as it
                // is.
                entity = new PictureSizeEntity(2, 16, 9);
                UserManage.setPictureSizeEntity(entity);
            } else if (entity.getSizeRatio(false).equals("9:16")) {
                entity = new PictureSizeEntity(1, 9, 16);
                UserManage.setPictureSizeEntity(entity);
            } else if (entity.getSizeRatio(false).equals("3:4")) {
                entity = new PictureSizeEntity(4, 3, 4);
                UserManage.setPictureSizeEntity(entity);
            } else if (entity.getSizeRatio(false).equals("4:3")) {
                entity = new PictureSizeEntity(5, 4, 3);
                UserManage.setPictureSizeEntity(entity);
            } else {
                // Any ratio string other than the four above, such as "2:3", is stored as the 1:1
                // entry with id 3.
                entity = new PictureSizeEntity(3, 1, 1);
                UserManage.setPictureSizeEntity(entity);
            }
        }
        // Taken from the final entity, so the label reflects any replacement made above.
        String sizeRatio = entity.getSizeRatio(false);
        final VideoStyleEnum styleValue = user_entity;
        // Label updates go through the context's main executor as a runnable holding the widget,
        // the style and the ratio string.
        ContextCompat.getMainExecutor(this.context).execute(new MessageRunnable(this, styleValue, sizeRatio, 8));
    }

    @Override
    public final void onClick(View v) {
        // 点击风格或尺寸按钮时触发
        if (v == sizeView || v == styleView) {// size or style
            OnStyleSizeSelectListener listener = this.styleSizeListener;
            // Without a listener, taps do nothing. With one, a runnable tagged 24 holding the
            // fragment runs on the UI thread of the fragment's activity.
            if (listener != null) {
                // The listener must be a StyleSizeSelectDispatcher whose target is an AiDrawingFragment.
                // Otherwise a cast here throws.
                BaseFragment fragment = (AiDrawingFragment) ((StyleSizeSelectDispatcher) listener).target;
                int configMode = AiDrawingFragment.ZERO_VALUE;
                // 交给宿主页面在 UI 线程处理
                fragment.activity.runOnUiThread(new androidx.activity.d_2(24, fragment));
            }
        }
    }

    /**
     * 设置风格尺寸选择监听器
     * @param listener OnStyleSizeSelectListener 回调
     */
    public void setOnStyleSizeSelectListener(OnStyleSizeSelectListener listener) {
        // Replaces any earlier listener; null turns both taps into no-ops.
        this.styleSizeListener = listener;
    }

    /**
     * 风格尺寸选择监听接口
     */
    public interface OnStyleSizeSelectListener {
    }
}
