/*
 * Lists card installment options: each row's InstallmentViewHolder is bound to the
 * InstallmentViewModel at the same position, using the adapter's lifecycle owner.
 */
package com.ellenia.direto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.databinding.ItemInstallmentBinding
import com.ellenia.direto.holders.InstallmentViewHolder
import com.ellenia.direto.viewmodel.InstallmentViewModel
import com.ellenia.direto.viewmodel.data.InstallmentsData

class InstallmentsAdapter(private val owner: LifecycleOwner, val listener: (InstallmentsData) -> Unit) :
    RecyclerView.Adapter<InstallmentViewHolder>() {
    var installments: List<InstallmentsData> = emptyList()
    var viewModels: ArrayList<out Any> = ArrayList()

    /**
     * The row count comes from viewModels only; the installments list doesn't affect it.
     */
    override fun getItemCount() = viewModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InstallmentViewHolder(ItemInstallmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Every element of viewModels has to be an InstallmentViewModel, or this cast throws.
     */
    override fun onBindViewHolder(holder: InstallmentViewHolder, position: Int) =
        holder.bind(viewModels[position] as InstallmentViewModel, owner)
}
