/*
 * Shows the user's last orders. The request result becomes a list of OrderInfo entries with a
 * Divider between neighbours, published on events[0]. All four event LiveData values are observed
 * by LastOrdersObserver, with each one's index as its kind. Clicking an expanded order sends its
 * id on events[3]. Clicking a collapsed order collapses the others, expands it and sends the
 * changed indices on events[1]. The adapter draws from viewModels, as two-line rows or one-pixel
 * dividers, while click logic works on items.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.*
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.*
import app.callbacks.*
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.databinding.LastOrdersFragmentBinding
import com.ellenia.direto.extensions.*
import com.ellenia.direto.holders.viewmodel.LastOrderInfoViewModel
import com.ellenia.direto.viewmodel.data.LastOrdersData
import com.ellenia.obaObaPizzas.R

class LastOrdersFragment : BaseFragment() {

    private val adapter = Adapter()
    /**
     * Four event slots. Each slot's index is also the kind given to its observer.
     */
    private val events = List(4) { MutableLiveData<Any?>() }

    fun getAdapter() = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LastOrdersFragmentBinding(inflater.inflate(R.layout.last_orders_fragment, container, false))
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.list.adapter = adapter
        binding.backButton.setOnClickListener(FragmentClickListener(this, 9))
        events.forEachIndexed { kind, event -> event.observe(viewLifecycleOwner, LastOrdersObserver(this, kind)) }
        DeliveryApplication.api().lastOrders().applySchedulers().subscribe({ response ->
            events[0].value = response.data.orEmpty().flatMapIndexed { i, order ->
                listOfNotNull(LastOrdersData.Divider().takeIf { i > 0 }, LastOrdersData.OrderInfo(order))
            }
            events[2].value = emptyList<Int>()
        }, {})
        return binding.root
    }

    private fun onOrderClick(info: LastOrdersData.OrderInfo) {
        if (info.expanded) return events[3].setValue(info.order.id)
        // Collects the positions of the expanded orders before this click changes anything.
        val open = adapter.items.indices.filter { (adapter.items[it] as? LastOrdersData.OrderInfo)?.expanded == true }
        open.forEach { (adapter.items[it] as LastOrdersData.OrderInfo).expanded = false }
        info.expanded = true
        // For example, if item 0 is expanded and the item at 2 is clicked, this sends [0, 2].
        events[1].value = open + adapter.items.indexOf(info)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val listener = ::onOrderClick
        var viewModels = ArrayList<Any>()
        var items: List<LastOrdersData> = emptyList()

        /**
         * Count, view type and binding all come from viewModels, while clicks use items. Positions
         * sent in events therefore assume the two lists line up.
         */
        override fun getItemCount() = viewModels.size

        /**
         * Type 0 is an order row; anything else is drawn as a divider.
         */
        override fun getItemViewType(position: Int) = if (viewModels[position] is LastOrderInfoViewModel) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            if (viewType == 0) layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
            else View(context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1); setBackgroundResource(R.color.divider) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Divider positions have nothing to bind.
            val model = viewModels[position] as? LastOrderInfoViewModel ?: return
            val order = model.data.order
            holder.itemView.requireViewById<TextView>(android.R.id.text1).text =
                getString(R.string.order_info, order.id ?: 0L, order.total.formatPrice())
            holder.itemView.requireViewById<TextView>(android.R.id.text2).text =
                if (model.data.expanded) getString(R.string.see_order) else order.status
            holder.itemView.setOnClickListener { model.click() }
        }
    }
}
