/*
 * Turns each LiveData update seen by PaymentMethodActivity into navigation. The action, fixed at
 * construction, picks which screen that activity starts. Only the card-selection branch reads the
 * update itself.
 */
package app.ui.listeners

import android.content.Intent

import androidx.lifecycle.Observer

import com.ellenia.direto.activities.CardDetailsActivity
import com.ellenia.direto.activities.PaymentMethodActivity
import com.ellenia.direto.activities.PixActivity
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.CardSelectedFragment
import com.ellenia.direto.fragments.NewCardFragment
import com.ellenia.direto.model.Card

/**
 * Observer registered by [PaymentMethodActivity]; [action] selects which
 * screen is opened when the observed value changes.
 */
class PaymentMethodObserver(
    val activity: PaymentMethodActivity,
    val action: Int,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(update: Any?) {
        // Actions 0 and 2 both open CardDetailsActivity and differ only in the fragment class name
        // sent under "fragment_name". Action 1 uses IntentsFactory.paymentIntent, and any other
        // value opens PixActivity.
        when (action) {
            0 -> {
                activity.startActivity(Intent(activity, CardDetailsActivity::class.java).apply {
                    putExtra("fragment_name", NewCardFragment::class.java.name)
                    // FLAG_ACTIVITY_FORWARD_RESULT passes PaymentMethodActivity's result target
                    // on, so the new activity's setResult reaches whoever started
                    // PaymentMethodActivity for a result.
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                })
            }
            1 -> {
                activity.startActivity(IntentsFactory.paymentIntent(activity).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            }
            2 -> {
                activity.startActivity(Intent(activity, CardDetailsActivity::class.java).apply {
                    putExtra("fragment_name", CardSelectedFragment::class.java.name)
                    // The update must be a Card here; any other value, null included, fails this
                    // cast.
                    putExtra("card", update as Card)
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                })
            }
            else -> {
                // This intent carries no extras and no forward-result flag.
                activity.startActivity(Intent(activity, PixActivity::class.java))
            }
        }
    }
}
