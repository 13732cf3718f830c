/*
 * Runs an online payment page in a JavaScript-enabled WebView loaded from the "url" argument and
 * watches each page start. A URL containing "/success" opens the order-done screen with the
 * "order_id" argument and shows a dialog that is handed on 2 seconds later. A URL containing
 * "/error" swaps this fragment for OnlineErrorFragment in the same container.
 */
package com.ellenia.direto.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.ActionRunnable
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

class OnlineCheckoutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // Checked first, so a URL containing both markers counts as success.
                    if (url.contains("/success")) {
                        startActivity(IntentsFactory.screen(view.context, "OrderCheckoutDoneFragment")
                            .putExtra("order_id", requireArguments().getLong("order_id")))
                        val dialog = DialogBuilder(view.context, false).setMessage(R.string.online_payment_done).show()
                        view.postDelayed(ActionRunnable(dialog, this@OnlineCheckoutFragment, 2), 2000)
                    } else if (url.contains("/error")) {
                        parentFragmentManager.beginTransaction().replace(this@OnlineCheckoutFragment.id, OnlineErrorFragment()).commit()
                    }
                }
            }
            // Throws when the "url" argument is missing.
            loadUrl(requireArguments().getString("url")!!)
        }
}
