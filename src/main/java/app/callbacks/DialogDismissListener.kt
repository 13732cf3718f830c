/*
 * Dismisses a dialog when one of its buttons is clicked, and uses the integer kind given at
 * construction to decide whether anything else happens. Every kind dismisses the dialog. Only the
 * fallback branch also records that the age warning was dismissed, once in AppSettings and once as
 * a per-store timestamp in AppPreferences. That branch is reached by kind 8 or by any value
 * outside 0 to 7.
 */
package app.callbacks

import android.content.DialogInterface
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.base.AppPreferences

class DialogDismissListener(private val kind: Int) : DialogInterface.OnClickListener {
    companion object {
        /**
         * An instance holds no state beyond its kind, so each shared companion instance can serve
         * any number of dialogs.
         */
        val DISMISS_PLAIN = DialogDismissListener(0)
        val DISMISS_CAMERA_REPEAT = DialogDismissListener(1)
        val DISMISS_LOGIN = DialogDismissListener(2)
        val DISMISS_LOGIN_ALT = DialogDismissListener(3)
        val DISMISS_PLAIN_ALT = DialogDismissListener(4)
        val DISMISS_OFFLINE_PAYMENT = DialogDismissListener(5)
        val DISMISS_REVIEW_ORDER = DialogDismissListener(6)
        val DISMISS_SIGN_UP = DialogDismissListener(7)
        val DISMISS_AGE_WARNING = DialogDismissListener(8)
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> dialogInterface.dismiss()
            1 -> {
                dialogInterface.dismiss()
            }
            2 -> {
                dialogInterface.dismiss()
            }
            3 -> {
                dialogInterface.dismiss()
            }
            4 -> dialogInterface.dismiss()
            5 -> {
                dialogInterface.dismiss()
            }
            6 -> {
                dialogInterface.dismiss()
            }
            7 -> {
                dialogInterface.dismiss()
            }
            else -> {
                dialogInterface.dismiss()
                AppSettings.ageWarningDismissed = true
                // The key is per store: storeId 42 gives "dismissed_age_warning_42". The stored
                // value is the click time in epoch milliseconds.
                AppPreferences.Companion.getInstance().putLong("dismissed_age_warning_" + AppSettings.storeId, System.currentTimeMillis())
            }
        }
    }
}
