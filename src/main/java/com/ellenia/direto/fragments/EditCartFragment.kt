/*
 * Bottom sheet whose content is built by EditCartViewHolder from the inflated binding, this
 * fragment and orderSummary. orderSummary must therefore be set before the view is created,
 * because the holder receives it only at that moment.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.databinding.FragmentEditCartBinding
import com.ellenia.direto.holders.EditCartViewHolder
import com.ellenia.direto.viewmodel.data.OrderSummaryData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EditCartFragment : BottomSheetDialogFragment() {
    var orderSummary: OrderSummaryData? = null
    var editable = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEditCartBinding.inflate(inflater, container, false).also { EditCartViewHolder(it, this, orderSummary) }.root

    fun close() = dismiss()
}
