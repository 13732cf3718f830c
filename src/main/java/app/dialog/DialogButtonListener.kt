/*
 * Adapts a button click into a dialog button callback: the stored kind picks which button constant
 * is passed, together with the dialog, to the wrapped listener.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog

class DialogButtonListener(
    val listener: DialogInterface.OnClickListener,
    val dialog: AlertDialog,
    val kind: Int
) :
    View.OnClickListener {
    // 0 reports the positive button, any other value the negative one.
    override fun onClick(v: View?) {
        when (kind) {
            0 ->
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)

            else ->
                listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        }
    }
}
