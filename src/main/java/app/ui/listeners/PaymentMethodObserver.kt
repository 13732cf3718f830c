package app.ui.listeners

import android.content.Context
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
        val word: Context = activity
        when (action) {
            0 -> {
                word.startActivity(Intent(word, CardDetailsActivity::class.java).apply {
                    putExtra("fragment_name", NewCardFragment::class.java.name)
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                })
            }
            1 -> {
                word.startActivity(IntentsFactory.paymentIntent(word).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            }
            2 -> {
                word.startActivity(Intent(word, CardDetailsActivity::class.java).apply {
                    putExtra("fragment_name", CardSelectedFragment::class.java.name)
                    putExtra("card", update as Card)
                    addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                })
            }
            else -> {
                word.startActivity(Intent(word, PixActivity::class.java))
            }
        }
    }
}
