/*
 * Shows one installment option as text in a tappable container that calls the model's click. The
 * clickable LiveData drives the row's state through ViewStateObserver index 3.
 */
package com.ellenia.direto.holders

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.databinding.ItemInstallmentBinding
import com.ellenia.direto.viewmodel.InstallmentViewModel

class InstallmentViewHolder(val binding: ItemInstallmentBinding) : RecyclerView.ViewHolder(binding.root) {
    private var clickable: LiveData<Boolean>? = null

    fun bind(model: InstallmentViewModel, owner: LifecycleOwner) {
        binding.text.text = model.data.text
        binding.container.setOnClickListener { model.click() }
        // On a recycled row, all observers this owner added to the previous item's LiveData are
        // removed first. Otherwise an old item could keep changing this row.
        clickable?.removeObservers(owner)
        clickable = model.clickable.also { it.observe(owner, ViewStateObserver(this, 3)) }
    }
}
