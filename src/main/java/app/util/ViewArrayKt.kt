/*
 * Index-based iteration helpers for JSONArray entries and ViewGroup children, plus shortcuts for
 * finding views and checking null or empty values.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONArray

/**
 * optString converts non-string entries rather than throwing, so each index yields one string.
 */
fun JSONArray.toStringList() = toList { jsonArray, index ->
    jsonArray.optString(index)
}

fun <R> JSONArray.toList(transform: (jsonArray: JSONArray, index: Int) -> R): List<R> {
    val list = ArrayList<R>()
    val count = length()
    for (index in 0 until count) {
        list.add(transform(this, index))
    }
    return list
}

/**
 * T is not reified, so the cast is unchecked; a wrong T surfaces only where the consumer uses the
 * value.
 */
inline fun <T> JSONArray.forEach(consumer: (T) -> Unit) {
    val count = length()
    for (index in 0 until count) {
        consumer(get(index) as T)
    }
}

inline fun <T> JSONArray.forEach(consumer: (index: Int, T) -> Unit) {
    val count = length()
    for (index in 0 until count) {
        consumer(index, get(index) as T)
    }
}

inline fun ViewGroup.forEach(block: (i: Int, view: View) -> Unit) {
    val count = childCount
    for (index in 0 until count) {
        block(index, getChildAt(index))
    }
}

inline fun ViewGroup.forEach(block: (view: View) -> Unit) {
    val count = childCount
    for (index in 0 until count) {
        block(getChildAt(index))
    }
}

/**
 * A null text leaves the view's current text untouched; the view is returned either way.
 */
inline fun View.findAndSetTextView(id: Int, text: String?): TextView {
    val view = findViewById<TextView>(id)
    text?.apply(view::setText)
    return view
}

inline fun View.findAndSetVisibility(id: Int, visibility: Int): View {
    val view = findViewById<View>(id)
    view.visibility = visibility
    return view
}

inline fun <T> List<T>?.ifNotEmpty(block: List<T>.() -> Unit) {
    if (null != this && this.isNotEmpty()) {
        block(this)
    }
}

/**
 * Null and empty strings both yield defaultValue; whitespace-only strings are returned unchanged.
 */
inline fun String?.orDefault(defaultValue: String) = if (this.isNullOrEmpty()) {
    defaultValue
} else {
    this
}
