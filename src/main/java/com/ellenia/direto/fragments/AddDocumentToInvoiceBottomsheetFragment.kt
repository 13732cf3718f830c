/*
 * Bottom sheet where the user enters a document number for an invoice, backed by a fragment-scoped
 * view model. Text edits and the checkbox go to dispatcher and listener classes by integer id,
 * while observers on the model's document and close values react to their changes. The confirm
 * button asks the model to save and marks the field invalid when it refuses.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.callbacks.BottomSheetObserver
import app.callbacks.CallbackDispatcher
import app.callbacks.FragmentClickListener
import com.ellenia.direto.databinding.AddDocumentToInvoiceBottomsheetBinding
import com.ellenia.direto.viewmodel.AddDocumentToInvoiceBottomsheetViewModel
import com.ellenia.obaObaPizzas.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddDocumentToInvoiceBottomsheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: AddDocumentToInvoiceBottomsheetBinding

    /**
     * ViewModelProvider returns the same instance for this fragment on every call, so every call
     * shares one state.
     */
    fun viewModel() = ViewModelProvider(this).get(AddDocumentToInvoiceBottomsheetViewModel::class.java)

    fun getSheetViewModel() = viewModel()

    fun getSheetBinding() = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddDocumentToInvoiceBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = viewModel()
        // Runs on every view creation and, when the argument is present, replaces whatever
        // document the model holds with it.
        arguments?.getString("param_add_document_document")?.let { model.document.value = it }
        model.document.observe(viewLifecycleOwner, BottomSheetObserver(this, 1))
        model.close.observe(viewLifecycleOwner, BottomSheetObserver(this, 0))
        binding.checkBox.setOnClickListener(FragmentClickListener(this, 0))
        binding.documentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) = CallbackDispatcher(this@AddDocumentToInvoiceBottomsheetFragment, 0).call(text)
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.confirmButton.setOnClickListener {
            if (!model.save()) binding.documentInput.error = getString(R.string.invalid_field)
        }
    }

    /**
     * When the sheet is embedded rather than shown as a dialog, dismissing finishes the host
     * activity instead.
     */
    override fun dismiss() = if (showsDialog) super.dismiss() else requireActivity().finish()
}
