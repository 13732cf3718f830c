/*
 * A date row whose text is set on bind and whose boolean state is drawn by ViewStateObserver with
 * the caller's mode. On rebind the row drops the observers of its previous state before observing
 * the new one.
 */
package com.ellenia.direto.holders

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.databinding.ItemSchedulerBinding

open class SchedulerDateViewHolder(val binding: ItemSchedulerBinding) : RecyclerView.ViewHolder(binding.root) {
    private var state: LiveData<Boolean?>? = null

    init {
        // Mutating gives this row its own drawable state, so changes to its background do not
        // spread to other views that share the same drawable.
        binding.container.background = binding.container.background.mutate()
    }

    fun bind(text: String, state: LiveData<Boolean?>, owner: LifecycleOwner, mode: Int) {
        binding.text.text = text
        // Removes every observer this owner registered on the previous state, so a recycled row no
        // longer follows the old date.
        this.state?.removeObservers(owner)
        this.state = state.also { it.observe(owner, ViewStateObserver(this, mode)) }
    }
}
