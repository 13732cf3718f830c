/*
 * Handles clicks on one error entry in an item error dialog. Kind 0 opens a nested
 * ItemAvailabilityDialogFragment built from the entry's item availabilities. Other kinds pass the
 * entry's action data to the parent fragment, then close the dialog.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ellenia.direto.fragments.ItemAvailabilityDialogFragment
import com.ellenia.direto.fragments.ItemErrorDialogFragment
import com.ellenia.direto.interfaces.ItemErrorDialogParentInterface
import com.ellenia.direto.viewmodel.data.ItemErrorData
import java.io.Serializable

class ItemErrorDetailsClickListener(private val fragment : ItemErrorDialogFragment,
                                    private val viewData: ItemErrorData.View,
                                    private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                // The availabilities go in as a Serializable argument under
                // "view_model_item_availabilities". A non-null value that is not Serializable
                // makes this cast throw.
                bundle.putSerializable("view_model_item_availabilities", viewData.itemAvailabilities as Serializable?)
                val dialogFragment =
                    fragment.activity?.let {
                        Fragment.instantiate(it, ItemAvailabilityDialogFragment::class.java.name, bundle)
                                as ItemAvailabilityDialogFragment
                    }
                // Shown through the child fragment manager, so the availability dialog is nested
                // under the error dialog.
                dialogFragment?.show(fragment.childFragmentManager, dialogFragment.tag)
            }
            else -> {
                (fragment.parentFragment as? ItemErrorDialogParentInterface)?.onItemErrorAction(viewData.actionData)
                fragment.dismiss()
            }
        }
    }
}
