/*
 * Observer class for PizzaItemsFragment with four reactions, picked by kind. 0 shows or hides the
 * shimmer placeholders, 1 replaces the adapter's items and view models, 2 restyles the summary,
 * counter and next-step controls for the current state, and any other kind writes a price onto the
 * next-step button. Every branch uses the fragment's binding, so emissions must arrive while the
 * view exists.
 */
package app.callbacks

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.extensions.setBackgroundTint
import com.ellenia.direto.extensions.toPriceString
import com.ellenia.direto.fragments.PizzaItemsFragment
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.PizzaItemCategoryViewModel
import com.ellenia.direto.viewmodel.PizzaItemSearchViewModel
import com.ellenia.direto.viewmodel.PizzaItemViewModel
import com.ellenia.direto.viewmodel.PizzaItemsViewModel
import com.ellenia.direto.viewmodel.data.PizzaItemData
import com.ellenia.obaObaPizzas.R
import java.util.ArrayList

// LiveData observers of PizzaItemsFragment. `kind` selects which handler runs.
class PizzaItemsObserver(private val fragment: PizzaItemsFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Only true starts the shimmer; false and null both hide and stop it.
                if ((value as Boolean?) == true) {
                    fragment.binding.loading.shimmerContainer.setVisibility(View.VISIBLE)
                    fragment.binding.loading.shimmerItem1.startShimmer()
                    fragment.binding.loading.shimmerItem2.startShimmer()
                    fragment.binding.loading.shimmerItem4.startShimmer()
                    fragment.binding.loading.shimmerItem3.startShimmer()
                } else {

                    fragment.binding.loading.shimmerContainer.setVisibility(View.GONE)
                    fragment.binding.loading.shimmerItem1.stopShimmer()
                    fragment.binding.loading.shimmerItem2.stopShimmer()
                    fragment.binding.loading.shimmerItem4.stopShimmer()
                    fragment.binding.loading.shimmerItem3.stopShimmer()
                }
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<PizzaItemData>?)?.let { newItems ->
                    val shimmerItems = fragment.pizzaItemAdapter().items.size
                    fragment.pizzaItemAdapter().run {
                        // There is one view model per entry, in the same order as newItems, so
                        // index i matches in both lists. Any other subtype gets a null slot, and
                        // itemsMap is the adapter's own map, shared by the item and search view
                        // models.
                        viewModels = ArrayList<Any?>(newItems.size).apply {
                            newItems.forEach { data: PizzaItemData ->
                                add(when (data) {
                                    is PizzaItemData.Item -> PizzaItemViewModel(data,
                                            itemsMap)
                                    is PizzaItemData.Category -> PizzaItemCategoryViewModel(data)
                                    is PizzaItemData.Search -> PizzaItemSearchViewModel(data,
                                            itemsMap)
                                    else -> null
                                })
                            }
                        }
                        // Both lists are replaced before any notify call.
                        items = newItems
                    }
                    // An empty adapter gets a full refresh. Otherwise row 0 is kept: with 5
                    // placeholder rows and 8 new items, rows 1 to 4 are reported removed and 7
                    // rows are inserted at 1.
                    if (shimmerItems == 0) {
                        fragment.pizzaItemAdapter().notifyDataSetChanged()
                    } else {
                        fragment.pizzaItemAdapter().notifyItemRangeRemoved(1, shimmerItems - 1)
                        fragment.pizzaItemAdapter().notifyItemRangeInserted(1, newItems.size - 1)
                    }
                }
                return
            }
            2 -> {
                // The state picks one color for the summary and counter texts: Success green,
                // Empty and Error red, null or any other state gray.
                when ((value as? PizzaItemsViewModel.State)) {
                    PizzaItemsViewModel.State.Success -> R.color.jadeGreen
                    PizzaItemsViewModel.State.Empty,
                    PizzaItemsViewModel.State.Error -> R.color.red_warning
                    else -> R.color.warmGray
                }.run { fragment.resources.getColor(this) }.also { color ->
                    fragment.binding.summaryText.setTextColor(color)
                    // The counter background follows the same three-way split as the text color.
                    fragment.binding.counterText.run {
                        setTextColor(color)
                        setBackground(fragment.resources.getDrawable(
                                when ((value as? PizzaItemsViewModel.State)) {
                                    PizzaItemsViewModel.State.Success -> R.drawable.rounded_border_item_available
                                    PizzaItemsViewModel.State.Empty,
                                    PizzaItemsViewModel.State.Error -> R.drawable.rounded_border_item_error
                                    else -> R.drawable.round_border_10
                                }))
                    }
                    // Every state emission attaches fresh listeners, replacing any earlier ones.
                    fragment.binding.nextStepButton.setOnClickListener(PizzaItemsClickListener(
                            fragment, 0))
                    fragment.binding.nextStepLabel.setOnClickListener(PizzaItemsClickListener(
                            fragment, 1))
                }
                // The keyboard is hidden for any non-null state except Success.
                if ((value as? PizzaItemsViewModel.State) != null
                        && (value as? PizzaItemsViewModel.State) != PizzaItemsViewModel.State.Success) {
                    hideKeyboard(fragment.activity)
                }
                // Unlike the colors above, Error is grouped with Success here. Only those two get
                // the theme tint and a black label; Empty and null get gray.
                if ((value as? PizzaItemsViewModel.State) == PizzaItemsViewModel.State.Success
                        || (value as? PizzaItemsViewModel.State) ==
                        PizzaItemsViewModel.State.Error) {
                    setBackgroundTint(fragment.binding.nextStepButton, AppSettings.themeColor)
                    fragment.binding.nextStepLabel.setTextColor(Color.BLACK)
                } else {
                    setBackgroundTint(fragment.binding.nextStepButton,
                            fragment.resources.getColor(R.color.warmGray))
                    fragment.binding.nextStepLabel.setTextColor(
                            fragment.resources.getColor(R.color.shimmer_color))
                }

                return
            }
            else -> {
                // The nullable price goes to toPriceString as it is, and the result fills the
                // next_price string.
                fragment.binding.nextStepButton.text =
                        fragment.getString(R.string.next_price,
                                (value as Double?).toPriceString())
                return
            }
        }
    }
}
