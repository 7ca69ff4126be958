/*
 * Draws every key of the attached keyboard over the default rendering, using the backgrounds,
 * colours, icons and text sizes held in a Config built from resources when the view is
 * constructed. onDraw passes each key to drawKeyByCode, which picks a background, colour and icon
 * from the key's first code and hands them to drawKey. The shift key's icon depends on isAllCaps
 * and isCap, which callers set to reflect the shift state.
 */
package com.didi.unifylogin.utils.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.didi.one.unifylogin.login.R

/**
 * 混合输入键盘
 */
open class LoginKeyboardView : KeyboardView {

    /**
     * Assigned in the constructor, and every draw path reads it.
     */
    private var config: Config

    private val paint: Paint by lazy {
        Paint()
    }

    private fun drawKeyboard(canvas: Canvas, keys: List<Keyboard.Key>?) {
        keys?.forEach {
            drawKeyByCode(canvas, it)
        }
    }

    private fun drawKeyByCode(canvas: Canvas, key: Keyboard.Key) {
        // Only the first code decides the styling. Code -1 is drawn as shift, -4 gets the delete
        // icon, and -5, -2 and -3 share the special background. Code 32 and all other codes get
        // the normal look.
        when (key.codes[0]) {
            -1 -> {
                drawShiftKey(canvas, key)
            }
            -5, -2, -3 -> {
                drawKey(
                    canvas,
                    key,
                    config.specialKeyBackground,
                    config.specialTextColor
                )
            }

            -4 -> {
                drawDeleteKey(canvas, key)
            }
            32 -> {
                drawKey(
                    canvas,
                    key,
                    config.keyBackground,
                    config.keyTextColor
                )
            }
            else -> {
                drawKey(canvas, key, config.keyBackground, config.keyTextColor)
            }
        }
    }

    private fun drawShiftKey(canvas: Canvas, key: Keyboard.Key) {
        // isAllCaps is checked first, so it wins when both flags are true.
        if (isAllCaps) {
            drawKey(canvas, key, config.specialKeyBackground, config.specialTextColor, config.allCapIcon)
        } else if (isCap) {
            drawKey(canvas, key, config.specialKeyBackground, config.specialTextColor, config.capIcon)
        } else {
            drawKey(canvas, key, config.specialKeyBackground, config.specialTextColor, config.lowerIcon)
        }
    }

    var isCap: Boolean = false
    var isAllCaps = false

    /**
     * The default keyboard is drawn first, then each key is painted again on top with the custom
     * backgrounds, icons and labels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val keys = keyboard?.keys
        drawKeyboard(canvas, keys)
    }

    private fun drawDeleteKey(canvas: Canvas, key: Keyboard.Key) {
        drawKey(canvas, key, config.specialKeyBackground, config.specialTextColor, config.deleteIcon)
    }

    /**
     * The icon defaults to the key's own icon. A null background skips the background, and the
     * label is drawn only when there is no icon at all.
     */
    private fun drawKey(
        canvas: Canvas,
        key: Keyboard.Key,
        keyBackground: Drawable?,
        textColor: Int,
        iconDrawable: Drawable? = key.icon
    ) {
        // The same Drawable instance is shared by every key, so its state and bounds are reset for
        // each key before it is drawn.
        keyBackground?.let {
            if (key.codes[0] != 0) {
                it.state = key.currentDrawableState
            }
            val left: Int = key.x + paddingLeft
            val top: Int = key.y + paddingTop
            val right = left + key.width
            val bottom = top + key.height
            it.setBounds(left, top, right, bottom)
            it.draw(canvas)
        }
        iconDrawable?.let {
            // This replaces key.icon with the wrapped drawable, and the sizing below reads from
            // it.
            key.icon = DrawableCompat.wrap(it)
            val dw = key.icon!!.intrinsicWidth.toFloat()
            val dh = key.icon!!.intrinsicHeight.toFloat()
            val bw = dw / key.width
            val bh = dh / key.height

            val iw: Float
            val ih: Float

            // fit the icon into the key keeping its aspect ratio, then scale it down
            if (bw <= bh) {
                iw = (dw / bh) * ICON_SCALE
                ih = (dh / bh) * ICON_SCALE
            } else {
                iw = (dw / bw) * ICON_SCALE
                ih = (dh / bw) * ICON_SCALE
            }

            // For example, a 48×24 icon on a 120×80 key gives bw 0.4 and bh 0.3. The else branch
            // then yields 60×30, which is centred at an offset of 30 on x and 25 on y.
            val left = key.x + paddingLeft + (key.width - iw) / 2
            val top = key.y + paddingTop + (key.height - ih) / 2

            key.icon.setBounds(left.toInt(), top.toInt(), (left + iw).toInt(), (top + ih).toInt())
            key.icon.draw(canvas)
        } ?: let {
            // A label longer than one character on a key with fewer than two codes uses
            // labelTextSize. Any other label uses textSize.
            key.label?.let { keyText ->
                if (keyText.length > 1 && key.codes.size < 2) {
                    paint.textSize = config.labelTextSize.toFloat()
                } else {
                    paint.textSize = config.textSize.toFloat()
                }
                paint.color = textColor
                paint.typeface = Typeface.DEFAULT

                val centerX = key.x + paddingLeft + key.width / 2f
                // Shifting the centre down by half of (textSize minus descent) places the baseline
                // so the glyphs sit roughly centred in the key.
                val centerY = key.y + paddingTop + key.height / 2f + (paint.textSize - paint.descent()) / 2

                canvas.drawText(keyText.toString(), centerX, centerY, paint)
            }
        }
    }

    /**
     * Config must exist before the first draw. Setting up the paint here also forces the lazy
     * Paint to be created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        config = Config(context)
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The class is open and its fields are vars, so the resource defaults can be replaced.
     * Nullable drawables simply skip that part of a key.
     */
    open class Config(context: Context) {
        var deleteIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_icon_keyboard_delete)
        var lowerIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_icon_keyboard_lower)
        var capIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_icon_keyboard_cap)
        var allCapIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_icon_keyboard_all_cap)

        var labelTextSize =
            context.resources.getDimensionPixelSize(R.dimen.login_unify_keyboard_label_text_size)
        var textSize = context.resources.getDimensionPixelSize(R.dimen.login_unify_keyboard_text_size)

        var keyTextColor =
            ContextCompat.getColor(context, R.color.login_unify_color_keyboard_key_text)
        var specialTextColor =
            ContextCompat.getColor(
                context,
                R.color.login_unify_color_keyboard_key_special_text
            )

        var keyBackground: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_keyboard_key_bg)
        var specialKeyBackground: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.login_unify_keyboard_special_key_bg)
    }

    companion object {
        /**
         * An icon that has been fitted to its key is shrunk to this fraction of the fitted size.
         */
        const val ICON_SCALE = 0.5f
    }
}
