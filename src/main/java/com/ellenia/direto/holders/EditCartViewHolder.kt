/*
 * Sets up an edit-cart view once, at construction: it fills the order title and shows the edit
 * button only when the fragment is editable. It routes edit and remove taps to
 * EditCartClickListener with indexes 0 and 1.
 */
package com.ellenia.direto.holders

import android.view.View
import app.callbacks3.EditCartClickListener
import com.ellenia.direto.databinding.FragmentEditCartBinding
import com.ellenia.direto.fragments.EditCartFragment
import com.ellenia.direto.viewmodel.data.OrderSummaryData

class EditCartViewHolder(binding: FragmentEditCartBinding, val fragment: EditCartFragment, val orderSummary: OrderSummaryData?) {
    init {
        // With no order summary the title is set to null, which leaves the text empty.
        binding.title.text = orderSummary?.title
        binding.edit.visibility = if (fragment.editable) View.VISIBLE else View.GONE
        binding.edit.setOnClickListener(EditCartClickListener(this, 0))
        binding.remove.setOnClickListener(EditCartClickListener(this, 1))
    }
}
