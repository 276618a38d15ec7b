/*
 * An image view that lets the user pinch, drag, fling and double-tap to zoom its drawable. What it
 * shows is baseMatrix, which fits the image into the view, followed by suppMatrix, which holds the
 * user's zoom and pan. Every overridden image setter and each size change refits baseMatrix and
 * resets suppMatrix once the view has a width. Gestures then edit suppMatrix and call
 * updateDisplayMatrix, which can pull the pan back inside the view before writing imageMatrix.
 * Double-tap, and releasing below minZoom, run an animation that rebuilds suppMatrix on each
 * frame. Flings are stepped by an OverScroller in continueFling, which posts a frame callback
 * while the scroller is still running.
 */
package com.belmevel.quatetor.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.Choreographer
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.OverScroller
import androidx.activity.x_2
import androidx.appcompat.widget.AppCompatImageView
import handlers.EdgeState
import app.personalcenter.handlers.InspirationZoomFrameCallback
import com.belmevel.quatetor.utils.TempMatrices
import kotlin.math.abs

class ZoomImageInspirationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Fits the drawable into the view. It is rebuilt only in fitDrawableToView.
     */
    private val baseMatrix = Matrix()
    /**
     * Holds the user's zoom and pan, applied after baseMatrix. Its scale is what minZoom, midZoom
     * and maxZoom are compared against.
     */
    private val suppMatrix = Matrix()
    /**
     * Holds the product of baseMatrix and suppMatrix that becomes imageMatrix. The zoom animator
     * also uses it as a temporary.
     */
    private val drawMatrix = Matrix()
    /**
     * Each setter checks the new value against the other two current levels before storing it, so
     * min < mid < max must hold after every single change. For example, set maxZoom to 5 before
     * setting midZoom to 4.
     */
    var minZoom = 1.0f
        set(value) {
            checkZoomLevels(value, midZoom, maxZoom)
            field = value
        }
    var midZoom = 1.75f
        set(value) {
            checkZoomLevels(minZoom, value, maxZoom)
            field = value
        }
    var maxZoom = 3.0f
        set(value) {
            checkZoomLevels(minZoom, midZoom, value)
            field = value
        }
    /**
     * A single shared animator; animateZoomTo clears its listeners and cancels it before each new
     * run.
     */
    private val zoomAnimator = ValueAnimator().apply { duration = 400L }
    private val focusPoint = PointF(0f, 0f)
    private val choreographer = Choreographer.getInstance()
    /**
     * The scroller position at the previous fling step; continueFling pans by the difference from
     * the current position.
     */
    private var lastScrollX = 0
    private var lastScrollY = 0
    /**
     * A pinch can shrink the image down to minZoom times this value, 0.75 with the defaults; on
     * release the view animates back to minZoom.
     */
    private var overZoomRatio = 0.75f
    private var edgeState = EdgeState.EDGE_NONE
    private var parentInterceptEnabled = true
    /**
     * The pointer count of the latest event that got past gestureDetector; onScroll reads it to
     * ignore multi-finger drags.
     */
    private var pointerCount = 0
    private val scroller = OverScroller(context)
    private val gestureDetector: GestureDetector
    private val scaleDetector: ScaleGestureDetector

    init {
        // The MATRIX scale type makes the view draw with imageMatrix exactly as it is set.
        scaleType = ScaleType.MATRIX
        // One listener serves both detectors, so scale and drag handling share the same state.
        val gestureListener = GestureListener()
        gestureDetector = GestureDetector(context, gestureListener)
        scaleDetector = ScaleGestureDetector(context, gestureListener)
        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // When the gesture detector consumes an event, the scale detector and the release
                // check below are skipped for that event.
                if (gestureDetector.onTouchEvent(event)) {
                    return true
                }
                scaleDetector.onTouchEvent(event)
                pointerCount = event.pointerCount
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new touch stops any running fling and claims the gesture from the
                        // parent; onScroll may hand it back at an edge.
                        scroller.forceFinished(true)
                        val p = parent
                        p?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            // Releasing below minZoom, which a pinch can reach through
                            // overZoomRatio, animates back up to minZoom around the image's
                            // centre.
                            val scale = x_2.scaleOf(suppMatrix)
                            if (scale < minZoom) {
                                val rect = getDisplayRect(imageMatrix)
                                if (rect != null) {
                                    animateZoomTo(scale, minZoom, rect.centerX(), rect.centerY())
                                }
                            }
                    }
                }
                return true
            }
        })
    }

    // recenter 为 false 时先按边界校正 suppMatrix 的位移，再应用矩阵
    private fun updateDisplayMatrix(recenter: Boolean) {
        // When clamping, the offset is computed from the combined matrix and passed to
        // x_2.translate on suppMatrix. The product is then rebuilt so imageMatrix includes the
        // correction. The animator and fitDrawableToView's shifted case pass true to leave the
        // position as it is.
        if (!recenter) {
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
            val c = computeDisplayOffset(drawMatrix)
            x_2.translate(suppMatrix, c.x, c.y)
        }
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }

    /**
     * Throws IllegalArgumentException unless min < mid < max strictly; equal levels are rejected
     * too.
     */
    private fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
        if (minZoom >= midZoom) {
            throw IllegalArgumentException("MinZoom should be less than MidZoom")
        } else if (midZoom >= maxZoom) {
            throw IllegalArgumentException("MidZoom should be less than MaxZoom")
        }
    }

    /**
     * A width smaller than the view is centred, a height smaller than the view is centred where
     * the fitted image sits, and a larger axis is pinned so no gap shows at either edge. For
     * example, with a 1000px view, a fitted image centred at 500 and a 600px image whose top is
     * 100: deltaY = 500 - (100 + 300) = 100. This also updates edgeState for onScroll, and gives a
     * zero offset when there is no drawable.
     */
    private fun computeDisplayOffset(matrix: Matrix): PointF {
        val c = PointF()
        val r = getDisplayRect(matrix)
            ?: return c
        val height = r.height()
        var deltaY = 0.0f
        if (height < this.height) {
            val base = getDisplayRect(baseMatrix) ?: r
            deltaY = base.centerY() - r.centerY()
        } else if (r.top > 0) {
            deltaY = -r.top
        } else if (r.bottom < this.height) {
            deltaY = (this.height - r.bottom)
        }
        var deltaX = 0.0f
        // A width equal to the view counts as fitting and gives EDGE_BOTH, so onScroll lets the
        // parent take horizontal drags.
        if (r.width() <= width) {
            deltaX = (width - r.width()) / 2 - r.left
            edgeState = EdgeState.EDGE_BOTH
        } else if (r.left > 0) {
            deltaX = -r.left
            edgeState = EdgeState.EDGE_LEFT
        } else if (r.right < width) {
            deltaX = width - r.right
            edgeState = EdgeState.EDGE_RIGHT
        } else {
            edgeState = EdgeState.EDGE_NONE
        }
        c.set(deltaX, deltaY)
        return c
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into view coordinates, returning a
     * new RectF each time, or null when there is no drawable.
     */
    private fun getDisplayRect(matrix: Matrix): RectF? {
        val d = drawable
        if (d != null) {
            val rect = RectF()
            rect.set(0.0F, 0.0F, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            matrix.mapRect(rect)
            return rect
        }
        return null
    }

    /**
     * The target matrix is built by applying x_2.zoomTo with end and (x, y) to a copy of
     * suppMatrix, placing it after baseMatrix and clamping it, which also updates edgeState. The
     * tapped point is mapped back through the inverse of the current matrix and forward through
     * the target, so trans is where that content point ends up. On each frame, startMatrix is
     * scaled toward the target scale about the focus and shifted by frac of (trans minus focus).
     * suppMatrix is then set so that baseMatrix followed by it equals that frame matrix.
     */
    private fun animateZoomTo(start: Float, end: Float, x: Float, y: Float) {
        zoomAnimator.removeAllUpdateListeners()
        zoomAnimator.cancel()
        focusPoint.set(x, y)
        val startMatrix = Matrix(imageMatrix)
        val endMatrix = Matrix(baseMatrix)
        val tempMatrix = Matrix(suppMatrix)
        x_2.zoomTo(tempMatrix, end, focusPoint.x, focusPoint.y)
        endMatrix.postConcat(tempMatrix)
        val c = computeDisplayOffset(endMatrix)
        endMatrix.postTranslate(c.x, c.y)
        val point = floatArrayOf(x, y)
        val currMatrix = imageMatrix
        // Uses the shared scratch matrices from TempMatrices, so this code must run on one thread
        // at a time.
        val tempMatrix2 = TempMatrices.SCRATCH_MATRIX
        tempMatrix2.set(currMatrix)
        val inverseMatrix = TempMatrices.SCRATCH_INVERSE
        tempMatrix2.invert(inverseMatrix)
        inverseMatrix.mapPoints(point)
        tempMatrix2.set(endMatrix)
        tempMatrix2.mapPoints(point)
        val trans = PointF(point[0], point[1])
        val resultMatrix = Matrix()
        zoomAnimator.setFloatValues(start, end)
        zoomAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val value = valueAnimator.animatedValue as Float
                // Gives progress from 0 to 1; for example, start 1, end 1.75 and a value of 1.375
                // give 0.5.
                val frac = (value - start) / (end - start)
                val px = focusPoint.x
                val py = focusPoint.y
                val tx = trans.x
                val ty = trans.y
                val m = Matrix(startMatrix)
                if (x_2.scaleOf(startMatrix) != x_2.scaleOf(endMatrix)) {
                    x_2.zoomTo(m, x_2.scaleOf(startMatrix) + (x_2.scaleOf(endMatrix) - x_2.scaleOf(startMatrix)) * frac, px, py)
                }
                // A linear pan: with focus x at 200 and trans x at 260, the halfway point adds
                // 30px.
                m.postTranslate((tx - px - 0.0f) * frac + 0.0f, (ty - py - 0.0f) * frac + 0.0f)
                resultMatrix.set(m)
                drawMatrix.reset()
                // The inverse of the base matrix followed by the frame matrix means baseMatrix
                // followed by suppMatrix reproduces that frame exactly, which is why the display
                // update below skips clamping.
                baseMatrix.invert(drawMatrix)
                drawMatrix.postConcat(resultMatrix)
                suppMatrix.set(drawMatrix)
                updateDisplayMatrix(true)
            }
        })
        zoomAnimator.start()
    }

    /**
     * Runs one fling step while the scroller is still active. It pans by the change since the last
     * step, negated because the scroll position grows as the image moves left or up, then clamps.
     * onFling makes the first call.
     */
    fun continueFling() {
        if (scroller.computeScrollOffset()) {
            val currX = scroller.currX
            val currY = scroller.currY
            x_2.translate(suppMatrix, (lastScrollX - currX).toFloat(), (lastScrollY - currY).toFloat())
            updateDisplayMatrix(false)
            lastScrollX = currX
            lastScrollY = currY
            choreographer.postFrameCallback(InspirationZoomFrameCallback(this))
        }
    }

    // 核心方法：将 Drawable 完美放入 View 中心
    private fun fitDrawableToView(drawable: android.graphics.drawable.Drawable?) {
        // Before layout, width is 0; onSizeChanged fits again once the size is known. suppMatrix
        // is reset here.
        if (drawable == null || width <= 0) return
        suppMatrix.reset()

        val vw = width.toFloat()
        val vh = height.toFloat()
        val dw = drawable.intrinsicWidth
        val dh = drawable.intrinsicHeight
        baseMatrix.reset()

        // setRectToRect 的作用是：把 0,0 - dw,dh 的矩形
        // 映射到 0,0 - vw,vh 的矩形区域中
        // ScaleToFit.CENTER 确保内容完整显示且居中
        val src = RectF(0f, 0f, dw.toFloat(), dh.toFloat())
        val dst = RectF(0f, 0f, vw, vh)

        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)

        // 计算图片原始宽高比
        val imageAspectRatio = dw.toFloat() / dh.toFloat()

        // 检查是否为特定比例的图片 (16:9, 4:3, 1:1)，给底部留白
        val is16_9 = abs(imageAspectRatio - 16f / 9f) < 0.01f
        val is4_3 = abs(imageAspectRatio - 4f / 3f) < 0.01f
        val is1_1 = abs(imageAspectRatio - 1f) < 0.01f

        if (is16_9 || is4_3 || is1_1) {
            // 向上移动一些，让图片在上方居中偏上，底部留出50dp留白
            val bottomPad = 50f * this.context.resources.displayMetrics.density // 转换为px
            baseMatrix.postTranslate(0f, -bottomPad)  // 向上移动，让底部留白
            updateDisplayMatrix(true) // 直接应用矩阵，不做边界校正
        } else {
            // 更新矩阵并按边界校正位置
            updateDisplayMatrix(false)
        }
    }

    /**
     * Refits once the real size is known. This also discards any user zoom.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitDrawableToView(drawable)
    }

    // 确保动态设置图片时也会调整位置
    override fun setImageBitmap(bm: Bitmap?) {
        // Each setter below refits the new drawable and resets the user's zoom and pan.
        super.setImageBitmap(bm)
        fitDrawableToView(drawable)
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        fitDrawableToView(drawable)
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        fitDrawableToView(drawable)
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        fitDrawableToView(drawable)
    }

    // 点击监听未保存，始终为 null
    var viewTapListener: TapListener?
        get() = null
        set(listener) {
        }

    fun setOnTapListener(onClickListener: TapListener) {
    }

    /**
     * Callbacks for single tap and long press; GestureListener calls them only when
     * viewTapListener is not null.
     */
    interface TapListener {
        fun onSingleTap()

        fun onLongPress2()
    }

    /**
     * Handles pinch, drag, fling, double-tap and tap callbacks from both detectors, all of which
     * edit suppMatrix or animate it.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener(), ScaleGestureDetector.OnScaleGestureListener {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = x_2.scaleOf(suppMatrix)
            val factor = detector.scaleFactor

            // Only the direction that would pass a limit is refused: zooming in at maxZoom, or
            // zooming out at minZoom times overZoomRatio. A single step can overshoot; for
            // example, a scale of 2.9 with a factor of 1.1 gives 3.19.
            if (!((scale >= maxZoom && factor > 1.0f) || (scale <= minZoom * overZoomRatio && factor < 1.0f))) {
                suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
                updateDisplayMatrix(false)
            }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {}

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (e1 != null) {
                if (parentInterceptEnabled) {
                    if (!scaleDetector.isInProgress && pointerCount < 2) {
                        // Lets the parent intercept when the image fits horizontally, or when a
                        // finger moving by at least 1px would pull the left edge right or the
                        // right edge left.
                        if (edgeState == EdgeState.EDGE_BOTH
                            || (edgeState == EdgeState.EDGE_LEFT && -distanceX >= 1)
                            || (edgeState == EdgeState.EDGE_RIGHT && -distanceX <= -1)
                        ) {
                            val p = parent
                            p?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // The pan is applied even after the parent has been allowed to intercept; it is
                // negated because the distances are the previous position minus the current one.
                x_2.translate(suppMatrix, -distanceX, -distanceY)
                updateDisplayMatrix(false)
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val x = e.x
            val y = e.y
            val s = x_2.scaleOf(suppMatrix)
            // Cycles the zoom: below mid goes to mid, below max goes to max, and otherwise back to
            // min. With the defaults, that is 1.0, then 1.75, then 3.0, then back to 1.0.
            animateZoomTo(s, if (s < midZoom) midZoom else if (s < maxZoom) maxZoom else minZoom, x, y)
            return super.onDoubleTap(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val m = imageMatrix
            val rect = getDisplayRect(m)
            if (rect != null) {
                // A scroll position is how far the image's left or top edge lies past the view's
                // edge. For example, rect.left at −300 gives startX 300, within a range of 0 to
                // the rect width minus the view width.
                val startX = Math.round(-rect.left)
                val minX: Int
                val maxX: Int
                val minY: Int
                val maxY: Int
                if (width < rect.width()) {
                    minX = 0
                    maxX = Math.round(rect.width() - width)
                } else {
                    maxX = startX
                    minX = maxX
                }
                val startY = Math.round(-rect.top)
                if (height < rect.height()) {
                    minY = 0
                    maxY = Math.round(rect.height() - height)
                } else {
                    maxY = startY
                    minY = maxY
                }
                lastScrollX = startX
                lastScrollY = startY
                if (startX != maxX || startY != maxY) {
                    // The velocities are negated because a finger moving right lowers the scroll
                    // position.
                    scroller.fling(
                        startX, startY, -velocityX.toInt(), -velocityY.toInt(), minX, maxX,
                        minY, maxY, 0, 0
                    )
                    AnimationUtils.currentAnimationTimeMillis()
                    // Applies the first step at once; later steps follow through the posted frame
                    // callback.
                    continueFling()
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (viewTapListener != null) {
                val x = e.x
                val y = e.y
                viewTapListener!!.onSingleTap()
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            if (viewTapListener != null) {
                viewTapListener!!.onLongPress2()
            }
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
