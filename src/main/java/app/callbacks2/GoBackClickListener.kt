/*
 * Dialog button listener that only dismisses the dialog; it holds no state, so callers can share
 * the one companion instance.
 */
package app.callbacks2

import android.content.DialogInterface

class GoBackClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

    companion object {
        val instance = GoBackClickListener()
    }
}
