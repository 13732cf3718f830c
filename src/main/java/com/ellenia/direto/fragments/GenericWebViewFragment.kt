/*
 * Loads the "url" argument in a WebView with JavaScript enabled. PageClient switches the loading
 * and retry views as pages start, finish or fail. DialogClient turns JavaScript alert and confirm
 * calls into AlertDialogs. When a main-frame load fails, the failed URL is saved in urlBeforeRetry
 * and the page is replaced by about:blank. The binding and WebView references are cleared in
 * onDestroyView, and the clients reach views only through safe calls.
 */
package com.ellenia.direto.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.callbacks.FragmentClickListener
import app.callbacks.FragmentRunnable
import app.callbacks.JsResultClickListener
import app.ui.listeners.DialogClickListener
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.databinding.FragmentGenericWebViewBinding
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R

/**
 * Placeholder page loaded after an error. onPageStarted ignores it so the retry button stays
 * visible.
 */
private const val BLANK = "about:blank"

open class GenericWebViewFragment : BaseFragment() {

    var webView: WebView? = null
    var urlBeforeRetry = ""
    val color = MutableLiveData<Int>()
    private var web: FragmentGenericWebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "color" argument falls back to AppSettings.primaryColor. requireArguments throws if
        // the fragment has no arguments.
        color.value = requireArguments().getInt("color", AppSettings.primaryColor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentGenericWebViewBinding.inflate(inflater, container, false).also { setUp(it) }.root

    fun setUp(binding: FragmentGenericWebViewBinding) {
        web = binding
        webView = binding.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = PageClient()
            webChromeClient = DialogClient()
            // A missing "url" argument makes this throw a NullPointerException.
            loadUrl(requireArguments().getString("url")!!)
        }
        binding.retry.setOnClickListener(FragmentClickListener(this, 6))
        color.observe(viewLifecycleOwner, ViewStateObserver(binding.loading, 10))
    }

    fun showLoading(show: Boolean) {
        web?.loading?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Once these are null, later client callbacks reach no views because they use safe calls.
        webView = null
        web = null
        super.onDestroyView()
    }

    private inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (url == BLANK) return
            web?.retry?.visibility = View.GONE
            showLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Posting defers the runnable until after this callback returns.
            view.post(FragmentRunnable(this@GenericWebViewFragment, 1))
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Errors for subresources such as images or scripts are ignored, so only a failed page
            // triggers the retry state.
            if (!request.isForMainFrame) return
            urlBeforeRetry = request.url.toString()
            // The view first loads the blank page and then shows retry.
            view.loadUrl(BLANK)
            web?.retry?.visibility = View.VISIBLE
        }
    }

    private inner class DialogClient : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // The dialog cannot be cancelled, so the JsResult is settled only through the button.
            AlertDialog.Builder(requireContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, JsResultClickListener(result, 0)).show()
            // Returning true tells the WebView that the app shows the dialog itself.
            return true
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            AlertDialog.Builder(requireContext()).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, DialogClickListener(result, 0))
                .setNegativeButton(R.string.cancel, DialogClickListener(result, 1)).show()
            return true
        }
    }
}
