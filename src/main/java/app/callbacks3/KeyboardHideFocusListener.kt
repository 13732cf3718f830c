/*
 * Hides the soft keyboard when a view loses focus, choosing the hiding route by the action code.
 * Focus gains do nothing, and the two shared instances can be reused because the listener keeps no
 * state beyond its action.
 */
package app.callbacks3

import android.view.View
import com.ellenia.direto.extensions.findActivity
import com.ellenia.direto.extensions.hideKeyboard
import com.rw.keyboardlistener.KeyboardUtils

class KeyboardHideFocusListener(private val action: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (action) {
            0 -> {
                if (!hasFocus) {
                    // If no activity is found for the view, the keyboard is left as it is.
                    v.findActivity()?.let { it.hideKeyboard(v) }
                }
            }
            else -> {
                if (!hasFocus)
                    KeyboardUtils.hideKeyboard(v)
            }
        }
    }

    companion object {
        /**
         * Action 0 takes the activity route; any other code, including 1 here, goes through
         * KeyboardUtils.
         */
        val notesListener = KeyboardHideFocusListener(0)
        val searchListener = KeyboardHideFocusListener(1)
    }
}
