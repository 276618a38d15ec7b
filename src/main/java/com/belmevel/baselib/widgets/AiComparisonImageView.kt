/*
 * Shows a before/after image comparison: two ImageViews that are never attached as children are
 * laid out to this view's bounds and drawn onto its canvas, with the effect image shown only to
 * the right of a vertical split at width * splitRatio. A divider strip and a handle drawable are
 * painted on the split. Touches starting within touchTolerance of the split drag it, and a
 * near-stationary tap toggles the host activity's bars. Images arrive through loadImage, and each
 * loader refreshes this view once a bitmap is set.
 */
package com.belmevel.baselib.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.AppContext
import app.calnovik.callbacks.PlaybackRunnable
import app.capture.MultiTaskRunnable
import com.belmevel.baselib.R
import com.belmevel.baselib.utils.ImageLayoutUtil
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity
import app.dispatch.ImageLoadTask
import java.util.concurrent.Executors
import messaging.MessageRunnable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AiComparisonImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var compareMode = MODE_NORMAL
    /**
     * Each image is kept as a Lazy plus a delegate, so the ImageView is created on first use by
     * loading, layout or drawing.
     */
    private val imgEffectLazy = lazy {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
    private val imgEffectView by imgEffectLazy

    private val imgNormalLazy = lazy {
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
    private val imgNormalView by imgNormalLazy

    private val dp44Lazy = lazy { ImageLayoutUtil.dpToPx(44).toFloat() }
    private val dp44 by dp44Lazy
    private val dp54Lazy = lazy { ImageLayoutUtil.dpToPx(54).toFloat() }
    private val dp54 by dp54Lazy
    private val dp55Lazy = lazy { ImageLayoutUtil.dpToPx(55).toFloat() }
    private val dp55 by dp55Lazy

    // 实际取值为114dp
    private val dp74Lazy = lazy { ImageLayoutUtil.dpToPx(114).toFloat() }
    private val dp74 by dp74Lazy

    private val lineHalfWidthLazy = lazy { ImageLayoutUtil.dpToPx(1).toFloat() }
    private val lineHalfWidth by lineHalfWidthLazy

    // 分割线当前的横坐标
    private val lineValue: Int
        get() = (width * splitRatio).toInt()

    private val barDrawableLazy = lazy {
        ContextCompat.getDrawable(context, R.mipmap.compare_img)
    }
    private val barDrawable by barDrawableLazy

    private val lineDrawableLazy = lazy {
        ContextCompat.getDrawable(context, R.drawable.solid_img_contrast_line)
    }
    private val lineDrawable by lineDrawableLazy

    private var lastX = 0f
    private var downX = 0f
    private var currentX = 0f

    @JvmField var imageSource: PlaybackRunnable? = null


    // 样式属性
    private var barSize = dp55.toInt()
    private var barMarginBottom = dp44.toInt()


    // 触摸容差
    private var touchTolerance = dp74

    /**
     * Kept within 0..1 by dragging; assigning it directly does not redraw, so callers must
     * invalidate afterwards.
     */
    var splitRatio: Float = 0.5f

    /**
     * 是否可触摸 默认可触摸
     */
    var touchEnabled = true

    // 主线程Handler
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AiComparisonImageView)
        // 初始化样式
        barSize = typedArray.getDimensionPixelSize(R.styleable.AiComparisonImageView_barSize, barSize)
        barMarginBottom = typedArray.getDimensionPixelSize(
            R.styleable.AiComparisonImageView_barMarginBottom, barMarginBottom
        )

        // 根据barSize动态计算触摸容差
        touchTolerance = barSize + ImageLayoutUtil.dpToPx(8).toFloat()  // 按钮区域+8dp余量

        // Must follow every attribute read, since the TypedArray is returned to a shared pool.
        typedArray.recycle()
    }

    fun setImageUrls(imgNormal: String, imgChange: String) {
        loadImage(imgNormalView, imgNormal)
        loadImage(imgEffectView, imgChange)
    }

    fun setImageResources(imgNormal: Int, imgChange: Int) {
        AppContext.getCurrentActivity().runOnUiThread(MultiTaskRunnable(this, imgNormal, imgNormalView, 12))
        AppContext.getCurrentActivity().runOnUiThread(MultiTaskRunnable(this, imgChange, imgEffectView, 12))
    }

    /**
     * 通用方法 加载图片, 支持网络图片和本地图片
     */
    fun loadImage(imageView: ImageView, imagePath: String) {
        val activity = AppContext.getCurrentActivity()
        when {
            // Any path that begins with http, which covers https too, counts as remote and is
            // posted to the UI thread; every other path is loaded off the main thread.
            imagePath.startsWith("https") or imagePath.startsWith("http") -> {
                // 网络图片：在主线程加载
                activity.runOnUiThread(MessageRunnable(this, imagePath, imageView, 11))
            }

            else -> {
                // 本地图片：在线程池中加载
                val executors = Executors.newCachedThreadPool()
                executors.submit(ImageLoadTask(imagePath, this, imageView, 6))
            }
        }
    }

    class ImageLoadTarget(
        private val view: AiComparisonImageView,
        private val imageView: ImageView,
    ) : CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {

        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * Setting the bitmap alone does not repaint this view, because the ImageView is not
         * attached; requestLayout and postInvalidate make this view lay out and redraw it.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmap = resource
            val width = bitmap.width
            val height = bitmap.height

            // 设置图片到ImageView
            imageView.setImageBitmap(bitmap)

            // 触发重新布局和绘制
            view.requestLayout()
            view.postInvalidate()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (!touchEnabled) {
            return super.dispatchTouchEvent(event)
        }
        if (null == event) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // 判断是否可移动分界线（支持扩展点击区域）
                if (lastX > lineValue - touchTolerance && lastX < lineValue + touchTolerance) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return super.dispatchTouchEvent(event)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_MOVE -> {

            }

            MotionEvent.ACTION_UP -> {

            }

            else -> {}
        }
        return super.dispatchTouchEvent(event)
    }

    private var comparisonClickListener: OnComparisonImageClickListener? = null
    open fun getOnComparisonImageClickListener(): OnComparisonImageClickListener? {
        return comparisonClickListener
    }

    open fun setOnComparisonImageClickListener(comparisonClickListener: OnComparisonImageClickListener?) {
        this.comparisonClickListener = comparisonClickListener
    }


    interface OnComparisonImageClickListener {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Mode 1 shows only the normal image, with no divider or handle; any other value draws the
        // full comparison.
        if (compareMode == 1) {
            imgNormalView.draw(canvas)
        } else {
            // 绘制普通图片
            imgNormalView.draw(canvas)

            // 绘制效果图片，只绘制右边的部分
            canvas.save()
            // The effect image covers the whole view but is clipped to the region right of the
            // split, so the normal image shows on the left.
            canvas.clipRect(lineValue, 0, width, height)
            imgEffectView.draw(canvas)
            canvas.restore()

            // 绘制分割线
            canvas.save()
            canvas.clipRect(
                lineValue - lineHalfWidth, 0f, lineValue + lineHalfWidth, height.toFloat()
            )
            // The line drawable spans the full view but is clipped to a strip 2dp wide, 1dp on
            // each side of the split.
            lineDrawable?.setBounds(0, 0, width, height)
            lineDrawable?.draw(canvas)
            canvas.restore()

            // 绘制分割按钮
            canvas.save()
            // This centres the handle horizontally on the split and places its bottom edge
            // barMarginBottom above the view's bottom.
            val translateX = lineValue - barSize / 2.0f
            val translateY = (height - barMarginBottom).toFloat() - barSize
            canvas.translate(translateX, translateY)
            barDrawable?.setBounds(0, 0, barSize, barSize)
            barDrawable?.draw(canvas)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Both images are laid out to the same bounds so their pixels line up across the split.
        imgEffectView.layout(left, top, right, bottom)
        imgNormalView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes as they are, whatever the measure mode.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val screenHeight = resources.displayMetrics.heightPixels

        // 设置测量尺寸
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (!touchEnabled) {
            return super.onTouchEvent(event)
        }

        event ?: return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                val y = event.y

                // 检测是否点击在分隔线区域（含容差）
                if (lastX > lineValue - touchTolerance && lastX < lineValue + touchTolerance) {
                    return true
                }

                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                // 记录当前位置
                currentX = event.x
                // 计算原始偏移量
                val delta = currentX - lastX
                // 计算新位置
                var newLine = width * splitRatio + delta
                // For example, with width 1000, ratio 0.5 and a 100px move right, newLine is 600
                // and the ratio becomes 0.6; dragging past either edge clamps to 0 or 1.
                val ratio = newLine / width
                // 更新分割比例
                splitRatio = ratio
                // 限制比例范围
                if (splitRatio < 0) {
                    splitRatio = 0f
                } else if (splitRatio >= 1) {
                    splitRatio = 1f
                }


                // Updating lastX makes each move apply only the step since the previous event, not
                // the total since DOWN.
                lastX = currentX
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Only horizontal travel is checked: a release within 2px of the DOWN x counts as
                // a tap, even after a vertical swipe.
                val isClick = Math.abs(downX - event.x) <= 2.0f
                if (isClick) {
                    // The bars are toggled only when the listener is an
                    // AiSelreRenPicDetailActivity; any other listener gets no call.
                    if (comparisonClickListener != null) {
                        (comparisonClickListener as? AiSelreRenPicDetailActivity)?.toggleBars()
                    }
                }
                return false
            }

            else -> {}
        }


        return true
    }

    // 设置对比模式
    fun setCompareMode(mode: Int) {
        // Setting the current mode again returns early and skips the redraw.
        if (compareMode == mode) {
            return
        }
        compareMode = mode
        postInvalidate()
    }

    fun setNormalImage(imgNormal: String) {
        loadImage(imgNormalView, imgNormal)
    }

    fun setEffectImage(imgChange: String) {
        loadImage(imgEffectView, imgChange)
    }

    // 设置图片缩放类型
    fun setImageScaleType(imgScaleType: ImageView.ScaleType) {
        // Both images share the scale type so their content stays aligned across the split.
        imgNormalView.scaleType = imgScaleType
        imgEffectView.scaleType = imgScaleType
    }

    companion object {
        // 对比模式常量
        const val MODE_NORMAL = 0
    }
}
