/*
 * Holds a user-info row: an EditText and an emptyWarning view, both required, inflated from
 * item_user_info and resolved once in the constructor.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.ellenia.obaObaPizzas.R

class ItemUserInfoBinding(val root: View) {
    val input: EditText = root.requireViewById(R.id.input)
    val emptyWarning: View = root.requireViewById(R.id.emptyWarning)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemUserInfoBinding(inflater.inflate(R.layout.item_user_info, parent, attach))
    }
}
