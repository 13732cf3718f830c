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
                val dialog = target as DeviceAuthDialog
                val errorView = dialog.B(false)
                val dialog1 = dialog.F
                if ( dialog1 != null) {
                    dialog1.setContentView(errorView)
                }
                val request = dialog.U
                if (request != null) {
                    dialog.I(request)
                }
            }
        }
    }
}
