/*
 * Makes the soft keyboard always visible for an AlertDialog's window once the watched view gains
 * focus; losing focus changes nothing.
 */
package app.callbacks

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

class SoftInputFocusListener(private val dialog: AlertDialog) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            dialog.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
