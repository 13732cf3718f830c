/*
 * Tracks soft keyboard visibility for an activity by measuring, on every global layout pass, how
 * much of the root view the visible window frame leaves uncovered. A change in state toggles the
 * bottom bar of the fragment held by a StoreParentKeyboardListener, so the listener passed in must
 * be of that type. The constructor attaches to the content view's first child, and removeListener
 * detaches it again through utilsByListener.
 */
package com.rw.keyboardlistener

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.ellenia.direto.fragments.StoreParentKeyboardListener

class KeyboardUtils(activity: Activity, listener: SoftKeyboardToggleListener) :
    ViewTreeObserver.OnGlobalLayoutListener {
    interface SoftKeyboardToggleListener
    lateinit var contentView: View

    /**
     * This is null until the first layout, so the first measurement always sets the bar.
     */
    var keyboardVisible: Boolean? = null
    var density = 1f
    var toggleListener: SoftKeyboardToggleListener? = listener
    override fun onGlobalLayout() {
        if (toggleListener != null) {
            val r = Rect()

            // r will be populated with the coordinates of your view that area still visible.
            contentView.getWindowVisibleDisplayFrame(r)
            // Dividing by density gives dp: a 2400 px root with a 1400 px visible frame at density
            // 2.5 is 400 dp, which is above 200, so the keyboard counts as open.
            val heightDiff = (contentView.rootView.height - (r.bottom - r.top)) / density
            val isOpen = heightDiff > 200
            if (keyboardVisible == null || isOpen != keyboardVisible) {
                keyboardVisible = isOpen
                (toggleListener as StoreParentKeyboardListener).fragment.binding.bottomBar.visibility =
                    if (isOpen) View.GONE else View.VISIBLE
            }
        }
    }

    companion object {
        @JvmField
        val utilsByListener: HashMap<SoftKeyboardToggleListener, KeyboardUtils> =
            HashMap()

        @JvmStatic
        fun hideKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

        }

        @JvmStatic
        fun removeListener(listener: SoftKeyboardToggleListener) {
            if (utilsByListener.containsKey(listener)) {
                val utils = utilsByListener[listener]
                // Clearing the listener turns any further onGlobalLayout call on this instance
                // into a no-op.
                utils!!.toggleListener = null
                utils.contentView.viewTreeObserver.removeOnGlobalLayoutListener(utils)
                utilsByListener.remove(listener)
            }
        }
    }

    init {

        val parent = activity.requireViewById<ViewGroup>(android.R.id.content)
        contentView = parent.getChildAt(0)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        density = activity.resources.displayMetrics.density
    }
}
