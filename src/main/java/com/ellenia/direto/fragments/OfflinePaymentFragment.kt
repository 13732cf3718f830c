/*
 * Builds a vertical layout in code: a back button, a text showing the view model's document value,
 * and an add-document button. Pressing add-document sets addDocument to true, and the
 * FragmentObserver registered here then receives that value.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callbacks.FragmentClickListener
import app.callbacks.FragmentObserver
import com.ellenia.direto.viewmodel.AddDocumentToInvoiceBottomsheetViewModel
import com.ellenia.obaObaPizzas.R

class OfflinePaymentFragment : BaseFragment() {

    /**
     * Created on first access and scoped to this fragment, so it outlives view recreation.
     */
    val paymentViewModel by lazy { ViewModelProvider(this).get(AddDocumentToInvoiceBottomsheetViewModel::class.java) }

    val appCompatActivity get() = getBaseActivity()

    /**
     * Throws if the fragment is not attached, because it uses requireActivity.
     */
    fun getHostActivity(): Activity = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val document = TextView(context).apply { setHint(R.string.document_hint) }
        paymentViewModel.document.observe(viewLifecycleOwner, Observer { document.text = it })
        paymentViewModel.addDocument.observe(viewLifecycleOwner, FragmentObserver(this, 8))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply { setText(R.string.go_back); setOnClickListener(FragmentClickListener(this@OfflinePaymentFragment, 11)) })
            addView(document)
            addView(Button(context).apply { setText(R.string.add_document); setOnClickListener { paymentViewModel.addDocument.value = true } })
        }
    }
}
