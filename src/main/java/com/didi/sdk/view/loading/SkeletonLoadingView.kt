/*
 * Shows a skeleton-screen loading shimmer: a loading bitmap slides horizontally across the view's
 * background while selected corners are cut round. startAnim lazily builds a ValueAnimator in
 * initValueAnimator, and each animator update writes bitmapLeft and invalidates the view. draw
 * then composites the background and the bitmap in an offscreen layer and erases the corner shapes
 * with a DST_OUT paint. isLoading is the shared switch: startAnim sets it only once an animator
 * exists, while stopAnim, hiding the view or detaching it clear it, so draw falls back to the
 * plain view. The animator needs a width, so a start before layout is retried with post.
 */
package com.didi.sdk.view.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.didi.sdk.base.privatelib.R

import common.util.view.display.DisplayUtil

/**
 * 骨架屏 Loading
 */
class SkeletonLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Created lazily in draw on the first loading frame and reused afterwards; its height comes
     * from measuredHeight at that moment.
     */
    private var scaledBitmap: Bitmap ?= null
    private val paint: Paint = Paint()

    private var isLoading: Boolean = false
    private var animator: ValueAnimator? = null

    private val path = Path()
    private val rect = RectF()
    /**
     * DST_OUT clears destination pixels wherever the source is drawn, so corner paths drawn with
     * it leave transparent areas inside the layer.
     */
    private val xferMode = PorterDuffXfermode(
        PorterDuff.Mode.DST_OUT
    )

    companion object {
        // Same value as ValueAnimator.INFINITE, so the sweep repeats until cancelled.
        private const val REPEAT_INFINITY: Int = -1
        private val loadingDrawable: Int = R.drawable.skeleton_loading_front
    }

    /**
     * 加载 loading 图所用的时间除以遮罩本身的宽度
     */
    private val durationFactor = 1.54f
    /**
     * End x of the sweep; 0 means measuredWidth is used when the animator is created.
     */
    private var maxWidth: Int = 0
    /**
     * Milliseconds; 0 or less means maxWidth * durationFactor is used, e.g. 300 px gives 462 ms.
     */
    private var duration: Int = 0
    private var roundWidth = 0f
    private var roundHeight = 0f
    private var showLeftUp = false
    private var showLeftDown = false
    private var showRightUp = false
    private var showRightDown = false
    private var autoShow = false
    private var bitmapLeft: Float = 0f
    private var bitmapTop: Float = 0f
    private var repeatCount: Int = REPEAT_INFINITY

    private var sourceBitmap: Bitmap

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SkeletonLoadingView)
        maxWidth = array.getDimensionPixelSize(R.styleable.SkeletonLoadingView_loading_max_width, 0)
        duration = array.getInt(R.styleable.SkeletonLoadingView_loading_duration, 0)
        roundWidth = array.getDimension(R.styleable.SkeletonLoadingView_loading_round_width, DisplayUtil.dp2px(context, 12).toFloat())
        roundHeight = array.getDimension(R.styleable.SkeletonLoadingView_loading_round_height, DisplayUtil.dp2px(context, 12).toFloat())
        showLeftUp = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_left_top_round, false)
        showLeftDown = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_left_down_round, false)
        showRightUp = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_right_top_round, false)
        showRightDown = array.getBoolean(R.styleable.SkeletonLoadingView_loading_round_right_down_round, false)
        autoShow = array.getBoolean(R.styleable.SkeletonLoadingView_loading_auto_show, true)
        repeatCount = array.getInt(R.styleable.SkeletonLoadingView_loading_repeat_count, REPEAT_INFINITY)

        // If decoding the configured resource throws, the default drawable is decoded instead.
        val drawId = array.getResourceId(R.styleable.SkeletonLoadingView_loading_drawable, loadingDrawable)
        sourceBitmap = try {
            BitmapFactory.decodeResource(resources, drawId)
        } catch (e: Exception) {
            BitmapFactory.decodeResource(resources, loadingDrawable)
        }

        array.recycle()
        // Only fills in a background when the layout did not supply one, so the shimmer always has
        // something beneath it.
        if (background == null) {
            setBackgroundColor(Color.parseColor("#F4F6F8"))
        }
        paint.isAntiAlias = true
        // At construction the view is not measured yet, so unless loading_max_width is set,
        // initValueAnimator defers the start with post.
        if (visibility == View.VISIBLE && autoShow) {
            startAnim()
        }
    }

    override fun draw(canvas: Canvas) {
        if (isLoading) {
            if (scaledBitmap == null) {
                // The bitmap is stretched to 1.6 times the view height and centred vertically,
                // e.g. height 100 gives scaledHeight 60, a bitmap height of 160 and bitmapTop -30.
                val scaledHeight = (measuredHeight * 0.6).toInt()
                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.width, measuredHeight + scaledHeight, false)
                bitmapTop = -(scaledHeight / 2f)
            }
            // The layer keeps DST_OUT confined to this view's own pixels instead of erasing what
            // the parent has already drawn underneath.
            canvas.saveLayer(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            super.draw(canvas)
            canvas.drawBitmap(scaledBitmap!!, bitmapLeft, bitmapTop, paint)
            // The mode is set only after the bitmap is drawn so that the bitmap itself is drawn
            // normally. It is reset below so that the next frame's bitmap is not erased.
            paint.xfermode = xferMode

            if (showLeftUp) {
                drawLeftUp(canvas)
            }

            if (showLeftDown) {
                drawLeftDown(canvas)
            }

            if (showRightDown) {
                drawRightDown(canvas)
            }

            if (showRightUp) {
                drawRightUp(canvas)
            }
            paint.xfermode = null
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnim()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            startAnim()
        } else {
            stopAnim()
        }
    }

    /**
     * Builds the region between the corner and a quarter ellipse of radii roundWidth by
     * roundHeight. The arc runs from (roundWidth, 0) back to (0, roundHeight), and filling it
     * erases only the sliver outside the curve. The other three corners mirror this.
     */
    private fun drawLeftUp(canvas: Canvas) {
        path.reset()
        path.moveTo(0f, roundHeight)
        path.lineTo(0f, 0f)
        path.lineTo(roundWidth, 0f)
        rect.set(0f, 0f, roundWidth * 2, roundHeight * 2)
        path.arcTo(rect, -90f, -90f)
        path.close()
        canvas.drawPath(path, paint)
    }

    private fun drawRightDown(canvas: Canvas) {
        path.reset()
        path.moveTo(width - roundWidth, height.toFloat())
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(width.toFloat(), height - roundHeight)
        rect.set(width - roundWidth * 2, height - roundHeight * 2, width.toFloat(), height.toFloat())
        path.arcTo(rect, 0f, 90f)
        path.close()
        canvas.drawPath(path, paint)
    }

    private fun drawRightUp(canvas: Canvas) {
        path.reset()
        path.moveTo(width.toFloat(), roundHeight)
        path.lineTo(width.toFloat(), 0f)
        path.lineTo(width - roundWidth, 0f)
        rect.set(width - roundWidth * 2, 0f, width.toFloat(), roundHeight * 2)
        path.arcTo(rect, -90f, 90f)
        path.close()
        canvas.drawPath(path, paint)
    }

    private fun drawLeftDown(canvas: Canvas) {
        path.reset()
        path.moveTo(0f, height - roundHeight)
        path.lineTo(0f, height.toFloat())
        path.lineTo(roundWidth, height.toFloat())
        rect.set(0f, height - roundHeight * 2, roundWidth * 2, height.toFloat())
        path.arcTo(rect, 90f, 90f)
        path.close()
        canvas.drawPath(path, paint)
    }

    private fun initValueAnimator() {
        if (animator == null) {
            // The sweep runs from -bitmapWidth, with the bitmap fully left of the view, to
            // maxWidth, past the right edge. For example, a 200 px bitmap and maxWidth 300 give
            // values from -200 to 300.
            val nameValue = sourceBitmap.width
            if (maxWidth == 0) {
                maxWidth = measuredWidth
            }
            // Still unmeasured: animator stays null, so startAnim leaves isLoading false and
            // retries after the next layout pass.
            if (maxWidth == 0) {
                post { startAnim() }
                return
            }
            animator = ValueAnimator.ofFloat(-nameValue.toFloat(), maxWidth.toFloat()).apply {
                addUpdateListener {
                    bitmapLeft = it.animatedValue as Float
                    invalidate()
                }

                //加载 loading 图所用的时间除以遮罩本身的宽度
                val viewDuration = this@SkeletonLoadingView.duration
                duration = if (viewDuration > 0) viewDuration.toLong() else (maxWidth * durationFactor).toLong()
                repeatCount = this@SkeletonLoadingView.repeatCount
                repeatMode = ValueAnimator.RESTART
            }
        }
    }

    /**
     * cancel keeps the animator, so a later startAnim restarts it from -bitmapWidth with the same
     * width and duration.
     */
    fun stopAnim() {
        isLoading = false
        animator?.cancel()
    }

    fun startAnim() {
        // Prevents a second start from restarting a sweep that is already running.
        if (isLoading && animator?.isRunning == true) {
            return
        }
        initValueAnimator()
        animator?.let {
            isLoading = true
            it.start()
        }
    }
}
