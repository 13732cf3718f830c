/*
 * Handles a dialog button click for a fragment and picks the action by kind. Kind 0 treats the
 * fragment as a ProfileFragment and sets its presenter's confirmation value to null. Any other
 * kind treats it as a ReviewOrderFragment and calls onConfirmDialog.
 */
package app.callbacks

import android.content.DialogInterface
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.fragments.ReviewOrderFragment

class FragmentDialogClickListener(private val fragment: BasePresenterFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // This cast smart-casts the fragment for the calls below. It throws
                // ClassCastException if kind 0 is paired with another fragment type.
                fragment as ProfileFragment
                dialogInterface.dismiss()
                fragment.presenter().confirmation().setValue(null)
            }
            else -> {
                fragment as ReviewOrderFragment
                dialogInterface.dismiss()
                fragment.onConfirmDialog()
            }
        }
    }
}
