/*
 * Shows a Pix payment code for the current cart. A coroutine reads the cart total, asks the API
 * for a Pix charge, saves the returned url in AppSettings and shows the returned code. Only after
 * that is the pay button added. The button shares the code as plain text through a chooser, and
 * the chooser's result goes to CallbackDispatcher.
 */
package com.ellenia.direto.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.callbacks4.CallbackDispatcher
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class PixActivity : AppCompatActivity() {

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the activity reaches the started state.
     */
    @Suppress("UNCHECKED_CAST")
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this, 0) as ActivityResultCallback<ActivityResult>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = TextView(this).apply { setTextIsSelectable(true) }
        val pay = Button(this).apply { setText(R.string.pix_pay) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(code)
        })
        lifecycleScope.launch {
            // Only the first cart emission is used; if the flow ends without one, or the cart is
            // null, the total is 0.0.
            val total = CartRepository().observeCart(AppSettings.storeId).firstOrNull()?.total(0.0) ?: 0.0
            // Any failure of the request shows the generic network error and ends the coroutine,
            // so no pay button is ever added.
            val pix = runCatching { DeliveryApplication.api().pix(total) }.getOrNull()
                ?: return@launch code.setText(R.string.generic_network_error)
            AppSettings.pixUrl = pix["url"]
            code.text = pix["code"]
            (code.parent as LinearLayout).addView(pay)
            pay.setOnClickListener {
                launcher.launch(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, pix["code"]), getString(R.string.pix_pay)))
            }
        }
    }
}
