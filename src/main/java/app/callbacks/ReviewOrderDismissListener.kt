/*
 * Calls the review order fragment's onDialogDismissed whenever the dialog this listener is
 * attached to is dismissed.
 */
package app.callbacks

import android.content.DialogInterface
import com.ellenia.direto.fragments.ReviewOrderFragment

class ReviewOrderDismissListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.onDialogDismissed()
    }
}
