/*
 * Click listener for OrderCheckoutDoneFragment. Every kind value calls finishCheckout, so kind
 * does not change the outcome.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.fragments.OrderCheckoutDoneFragment

// Click listeners of OrderCheckoutDoneFragment. `kind` selects which handler runs.
class OrderCheckoutDoneClickListener(private val fragment: OrderCheckoutDoneFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.finishCheckout()
                return
            }
            else -> {
                fragment.finishCheckout()
                return
            }
        }
    }
}
