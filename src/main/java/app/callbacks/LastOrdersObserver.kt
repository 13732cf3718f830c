/*
 * Applies LiveData updates to the last-orders list adapter: a full list rebuilds the view models,
 * index lists refresh or insert rows, and any other kind opens an order by id through
 * FlutterHelper. Kind is fixed at construction, so one observer instance serves one stream.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.LastOrdersFragment
import com.ellenia.direto.helpers.FlutterHelper
import com.ellenia.direto.holders.viewmodel.LastOrderDividerViewModel
import com.ellenia.direto.holders.viewmodel.LastOrderInfoViewModel
import com.ellenia.direto.viewmodel.data.LastOrdersData

class LastOrdersObserver(val fragment: LastOrdersFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(kind) {
            ITEMS -> {
                @Suppress("UNCHECKED_CAST")
                val data = t as List<LastOrdersData>
                fragment.getAdapter().apply {
                    // Each OrderInfo or Divider gets its matching view model, other variants are
                    // dropped, and viewModels is set before items.
                    viewModels = data.map {
                        when (it) {
                            is LastOrdersData.OrderInfo -> LastOrderInfoViewModel(it, listener)
                            is LastOrdersData.Divider -> LastOrderDividerViewModel(it)
                            else -> null
                        }
                    }.filterNotNull() as ArrayList
                    items = data
                }
            }
            COLLAPSE -> {
                @Suppress("UNCHECKED_CAST")
                (t as List<Number>?)?.let {
                    if (it.isNotEmpty()) {
                        it.forEach {
                            // Indices at or past items.size are skipped; with 5 items, a list [3,
                            // 7] refreshes only row 3.
                            if (it.toInt() < fragment.getAdapter().items.size) {
                                fragment.getAdapter().notifyItemChanged(it.toInt())
                            }
                        }
                    }
                }
            }
            EXPAND ->{
                @Suppress("UNCHECKED_CAST")
                (t as List<Number>?).let {
                    // A null or empty list falls back to a full refresh instead of per-row
                    // inserts.
                    if (it.isNullOrEmpty()) {
                        fragment.getAdapter().notifyDataSetChanged()
                    } else {
                        it.forEach {
                            if (it.toInt() < fragment.getAdapter().items.size) {
                                fragment.getAdapter().notifyItemInserted(it.toInt())
                            }
                        }
                    }
                }
            }
            else -> fragment.activity?.let {
                // The value must be a Long order id; nothing opens while the fragment has no
                // activity.
                FlutterHelper.getInstance().openOrder(it, t as Long, null)
            }
        }
    }

    companion object {
        private val ITEMS = 0
        private val COLLAPSE = 1
        private val EXPAND = 2

    }
}
