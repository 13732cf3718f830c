/*
 * Positive-button handler for the untouched-map warning: it dismisses the dialog, fills in any
 * missing coordinate strings on the address, and then confirms the location.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.ellenia.direto.extensions.findActivity
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.viewmodel.AddressMapViewModel

class ConfirmAddressClickListener(private val viewModel: AddressMapViewModel,
                                  private val v: View) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, i: Int) {
        d.dismiss()
        // The activity is looked up from the view and may be null.
        val activity = v.findActivity()
        // fill in latitude and longitude when either of them is missing
        if (viewModel.address?.latitude?.isNotEmpty() != true || viewModel.address?.longitude?.isNotEmpty() != true) {
            // The string fields are rebuilt from lat and lng; if the address itself is null, no
            // copy is made and the address stays null.
            viewModel.address = viewModel.address?.copy(
                latitude = viewModel.address?.lat.toString(),
                longitude = viewModel.address?.lng.toString())
        }
        viewModel.confirmLocation(activity)
    }
}
