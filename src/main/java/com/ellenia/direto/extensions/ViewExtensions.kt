/*
 * View, keyboard, tint and density helpers for the fragments. Most are thin wrappers that resolve
 * a context, token or drawable before making one platform call.
 */
package com.ellenia.direto.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ellenia.direto.helpers.DrawableHelper
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.StatusBarColor

/**
 * Uses the system display density. At density 2.0, 16 gives 32; at density 1.5, 3 gives 4.5, which
 * truncates to 4.
 */
val Int.dpToPx: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPx(): Int = dpToPx

/**
 * Walks the ContextWrapper chain until it finds an Activity. A context that wraps no Activity ends
 * the loop and returns null.
 */
fun View.findActivity(): Activity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Activity.hideKeyboard(view: View?) {
    // Falls back to the focused view and then to the decor view, so a window token is found even
    // when no view is passed.
    val token = (view ?: currentFocus ?: window.decorView).windowToken
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
}

fun hideKeyboard(activity: FragmentActivity?) {
    activity?.hideKeyboard(null)
}

fun View.applyColor(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

fun View.setPaddingEnd(padding: Int) {
    // Relative padding puts the end padding on the right in left-to-right layouts and on the left
    // in right-to-left ones.
    ViewCompat.setPaddingRelative(this, ViewCompat.getPaddingStart(this), paddingTop, padding, paddingBottom)
}

fun Drawable.applyTint(color: Int) {
    DrawableHelper.tint(this, color)
}

fun setBackgroundTint(view: View, color: Int) = view.applyColor(color)

fun Button.setButtonColor(color: Int) = applyColor(color)

/**
 * Mutating first keeps the stroke change off other views that share the same drawable. Backgrounds
 * that are not a GradientDrawable are left alone.
 */
fun TextView.setBorderColor(color: Int) {
    (background?.mutate() as? GradientDrawable)?.setStroke(1.dpToPx, color)
}

/**
 * Throws if the view's layout params are not CoordinatorLayout params. The layout request makes
 * the new behavior take effect.
 */
fun setBehavior(view: View, behavior: CoordinatorLayout.Behavior<*>) {
    (view.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    view.requestLayout()
}

fun setStatusBarColor(activity: Activity?, colorRes: Int) {
    activity?.let { StatusBarColor.setColor(it, ContextCompat.getColor(it, colorRes), false) }
}

fun Fragment.analytics(): Analytics = Analytics.getInstance()
