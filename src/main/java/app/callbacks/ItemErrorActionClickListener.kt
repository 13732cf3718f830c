/*
 * Handles the primary button (kind 0) or the secondary button (other kinds) of an
 * ItemErrorDialogFragment. It forwards the stored action type to the parent fragment when the
 * parent implements ItemErrorDialogParentInterface, then dismisses the dialog.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.fragments.ItemErrorDialogFragment
import com.ellenia.direto.interfaces.ItemErrorDialogParentInterface
import com.ellenia.direto.viewmodel.ItemErrorDialogViewModel

class ItemErrorActionClickListener(private val fragment: ItemErrorDialogFragment,
                                   private val actionType: ItemErrorDialogViewModel.ActionType,
                                   private val kind : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (fragment.parentFragment as? ItemErrorDialogParentInterface)?.onPrimaryAction(actionType)
                // The dialog closes whether or not the parent received the action.
                fragment.dismiss()
            }
            else -> {
                (fragment.parentFragment as? ItemErrorDialogParentInterface)?.onSecondaryAction(actionType)
                fragment.dismiss()
            }
        }
    }
}
