/*
 * Binds the card-selected payment layout: card and document labels, installments, add-document and
 * pay buttons, and a billing-address checkbox. All six lookups run in the constructor through
 * requireViewById, so the inflated layout must contain every id with a compatible type or
 * construction throws.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.ellenia.obaObaPizzas.R

class FragmentCardSelectedBinding(val root: View) {
    val cardText: TextView = root.requireViewById(R.id.cardText)
    val installmentsButton: Button = root.requireViewById(R.id.installmentsButton)
    val documentText: TextView = root.requireViewById(R.id.documentText)
    val addDocumentButton: Button = root.requireViewById(R.id.addDocumentButton)
    val billingAddressCheckBox: CheckBox = root.requireViewById(R.id.billingAddressCheckBox)
    val payButton: Button = root.requireViewById(R.id.payButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentCardSelectedBinding(inflater.inflate(R.layout.fragment_card_selected, parent, attach))
    }
}
