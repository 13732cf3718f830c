/*
 * Shows a loyalty entry: name and description go through ViewBindingObserver into their text
 * views, and progress changes reach updateProgress through ViewStateObserver index 4.
 */
package com.ellenia.direto.holders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ViewBindingObserver
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.databinding.LoyaltyItemBinding
import com.ellenia.direto.viewmodel.LoyaltyViewModel
import com.ellenia.direto.widgets.DoubleProgressBar

/**
 * The lifecycle owner is fixed when the holder is built and reused for every bind.
 */
class LoyaltyViewHolder(val binding: LoyaltyItemBinding, private val owner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: LoyaltyViewModel) {
        viewModel.name.observe(owner, ViewBindingObserver(binding.name, 10))
        viewModel.description.observe(owner, ViewBindingObserver(binding.description, 10))
        viewModel.progress.observe(owner, ViewStateObserver(this, 4))
    }

    companion object {
        fun updateProgress(holder: LoyaltyViewHolder, data: DoubleProgressBar.ProgressData) = holder.binding.progress.run {
            // max is set first because the progress bar clamps progress to its current max. With
            // an old max of 100, a progress of 300 set before a new max of 500 would end up as
            // 100.
            max = data.max
            progress = data.progress
            secondaryProgress = data.secondaryProgress
        }
    }
}
