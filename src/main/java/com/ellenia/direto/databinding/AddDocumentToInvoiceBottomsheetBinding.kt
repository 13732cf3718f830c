/*
 * Wraps the invoice-document bottom sheet, looking up its checkbox, text input and confirm button
 * once at construction; requireViewById throws IllegalArgumentException if any id is absent, so
 * the binding must be built on this layout's root.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.ellenia.obaObaPizzas.R

class AddDocumentToInvoiceBottomsheetBinding(val root: View) {
    val checkBox: CheckBox = root.requireViewById(R.id.checkBox)
    val documentInput: EditText = root.requireViewById(R.id.documentInput)
    val confirmButton: Button = root.requireViewById(R.id.confirmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AddDocumentToInvoiceBottomsheetBinding(inflater.inflate(R.layout.add_document_to_invoice_bottomsheet, parent, attach))
    }
}
