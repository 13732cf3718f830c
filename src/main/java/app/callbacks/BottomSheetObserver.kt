/*
 * Pushes LiveData updates into an add-document bottom sheet: a close kind dismisses the sheet, and
 * any other kind copies the emitted string into its document input field.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.AddDocumentToInvoiceBottomsheetFragment

class BottomSheetObserver(val fragment: AddDocumentToInvoiceBottomsheetFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(kind) {
            CLOSE -> {
                fragment.dismiss()
            }
            else -> {
                // Skipping text that is already equal leaves the field and its cursor untouched.
                if (t as String? != fragment.getSheetBinding().documentInput.text.toString()) {
                    fragment.getSheetBinding().documentInput.setText(t)
                }
            }
        }
    }

    private companion object {
        private const val CLOSE = 0

    }
}
