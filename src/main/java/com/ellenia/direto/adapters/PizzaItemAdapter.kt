package com.ellenia.direto.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.databinding.PizzaItemSearchBinding
import com.ellenia.direto.holders.PizzaItemSearchViewHolder
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.viewmodel.*
import com.ellenia.direto.viewmodel.data.PizzaItemData
import com.ellenia.obaObaPizzas.R

class PizzaItemAdapter(val itemsMap: Map<Long, Item>, private val owner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<PizzaItemData> = emptyList()
    var viewModels: List<Any?> = emptyList()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is PizzaItemData.Search -> 0
        is PizzaItemData.Category -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = if (viewType == 0)
        PizzaItemSearchViewHolder(PizzaItemSearchBinding(LayoutInflater.from(parent.context)
            .inflate(R.layout.pizza_item_search, parent, false)))
    else object : RecyclerView.ViewHolder((if (viewType == 1) TextView(parent.context) else CheckBox(parent.context)).apply {
        layoutParams = RecyclerView.LayoutParams(-1, -2)
        setPadding(32, 24, 32, 24)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.unbind(owner)
        holder.itemView.tag = when (val viewModel = viewModels[position]) {
            is PizzaItemSearchViewModel -> (holder as PizzaItemSearchViewHolder).bind(viewModel, owner)
            is PizzaItemCategoryViewModel -> (holder.itemView as TextView).let { it.text = viewModel.name }
            is PizzaItemViewModel -> (holder.itemView as CheckBox).let { box ->
                box.text = viewModel.text
                box.setOnClickListener { viewModel.onClick() }
                viewModel.checked.observe(owner) { box.isChecked = it }
                listOf(viewModel.checked)
            }
            else -> null
        }
    }
}

class CategoriesSpinner(private val items: List<Any?>) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView as? TextView ?: TextView(parent.context).apply { setPadding(24, 24, 24, 24) })
            .apply { text = items[position].toString() }
}
