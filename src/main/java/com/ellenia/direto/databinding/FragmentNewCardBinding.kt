/*
 * Binds the new-card form's number, holder, expiry and CVV inputs plus scan and save buttons. The
 * inputs are plain EditTexts with no formatting or validation in this class; inflate builds
 * fragment_new_card, and every lookup must succeed or construction throws.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.ellenia.obaObaPizzas.R

class FragmentNewCardBinding(val root: View) {
    val number: EditText = root.requireViewById(R.id.number)
    val holder: EditText = root.requireViewById(R.id.holder)
    val expiry: EditText = root.requireViewById(R.id.expiry)
    val cvv: EditText = root.requireViewById(R.id.cvv)
    val scanButton: Button = root.requireViewById(R.id.scanButton)
    val saveButton: Button = root.requireViewById(R.id.saveButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentNewCardBinding(inflater.inflate(R.layout.fragment_new_card, parent, attach))
    }
}
