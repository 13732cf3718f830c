/*
 * One click listener class serves three controls of CardSelectedFragment, picked by kind: 0 opens
 * the options dialog, 1 launches the document screen for a result, and any other value records the
 * billing-address choice and forwards the checkbox state to the presenter.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.analytics
import com.ellenia.direto.fragments.CardSelectedFragment

// Click listeners of CardSelectedFragment. `kind` selects which handler runs.
class CardSelectedClickListener(private val fragment: CardSelectedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Showing an already added dialog would throw, so repeated taps while it is open
                // do nothing.
                if (!fragment.optionsDialog().isAdded) {
                    fragment.optionsDialog().show(fragment.childFragmentManager, fragment.optionsDialog().tag)
                }
                return
            }
            1 -> {
                // 251 is the request code the fragment receives back with the result.
                fragment.startActivityForResult(IntentsFactory.documentIntent(fragment.activity), 251)
                return
            }
            else -> {
                fragment.analytics().trackEvent("add_card", "set_billing_address", emptyMap())
                fragment.billingAddressRequested = true
                fragment.presenter().onBillingAddressChecked(fragment.binding.billingAddressCheckBox.isChecked)
                return
            }
        }
    }
}
