/*
 * Provides small Kotlin extensions that iterate and convert JSONArray items and ViewGroup children
 * by index, find a view and set its text or visibility, guard against null or empty values, set up
 * a filled anti-aliased Paint, and test bit flags.
 */
package com.didi.sdk.util

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import org.json.JSONArray

/**************** Collection ****************/

internal fun <R> JSONArray.toList(transform: (JSONArray, Int) -> R): List<R> {

    // Each item is handed to transform together with its array and index, so the caller picks the
    // typed getter.
    val result = ArrayList<R>()

    for (i in 0 until length()) {

        result.add(transform(this, i))
    }

    return result
}

/**
 * ⚠️⚠️⚠️ JSONArray 中的item没有在内部判空
 */
internal fun <T> JSONArray.forEach(consumer: (T) -> Unit) {

    for (i in 0 until length()) {

        // The cast to T is unchecked, so a wrong element type only fails where the consumer uses
        // it as that type.
        consumer(get(i) as T)
    }
}
/**
 * ⚠️⚠️⚠️ JSONArray 中的item没有在内部判空
 */
internal fun <T> JSONArray.forEach(consumer: (Int, T) -> Unit) {

    for (i in 0 until length()) {

        consumer(i, get(i) as T)
    }
}

internal fun JSONArray.toStringList(): List<String> {

    // optString turns non-string elements into text instead of failing.
    return toList { jsonArray, index -> jsonArray.optString(index) }
}

internal fun ViewGroup.forEach(block: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        block(i, getChildAt(i))
    }
}

internal fun ViewGroup.forEach(block: (View) -> Unit) {
    for (i in 0 until childCount) {
        block(getChildAt(i))
    }
}

internal fun View.findAndSetTextView(id: Int, txt: String?): TextView {

    return findViewById<TextView>(id).apply {

        // A null txt leaves the view's current text unchanged.
        if (txt != null) {
            text = txt
        }
    }
}

internal fun View.findAndSetVisibility(id: Int, visibility: Int): View {

    return findViewById<View>(id).apply {

        this.visibility = visibility
    }
}

internal fun <T> List<T>?.runIfNotNullOrEmpty(block: List<T>.() -> Unit) {

    // The block runs with the list as its receiver only when the list has at least one item.
    if (this != null && this.size > 0) {
        block(this)
    }
}

internal fun String?.getOrDefault(defaultValue: String): String {

    // An empty string also falls back, so "" returns defaultValue.
    return if (this.isNullOrEmpty()) defaultValue else this
}

@JvmOverloads
internal fun <T : View> T.createPaint(colorString: String? = null, @ColorInt color: Int? = null): Paint {
    return Paint().apply {
        utilReset(colorString, color)
    }
}


@JvmOverloads
internal fun Paint.utilReset(
    colorString: String? = null,
    @ColorInt color: Int? = null
) {
    // Clears any earlier state, so a reused Paint keeps no old stroke, shader or flags.
    reset()
    // An explicit color overrides colorString, and with neither the paint is white; a malformed
    // colorString makes parseColor throw.
    setColor(color ?: Color.parseColor(colorString ?: "#FFFFFF"))
    isAntiAlias = true
    style = Paint.Style.FILL
    strokeWidth = 0F
}

/**
 * 判断当前值和flag的逻辑or运算结果是否等于当前值
 */
internal fun Int.containsFlag(flag: Int): Boolean {
    // True when every bit of flag is already set: for 0b0110, flag 0b0100 gives true and flag
    // 0b1000 gives false; a flag of 0 is always true.
    return this or flag == this
}
