/*
 * Answers a WebView JavaScript dialog from a button click. Kind 0 confirms the JsResult and any
 * other kind cancels it.
 */
package app.callbacks

import android.content.DialogInterface
import android.webkit.JsResult

class JsResultClickListener(private val result: JsResult, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                result.confirm()
            }
            else -> {
                result.cancel()
            }
        }
    }
}
