/*
 * Builds a horizontal picker for drawing style and picture size from one inflated layout, whose
 * root becomes this view's only child. The constructor binds the views and starts an asynchronous
 * style query. It then wires two adapters whose click lambdas route into onSizeItemSelected and
 * onStyleItemSelected, fills the size list from five fixed ratios, and preselects the entry whose
 * width and height equal the size saved in UserManage. Each selection updates its label, the field
 * read by getSelectSize or getSelectStyle, and the saved user setting. Network replies arrive on
 * OkHttp's thread and are posted to the main-looper handler. A confirm tap is handed to the host
 * fragment's activity through runOnUiThread.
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

import androidx.appcompat.widget.x0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import app.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.ui.adapter.PictureSizeAdapter;
import app.ui.adapter.SelectionAdapter;

import app.ui.binding.TopBarListBinding;

/**
 * AI绘图风格与尺寸配置小部件
 * 提供图像风格选择和尺寸比例选择功能
 */
public class QuateTorPicStyleConfigWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setOnConfigViewDismissListener runs; while null, style taps are not forwarded and
     * confirm taps do nothing.
     */
    public OnConfigViewDismissListener dismissListener;
    public int selectedSizeIndex;
    /**
     * Null until the first style tap, because construction never picks a style.
     */
    public VideoStyleEnum selectedStyle;
    public int selectedIndex;
    public final Context context;
    public Handler handler;
    public TopBarListBinding binding;
    public TextView styleNameView;
    public TextView sizeRatioView;
    public RecyclerView styleList;
    public RecyclerView sizeList;
    public TextView confirmView;
    public SelectionAdapter styleAdapter;
    public PictureSizeAdapter sizeAdapter;
    /**
     * Assigned during construction to either the first fixed size or the saved match, then
     * replaced on each size tap.
     */
    public PictureSizeEntity selectedSize;

    public QuateTorPicStyleConfigWidget(Context ctx) {
        this(ctx, null);
    }

    public QuateTorPicStyleConfigWidget(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * Each lookup stores its ID in resId before searching, so a missing view makes the throw at
     * the end name the first ID that failed. On success the method returns early and never reaches
     * the throw.
     */
    public QuateTorPicStyleConfigWidget(Context ctx, AttributeSet attrs, int styleRes) {
        super(ctx, attrs, styleRes);
        this.context = (Context) AiFuncUtils.weakContext(ctx);
        handler = new Handler(Looper.getMainLooper()); // 主线程 Handler，用于分发网络回调

        // Inflated with attachToRoot false, so the root is attached only through the addView call
        // below.
        View rootView = LayoutInflater.from(context).inflate(2131558855, this, false);
        // 视图注入
        int resId = 2131363523;
        RecyclerView sizeListView = (RecyclerView) ViewFinder.findView(2131363523, rootView);
        if (sizeListView != null) {
            resId = 2131363524;
            RecyclerView styleListView = (RecyclerView) ViewFinder.findView(2131363524, rootView);
            if (styleListView != null) {
                resId = 2131364137;
                TextView sizeRatioText = (TextView) ViewFinder.findView(2131364137, rootView);
                if (sizeRatioText != null) {
                    resId = 2131364138;
                    TextView styleNameText = (TextView) ViewFinder.findView(2131364138, rootView);
                    if (styleNameText != null) {
                        resId = 2131364186;
                        TextView confirmText = (TextView) ViewFinder.findView(2131364186, rootView);
                        if (confirmText != null) {
                            resId = 2131364816;
                            View dividerView = ViewFinder.findView(2131364816, rootView);
                            if (dividerView != null) {
                                // The binding keeps the root and all six views; the fields set
                                // next point at the same view objects for direct access.
                                binding = new TopBarListBinding((ConstraintLayout) rootView,
                                        sizeListView, styleListView, sizeRatioText, styleNameText,
                                        confirmText, dividerView);
                                styleNameView = styleNameText;
                                sizeRatioView = sizeRatioText;
                                styleList = styleListView;
                                sizeList = sizeListView;
                                confirmView = confirmText;
                                // 初始化点击事件
                                confirmText.setOnClickListener(this);
                                // Both branches add the root, so the layout is attached whatever
                                // binding.type holds.
                                switch (binding.type) {
                                    case 0:
                                        addView(binding.root);
                                        break;
                                    default:
                                        addView(binding.root);
                                        break;
                                }

                                // 请求风格数据
                                getImageStyle();

                                // 初始化风格适配器
                                styleAdapter = new SelectionAdapter(context, 0);
                                // The lambda drops the clicked view and passes holder, item and
                                // adapter position on to onStyleItemSelected.
                                styleAdapter.itemClickListener = (holder, view, item, position) -> onStyleItemSelected(holder, item, position);
                                styleList.setAdapter(styleAdapter);
                                styleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                // 初始化尺寸适配器
                                sizeAdapter = new PictureSizeAdapter(context);
                                // Size taps reach onSizeItemSelected the same way, with the tapped
                                // PictureSizeEntity as item.
                                sizeAdapter.itemClickListener = (holder, view, item, position) -> onSizeItemSelected(holder, item, position);
                                sizeList.setAdapter(sizeAdapter);
                                sizeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                                // 初始化可用尺寸列表
                                ArrayList<PictureSizeEntity> availableSizes = new ArrayList<>();
                                // The insertion order fixes adapter positions 0 to 4; position 0
                                // is what the size field and label show when nothing saved
                                // matches.
                                availableSizes.add(new PictureSizeEntity(1, 9, 16));
                                availableSizes.add(new PictureSizeEntity(2, 16, 9));
                                availableSizes.add(new PictureSizeEntity(5, 3, 4));
                                availableSizes.add(new PictureSizeEntity(4, 4, 3));
                                availableSizes.add(new PictureSizeEntity(3, 1, 1));
                                sizeAdapter.setData(availableSizes);

                                // 设置默认选中尺寸
                                PictureSizeEntity currentSize = UserManage.getUserBean().pictureSizeEntity;
                                // Set before the search so the field and label hold a value even
                                // when the loop finds no match; the label text is a format
                                // resource filled with the ratio string.
                                selectedSize = availableSizes.get(0);
                                sizeRatioView.setText(context.getString(2131951786,
                                        selectedSize.getSizeRatio(false)));

                                // 遍历匹配已保存的尺寸设置
                                int i = 0;
                                // Linear scan in which the first entry with equal width and height
                                // wins and break ends the search. Example: a saved 16:9 size
                                // matches index 1, so position 1 is highlighted and the label
                                // shows that ratio. Matching uses the raw numbers, not the ratio,
                                // so a saved size with width 1080 matches nothing and the fallback
                                // from above stays.
                                while (i < availableSizes.size()) {
                                    PictureSizeEntity entity = availableSizes.get(i);
                                    if (entity.width == currentSize.width && entity.height == currentSize.height) {
                                        selectedSize = entity;
                                        sizeAdapter.selectedPosition = i;
                                        // Redraws the list so the highlight moves to the matched
                                        // position.
                                        sizeAdapter.notifyDataChanged();

                                        sizeRatioView.setText(context.getString(2131951786,
                                                entity.getSizeRatio(false)));
                                        break;
                                    }
                                    i++;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }

        // resId names the lookup that returned null; it is turned into its resource name for the
        // message.
        String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * 从API获取图像风格列表
     */
    private void getImageStyle() {
        final String endpoint = "https://app.vendor.example/papp/ai_img/v2/query_video_style";
        // The request is queued asynchronously; QueryCallback keeps a reference to this widget
        // until OkHttp calls it back.
        DataService.getEnqueue(endpoint,
                new QueryCallback(this));
    }

    /** The style query's reply; tag 25 of DispatchRunnable takes this callback as its target. */
    public static final class QueryCallback implements Callback {
        /**
         * Supplies the main-looper handler that both callback methods post to.
         */
        public final QuateTorPicStyleConfigWidget widget;

        public QueryCallback(QuateTorPicStyleConfigWidget widget) {
            this.widget = widget;
        }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp runs callbacks on its own worker thread. Results are posted to
                        // the main-looper handler before any view is touched. Here "this" is the
                        // query callback, not the widget.
                        widget.handler.post(new DispatchRunnable(this, 25, e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read completely on the OkHttp thread, because a response
                        // body can be consumed only once and Android forbids network reads on the
                        // main thread; only the string crosses over to the handler.
                        final String responseBody = response.body().string();
                        // Unlike onFailure, this task targets the widget itself, tagged 27, and
                        // carries the body text.
                        widget.handler.post(new TaskRunnable(widget, 27, responseBody));
                    }
    }

    /**
     * The adapter highlight is moved and redrawn first, then the field and label are updated. The
     * size is persisted last through UserManage, which is what the constructor matches against on
     * the next build. Sizes are not reported to the listener.
     */
    public final void onSizeItemSelected(ViewHolder viewHolder, Object item, int position) {
        PictureSizeEntity entity = (PictureSizeEntity) item;
        sizeAdapter.selectedPosition = position;
        sizeAdapter.notifyDataChanged();
        selectedSize = entity;
        sizeRatioView.setText(context.getString(2131951786,
                entity.getSizeRatio(false)));
        UserManage.setPictureSizeEntity(entity);
    }

    /**
     * The style is persisted with setPictureOldModel, the value
     * QuateTorPicStyleSelectWidget.restoreSelection reads back, and is forwarded to the host at
     * once.
     */
    public final void onStyleItemSelected(ViewHolder viewHolder, Object item, int position) {
        VideoStyleEnum entity = (VideoStyleEnum) item;
        styleAdapter.setSelectedPosition(position);
        selectedStyle = entity;
        styleNameView.setText(context.getString(2131951787,
                entity.videoStyleStr));
        UserManage.setPictureOldModel(entity);
        OnConfigViewDismissListener listener = this.dismissListener;
        // A listener that is not an AiDrawingFragment.StyleConfigListener fails this cast with
        // ClassCastException; the confirm path in onClick uses the same cast.
        if (listener != null) ((AiDrawingFragment.StyleConfigListener) listener).onStyleSelected(entity);
    }

    /**
     * Never null after construction, since the constructor always assigns one of the fixed sizes.
     */
    public PictureSizeEntity getSelectSize(){
        return selectedSize;
    }

    /**
     * Returns null when no style has been tapped yet.
     */
    public VideoStyleEnum getSelectStyle() {
        return selectedStyle;
    }

    @Override
    public final void onClick(View v) {
        // Only the confirm view registers this widget as its click listener, so this comparison is
        // the one case handled.
        if (v == confirmView) { // confirm
            OnConfigViewDismissListener listener = this.dismissListener;
            if (listener != null) {
                // The confirm action is a runnable tagged 29 holding the listener, executed on the
                // UI thread of the fragment's activity.
                AiDrawingFragment.StyleConfigListener configListener = (AiDrawingFragment.StyleConfigListener) listener;
                // 交给宿主页面在 UI 线程处理
                configListener.fragment.activity.runOnUiThread(new x0_2(29, configListener));
            }
        }
    }

    /**
     * 设置配置视图消失监听器
     * @param listener OnConfigViewDismissListener 接口
     */
    public void setOnConfigViewDismissListener(OnConfigViewDismissListener listener) {
        // Replaces any earlier listener; passing null stops both style forwarding and confirm
        // handling.
        this.dismissListener = listener;
    }

    /**
     * 配置视图消失回调接口
     */
    public interface OnConfigViewDismissListener {
    }

}
