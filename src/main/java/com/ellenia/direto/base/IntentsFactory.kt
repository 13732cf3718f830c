/*
 * Builds the app's intents. Most of them open DeliveryActivity with a fragment class name from the
 * fragments package; the others target PaymentMethodActivity or WebviewActivity.
 */
package com.ellenia.direto.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ellenia.direto.activities.PaymentMethodActivity
import com.ellenia.direto.activities.WebviewActivity
import com.ellenia.direto.model.entity.Address

object IntentsFactory {

    private const val FRAGMENTS = "com.ellenia.direto.fragments."

    /**
     * For example, "PromotionsFragment" gives fragment_name
     * "com.ellenia.direto.fragments.PromotionsFragment".
     */
    fun screen(context: Context, fragment: String) =
        Intent(context, DeliveryActivity::class.java).putExtra("fragment_name", FRAGMENTS + fragment)

    /**
     * A null maxFlavors opens ItemOptionsFragment and any other value opens PizzaItemsFragment;
     * both extras are added in either case.
     */
    fun itemIntent(context: Context, itemId: Long?, maxFlavors: Int?) =
        screen(context, if (maxFlavors == null) "ItemOptionsFragment" else "PizzaItemsFragment")
            .putExtra("item_id", itemId).putExtra("max_flavors", maxFlavors)

    fun authIntent(context: Context, from: String, returnResult: Boolean, startOnSignUp: Boolean): Intent =
        screen(context, "AuthenticationFragment").putExtra("from", from)
            .putExtra("return_result", returnResult).putExtra("start_on_sign_up", startOnSignUp)

    /**
     * NEW_TASK together with CLEAR_TASK clears every activity in the task before the home screen
     * starts, so going back from it leaves the app.
     */
    fun createHomeIntent(context: Context, clearTask: Boolean): Intent = screen(context, "BrandFragment").apply {
        if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    fun paymentIntent(context: Context) = Intent(context, PaymentMethodActivity::class.java)

    /**
     * A null activity makes !! throw a NullPointerException.
     */
    fun documentIntent(activity: FragmentActivity?) = screen(activity!!, "AddDocumentToInvoiceBottomsheetFragment")

    fun billingAddressIntent(context: Context, billing: Boolean, billingAddress: Address?, options: Bundle?): Intent =
        screen(context, "AddressSecondStepFragment").putExtra("billing", billing).putExtra("address", billingAddress)
            .putExtra("options", options)

    /**
     * The extras from extra are added after url, so a "url" key inside extra replaces the url
     * argument.
     */
    fun createIntent(context: Context, url: String, extra: Bundle?): Intent =
        Intent(context, WebviewActivity::class.java).putExtra("url", url).apply { extra?.let { putExtras(it) } }
}
