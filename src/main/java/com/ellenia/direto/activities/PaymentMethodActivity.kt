/*
 * Lets the user pick how to pay from a column of buttons: a new card, each saved card, Pix, or
 * offline payment. Some choices report through one of four LiveData slots, each observed by a
 * PaymentMethodObserver that gets the slot index. Others set an activity result carrying
 * invoice_type and pix extras. Every choice then closes the screen. A user who is not logged in is
 * sent to authentication first, with request code 1.
 */
package com.ellenia.direto.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.PaymentMethodObserver
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.repositories.CardRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R

class PaymentMethodActivity : AppCompatActivity() {

    /**
     * The slot index marks the event: 0 for a new card, 1 for a successful login, 2 for a saved
     * card (the value is the card), and 3 for Pix.
     */
    private val actions = List(4) { MutableLiveData<Any?>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val options = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(options)
        fun option(text: CharSequence, click: () -> Unit) = options.addView(Button(this).apply {
            this.text = text
            setOnClickListener { click() }
        })
        actions.forEachIndexed { i, action -> action.observe(this, PaymentMethodObserver(this, i)) }
        option(getText(R.string.new_card)) { actions[0].value = null; finish() }
        CardRepository().cards().forEach { card -> option(card.toString()) { actions[2].value = card; finish() } }
        option(getText(R.string.pix)) { pay(0L, true); actions[3].value = null }
        option(getText(R.string.offline_payment)) {
            pay(OFFLINE, false)
            startActivity(IntentsFactory.screen(this, "OfflinePaymentFragment"))
        }
        // This runs only on first creation, so recreating the activity, for example on rotation,
        // doesn't start the login screen again.
        if (savedInstanceState == null && !UserRepository().isLoggedIn())
            startActivityForResult(IntentsFactory.authIntent(this, "payment", true, false), 1)
    }

    /**
     * Pix sends invoice_type 0 and offline payment sends OFFLINE, which is 8.
     */
    private fun pay(invoiceType: Long, pix: Boolean) {
        setResult(RESULT_OK, Intent().putExtra("invoice_type", invoiceType).putExtra("pix", pix))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK login fills slot 1; any other result, such as a cancelled login, still
        // closes the screen.
        if (resultCode == RESULT_OK) actions[1].value = null
        finish()
    }

    companion object {
        const val OFFLINE = 8L
    }
}
