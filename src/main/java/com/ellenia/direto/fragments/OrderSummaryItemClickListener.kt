package com.ellenia.direto.fragments

import android.view.View
import com.ellenia.direto.viewmodel.data.OrderSummaryData

/** A summary row: [kind] 0 opens the edit/remove sheet, 1 (unavailable item) only offers removal. */
class OrderSummaryItemClickListener(private val fragment: ReviewOrderFragment, private val data: OrderSummaryData,
                                    private val kind: Int) : View.OnClickListener {
    /**
     * Each click builds a new sheet. Any kind other than 0 opens it non-editable.
     */
    override fun onClick(v: View?) {
        EditCartFragment().apply {
            orderSummary = data
            editable = kind == 0
        }.show(fragment.childFragmentManager, "edit_cart")
    }
}
