package app.ui.listeners

import android.content.DialogInterface

import android.webkit.JsResult

import com.facebook.login.DeviceAuthDialog

/**
 * Dialog click listener selected by [mode].
 *
 * The captured value is either a [JsResult] (modes 0/1, confirmed or
 * cancelled) or a [DeviceAuthDialog] (any other mode).
 */
class DialogClickListener(
    val target: Any,
    val mode: Int,
) : DialogInterface.OnClickListener {
    /**
     * Any mode other than 0 or 1 takes the DeviceAuthDialog branch, so target must match its mode
     * or the cast throws ClassCastException.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val jsResult = target as JsResult
                jsResult.confirm()
            }
            1 -> {
                val jsResult = target as JsResult
                jsResult.cancel()
            }
            else -> {
                val authDialog = target as DeviceAuthDialog
                val errorView = authDialog.B(false)
                val dialog = authDialog.F
                // The view from B(false) is built even when F is null, and is then not shown.
                if ( dialog != null) {
                    dialog.setContentView(errorView)
                }
                val request = authDialog.U
                if (request != null) {
                    authDialog.I(request)
                }
            }
        }
    }
}
