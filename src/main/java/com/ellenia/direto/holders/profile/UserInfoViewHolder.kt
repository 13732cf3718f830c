/*
 * Edits one profile field: bind fills the input's hint and value from the item's userInfo. Text
 * changes go through a MultiActionCallback tied to the current item with action 1. The text
 * listener is attached once, and the callback is swapped on each bind.
 */
package com.ellenia.direto.holders.profile

import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.MultiActionCallback
import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.databinding.ItemUserInfoBinding
import com.ellenia.direto.extensions.onTextChanged

class UserInfoViewHolder(val binding: ItemUserInfoBinding, val listener: Listener) : RecyclerView.ViewHolder(binding.root) {

    interface Listener {
        fun onInfoChanged()
    }

    val showWhenEmpty = true
    var ignoreNextChange = false
    var lastText: String? = null
    private var callback: MultiActionCallback<CharSequence>? = null

    init {
        // Forwards to whatever callback is current; a null callback makes the change a no-op.
        binding.input.onTextChanged { callback?.call(it) }
    }

    fun bind(item: ProfileAdapter.ProfileItems) {
        // bind needs item.userInfo to be non-null; a null throws here.
        val info = item.userInfo!!
        // Clearing first keeps setText from reporting the new value to the previous item's
        // callback.
        callback = null
        binding.input.hint = info.label
        binding.input.setText(info.value)
        ignoreNextChange = true
        // The new callback is called once at once with the current text, after ignoreNextChange
        // was raised.
        callback = MultiActionCallback<CharSequence>(item, this, 1).also { it.call(binding.input.text) }
    }
}
