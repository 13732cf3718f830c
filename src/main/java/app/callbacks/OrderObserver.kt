/*
 * Observer class for OrderFragment: kind 0 loads a non-empty item list into the order adapter, and
 * any other kind treats the emission as the loyalty program and updates or removes its row. The
 * adapter's items and viewModels are parallel lists, so every change edits both at the same index
 * before notifying.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.OrderFragment
import com.ellenia.direto.model.entity.LoyaltyProgram
import com.ellenia.direto.viewmodel.LoyaltyViewModel
import com.ellenia.direto.viewmodel.data.CommonAdapterItem
import com.ellenia.direto.viewmodel.data.PromotionData

// LiveData observers of OrderFragment. `kind` selects which handler runs.
class OrderObserver(private val fragment: OrderFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<CommonAdapterItem>?)?.let { items ->
                    if (!items.isEmpty()) {
                        fragment.orderAdapter().setItems(items)
                    }
                }
                return
            }
            else -> {
                val program = value as LoyaltyProgram?
                val adapter = fragment.orderAdapter()
                val order = fragment.viewModel().completeOrder.getValue()?.order()
                if (!adapter.items.isEmpty()) {
                    val loyaltyDataIndex =
                            adapter.items.indexOfFirst { it is PromotionData.LoyaltyProgramData }
                    val hasLoyaltyData = loyaltyDataIndex != -1
                    val hasProgram = program != null
                    if (hasLoyaltyData) {
                        if (hasProgram) {
                            if (program != null) {
                                val data = PromotionData.LoyaltyProgramData(program, false, order)
                                // The view model is rebound in place and positions stay the same,
                                // so notifyItemChanged is enough.
                                adapter.items[loyaltyDataIndex] = data
                                (adapter.viewModels[loyaltyDataIndex] as LoyaltyViewModel).bind(data)
                                adapter.notifyItemChanged(loyaltyDataIndex)
                            }
                        } else {
                            // Removes the entry before the loyalty item and the loyalty item itself
                            adapter.items.removeAt(loyaltyDataIndex - 1)
                            adapter.viewModels[loyaltyDataIndex - 1].dispose()
                            adapter.viewModels.removeAt(loyaltyDataIndex - 1)
                            // The first removal shifts the loyalty row down into the same index.
                            // With the loyalty row at 3, entry 2 is removed, the loyalty row moves
                            // to 2, and then 2 is removed.
                            adapter.items.removeAt(loyaltyDataIndex - 1)
                            adapter.viewModels[loyaltyDataIndex - 1].dispose()
                            adapter.viewModels.removeAt(loyaltyDataIndex - 1)
                            // The higher position is reported first, so the lower one still names
                            // the same row.
                            adapter.notifyItemRemoved(loyaltyDataIndex)
                            adapter.notifyItemRemoved(loyaltyDataIndex - 1)
                        }
                    }
                }
                // A null program removes every loyaltyProgram observer of this fragment, including
                // this one, even when no loyalty row was shown.
                if (program == null) {
                    fragment.viewModel().loyaltyProgram.removeObservers(fragment)
                }
                return
            }
        }
    }
}
