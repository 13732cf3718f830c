/*
 * Holds one installment row: a FrameLayout container and a TextView, looked up once at
 * construction so later access needs no tree search.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ellenia.obaObaPizzas.R

class ItemInstallmentBinding(val root: View) {
    val container: FrameLayout = root.requireViewById(R.id.container)
    val text: TextView = root.requireViewById(R.id.text)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemInstallmentBinding(inflater.inflate(R.layout.item_installment, parent, attach))
    }
}
