/*
 * Binds one order summary item view. inflate takes only a LayoutInflater and inflates with a null
 * parent and attach false, so the item comes back detached and the caller must add it to a
 * container.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ellenia.obaObaPizzas.R

class OrderSummaryItemViewBinding(val root: View) {
    val itemTitle: TextView = root.requireViewById(R.id.itemTitle)
    val itemPrice: TextView = root.requireViewById(R.id.itemPrice)
    val itemProperties: TextView = root.requireViewById(R.id.itemProperties)
    val error: View = root.requireViewById(R.id.error)
    val errorText: TextView = root.requireViewById(R.id.errorText)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            OrderSummaryItemViewBinding(inflater.inflate(R.layout.order_summary_item_view, null, false))
    }
}
