/*
 * Confirm-button handler shared by the address map and brand screens; the model's runtime type
 * must match type, or the cast throws.
 */
package app.ui.callbacks

import android.view.View
import app.callbacks2.GoBackClickListener
import com.ellenia.direto.extensions.findActivity
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.direto.viewmodel.AddressMapViewModel
import com.ellenia.direto.viewmodel.BaseViewModel
import com.ellenia.direto.viewmodel.BrandViewModel
import com.ellenia.obaObaPizzas.R

class MapConfirmClickListener(private val model: BaseViewModel,
                              private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any type other than 0 fetches brand stores with no location.
        when (type) {
            0 -> {
                // Type 0: if the user moved the map, the location is confirmed directly; otherwise
                // a warning dialog asks whether to confirm the untouched position, using
                // ConfirmAddressClickListener for yes and GoBackClickListener for going back.
                if ((model as AddressMapViewModel).mapTouched) {
                    model.confirmLocation(v.findActivity())
                } else {
                    // No dialog is shown when the view has no activity.
                    v.findActivity()?.let {
                        DialogBuilder(it, false).setTitle(R.string.warning)
                                .setMessage(R.string.you_havent_touched_the_map)
                                .setPositiveButton(R.string.confirm_position_yes,
                                        ConfirmAddressClickListener(model, v))
                                .setNegativeButton(R.string.go_back, GoBackClickListener.instance)
                                .show()
                    }
                }
            }
            else -> (model as BrandViewModel).fetchStores(null)
        }
    }
}
