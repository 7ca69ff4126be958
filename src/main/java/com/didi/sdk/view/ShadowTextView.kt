/*
 * Draws a TextView on top of a rounded-rectangle fill, with an optional drop shadow, an optional
 * horizontal gradient and an optional stroked border. The constructor reads XML attributes,
 * records the caller's padding and then widens it on each side chosen in the side bitmask, so the
 * text stays clear of the shadow. onMeasure can force an exact size from a fixed content size and
 * builds the fill and border rectangles. onDraw draws the fill, then the text, then the border,
 * and all of these use one shared paint. Setters that change the blur or an offset re-run the
 * padding step.
 */
package com.didi.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import com.didi.sdk.base.privatelib.R
import com.didi.sdk.util.containsFlag
import com.didi.sdk.util.createPaint
import com.didi.sdk.util.utilReset
import kotlin.math.abs

class ShadowTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    /**
     * Side values are single bits that can be OR-ed together; the st_shadowShowSide attribute is
     * read as the same integer mask, so a value of 5 means top plus bottom.
     */
    companion object {
        const val SIDE_TOP = 1 shl 0
        const val SIDE_RIGHT = 1 shl 1
        const val SIDE_BOTTOM = 1 shl 2
        const val SIDE_LEFT = 1 shl 3
        const val SIDE_ALL = SIDE_TOP or SIDE_RIGHT or SIDE_BOTTOM or SIDE_LEFT
        const val SIDE_DEFAULT = SIDE_ALL
        const val COLOR_BLACK = Color.BLACK
        const val COLOR_WHITE = Color.WHITE
        const val COLOR_LIGHT_GRAY = Color.LTGRAY
    }

    @ColorInt
    private var mShadowColor: Int=0 // 阴影颜色
    @ColorInt
    private var mContentColor: Int = 0// 内容颜色
    @ColorInt
    private var mStartColor: Int = 0// 渐变开始颜色
    @ColorInt
    private var mEndColor: Int = 0// 渐变结束颜色
    private var mShadowBlur: Float = 0f//模糊半径，应该大于零
    private var mDx: Float = 0f//x轴偏移
    private var mDy: Float = 0f//y轴偏移
    private var mCornerRadius: Float = 0f//圆角半径
    @ColorInt
    private var mUnEnableColor: Int = 0// 不可用的颜色
    @ColorInt
    private var mBorderColor: Int = 0//  边框的颜色
    // 是否启用边框
    private var mBorderEnable = true
    private var mBorderWidth = 0f // 边框的宽度
    private var mContentWidth = 0f
    private var mContentHeight = 0f
    /**
     * One paint serves both the fill and the border; each draw method calls utilReset on it after
     * drawing, before the next use sets it up again.
     */
    private var mPaint = createPaint()
    /**
     * This is only assigned in onMeasure, so drawShadow checks isInitialized before using it.
     */
    private lateinit var mContentRf: RectF
    /**
     * This stays null until a measure pass runs with a border width above zero, and drawBorder
     * skips drawing while it is null.
     */
    private var mBorderRf: RectF? = null
    private var mLinearGradient: LinearGradient? = null
    private var defaultPaddingLeft = 0
    private var defaultPaddingRight = 0
    private var defaultPaddingTop = 0
    private var defaultPaddingBottom = 0
    private var mShadowSides = SIDE_DEFAULT// 显示阴影的边

    /**
     * The order matters: the attributes and the original padding must be known before dealPadding
     * adds the shadow insets. The software layer lets setShadowLayer show a shadow on the round
     * rect, since hardware rendering does not draw shadow layers on shapes on many API levels.
     */
    init {
        // 初始化属性
        initAttrs(context, attributeSet)
        // 获取padding
        getInitPadding()
        // 修改padding，防止被阴影的区域覆盖
        dealPadding()
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    // 获取初始的padding参数
    private fun getInitPadding() {
        // This runs once, before any shadow inset is added, so dealPadding always adds onto these
        // base values and repeated calls do not stack insets.
        defaultPaddingLeft = paddingLeft
        defaultPaddingRight = paddingRight
        defaultPaddingTop = paddingTop
        defaultPaddingBottom = paddingBottom
    }

    /**
     *  设置阴影属性，颜色，模糊半径
     *
     *  @param shadowColorRes 阴影颜色
     *  @param shadowBlurRes 模糊半径
     */
    fun setShadowColorRes(@ColorRes shadowColorRes: Int, @DimenRes shadowBlurRes: Int) {
        mShadowColor = resources.getColor(shadowColorRes)
        mShadowBlur = resources.getDimension(shadowBlurRes)
        // setPadding requests a new layout when the values change, so onMeasure rebuilds the
        // content rectangle with the new blur.
        dealPadding()
    }

    /**
     * 获取矩形的圆角大小
     *
     * @return 矩形的圆角大小
     */
    fun getCornerRadius(): Float {
        return mCornerRadius
    }

    /**
     * The fill is drawn before super.onDraw so the text sits on top of it, and the border is drawn
     * last so it overlaps both.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // 绘制阴影
        drawShadow(canvas)
        // 绘制文字
        super.onDraw(canvas)
        // 绘制边框
        drawBorder(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // The fixed content size applies only when the parent has not fixed the size exactly. The
        // padding already holds the shadow insets, so a content width of 100 with 22 px of padding
        // on each side gives an exact width of 144.
        if (mContentWidth > 0 && widthMode != MeasureSpec.EXACTLY) {
            widthSize = ((paddingLeft + paddingRight + mContentWidth).toInt())
            widthMode = MeasureSpec.EXACTLY
        }
        if (mContentHeight > 0 && heightMode != MeasureSpec.EXACTLY) {
            heightSize = ((paddingTop + paddingBottom + mContentHeight).toInt())
            heightMode = MeasureSpec.EXACTLY
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthSize, widthMode),
            MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        )
        // The fill rectangle is pulled in by the blur plus the absolute offset on each shadow
        // side. With width 144, blur 8 and dx -4, that gives left 12 and right 132, which leaves
        // room for the shadow inside the view bounds.
        val left = if (mShadowSides.containsFlag(SIDE_LEFT)) mShadowBlur + abs(mDx) else 0f
        val top = if (mShadowSides.containsFlag(SIDE_TOP)) mShadowBlur + abs(mDy) else 0f
        val right =
            if (mShadowSides.containsFlag(SIDE_RIGHT)) measuredWidth - mShadowBlur - abs(mDx) else measuredWidth.toFloat()
        val bottom = if (mShadowSides.containsFlag(SIDE_BOTTOM)) measuredHeight - mShadowBlur - abs(mDy)
        else measuredHeight.toFloat()
        mContentRf = RectF(
            left,
            top,
            right,
            bottom
        )
        // The border rectangle is a third of the stroke width larger than the fill on every side.
        // A width of 6 pushes it out by 2, and because the stroke is centred on that edge, it
        // mostly covers the rim of the fill.
        if (mBorderWidth > 0) {
            val borderOffset = mBorderWidth / 3
            mBorderRf = RectF(
                mContentRf.left - borderOffset,
                mContentRf.top - borderOffset,
                mContentRf.right + borderOffset,
                mContentRf.bottom + borderOffset
            )
        }
    }

    fun setBorderEnable(borderEnable: Boolean) {
        this.mBorderEnable = borderEnable
    }

    /**
     * 设置内容颜色
     * @param contentColorInt
     */
    fun setContentColor(@ColorInt contentColorInt: Int) {
        this.mContentColor = contentColorInt
        // Clearing the gradient colors makes drawShadow use the solid color, since it only applies
        // a gradient when both colors are non-zero.
        mStartColor = 0
        mEndColor = 0
    }

    /**
     * 设置内容颜色
     * @param contentColorRes
     */
    fun setContentColorRes(@ColorRes contentColorRes: Int) {
        this.mContentColor = resources.getColor(contentColorRes)
        mStartColor = 0
        mEndColor = 0
    }

    /**
     * 设置圆角矩形大小
     *
     * @param cornerRadius 矩形圆角半径
     */
    fun setCornerRadius(cornerRadius: Float) {
        // This setter does not invalidate the view, so the new radius shows on the next redraw.
        this.mCornerRadius = cornerRadius
    }

    /**
     * 设置x轴偏移
     *
     * @param dx
     */
    fun setDx(dx: Float) {
        this.mDx = dx
        dealPadding()
    }

    /**
     * 设置y轴偏移
     *
     * @param dy
     */
    fun setDy(dy: Float) {
        this.mDy = dy
        dealPadding()
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.ShadowTextView)
        mShadowColor = ta.getColor(R.styleable.ShadowTextView_st_shadowColor, 0)
        mShadowBlur = ta.getDimension(R.styleable.ShadowTextView_st_shadowBlur, 0f)
        mDx = ta.getDimension(R.styleable.ShadowTextView_st_dx, 0f)
        mDy = ta.getDimension(R.styleable.ShadowTextView_st_dy, 0f)
        mCornerRadius = ta.getDimension(R.styleable.ShadowTextView_st_cornerRadius, 0f)
        mBorderWidth = ta.getDimension(R.styleable.ShadowTextView_st_borderWidth, 0f)
        mBorderColor = ta.getColor(R.styleable.ShadowTextView_st_borderColor, COLOR_BLACK)
        mContentWidth = ta.getDimension(R.styleable.ShadowTextView_st_content_width, 0f)
        mContentHeight = ta.getDimension(R.styleable.ShadowTextView_st_content_height, 0f)
        mContentColor = ta.getColor(R.styleable.ShadowTextView_st_content_color, COLOR_WHITE)
        mStartColor = ta.getColor(R.styleable.ShadowTextView_st_start_color, 0)
        mEndColor = ta.getColor(R.styleable.ShadowTextView_st_end_color, 0)
        // The mask defaults to all four sides; the other defaults are a white fill, a black
        // border, a light-gray disabled fill, and a border that is on.
        mShadowSides = ta.getInt(R.styleable.ShadowTextView_st_shadowShowSide, SIDE_DEFAULT)
        mUnEnableColor = ta.getColor(R.styleable.ShadowTextView_st_unEnableColor, COLOR_LIGHT_GRAY)
        mBorderEnable = ta.getBoolean(R.styleable.ShadowTextView_st_borderEnable, true)
        ta.recycle()
    }

    /**
     *  绘制阴影
     *
     * @param canvas 画布
     */
    private fun drawShadow(canvas: Canvas) {
        if (!::mContentRf.isInitialized) {
            return
        }
        // A disabled view is filled with the disabled color only, with no shadow and no gradient.
        // A color value of 0 is treated as unset, so a fully transparent shadow color turns the
        // shadow off.
        if (isEnabled) {
            if (mShadowColor != 0) {//设置阴影
                mPaint.setShadowLayer(mShadowBlur, mDx, mDy, mShadowColor)
            }
            mPaint.color = mContentColor
            if (mStartColor != 0 && mEndColor != 0) {
                // The gradient runs left to right from x 0 to the width minus the horizontal
                // padding, and CLAMP repeats the end colors beyond that span.
                mLinearGradient = LinearGradient(0f, 0f, (width - paddingLeft - paddingRight).toFloat(), 0f,
                    mStartColor, mEndColor, Shader.TileMode.CLAMP)
                mPaint.shader = mLinearGradient
            }
        } else {
            mPaint.color = mUnEnableColor
        }
        canvas.drawRoundRect(mContentRf, mCornerRadius, mCornerRadius, mPaint)
        mPaint.utilReset()
    }

    /**
     * 根据显示阴影的边调整padding
     */
    private fun dealPadding() {
        // Each chosen side gets the blur plus the absolute offset on that axis added to its
        // original padding. With an original left padding of 10, blur 8 and dx -4, the left
        // padding becomes 22. The float sums are truncated by toInt.
        val paddingLeft = if (mShadowSides.containsFlag(SIDE_LEFT))
            mShadowBlur + abs(mDx) + defaultPaddingLeft else defaultPaddingLeft.toFloat()
        val paddingRight = if (mShadowSides.containsFlag(SIDE_RIGHT))
            mShadowBlur + abs(mDx) + defaultPaddingRight else defaultPaddingRight.toFloat()
        val paddingTop = if (mShadowSides.containsFlag(SIDE_TOP))
            mShadowBlur + abs(mDy) + defaultPaddingTop else defaultPaddingTop.toFloat()
        val paddingBottom = if (mShadowSides.containsFlag(SIDE_BOTTOM))
            mShadowBlur + abs(mDy) + defaultPaddingBottom else defaultPaddingBottom.toFloat()
        setPadding(paddingLeft.toInt(), paddingTop.toInt(), paddingRight.toInt(), paddingBottom.toInt())
    }

    /**
     *  绘制边框
     * @param canvas 画板
     */
    private fun drawBorder(canvas: Canvas) {
        // The enable flag is only checked when drawing, and the stroke is centred on the border
        // rectangle's edge.
        if (mBorderEnable) {
            val borderRf = mBorderRf ?: return
            mPaint.strokeWidth = mBorderWidth
            mPaint.style = Paint.Style.STROKE
            mPaint.color = mBorderColor
            canvas.drawRoundRect(borderRf, mCornerRadius, mCornerRadius, mPaint)
            mPaint.utilReset()
        }
    }

    /**
     *  @param shadowColorInt 阴影颜色
     *  @param shadowBlur 阴影大小
     */
    fun setShadowColor(
        @ColorInt shadowColorInt: Int,
        shadowBlur: Float
    ) {
        // Passing 0 as the color turns off the shadow layer, but a non-zero blur still widens the
        // padding.
        mShadowColor = shadowColorInt
        this.mShadowBlur = shadowBlur
        dealPadding()
    }

    // 设置渐变色
    fun setGradientColor(@ColorInt startColorInt: Int, @ColorInt endColorInt: Int) {
        // Both colors must be non-zero for the gradient to be drawn. No redraw is requested, so
        // the change shows on the next draw.
        mStartColor = startColorInt
        mEndColor = endColorInt
    }
}
