/*
 * Binds the edit-cart layout's title TextView plus edit and remove controls kept as plain Views,
 * so any view type works for those two; a missing id throws when the binding is constructed.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenia.obaObaPizzas.R

class FragmentEditCartBinding(val root: View) {
    val title: TextView = root.requireViewById(R.id.title)
    val edit: View = root.requireViewById(R.id.edit)
    val remove: View = root.requireViewById(R.id.remove)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentEditCartBinding(inflater.inflate(R.layout.fragment_edit_cart, parent, attach))
    }
}
