/*
 * Handles taps on an option row, picking behaviour by the action code. Codes 0 to 2 pass the tap
 * to the row's view model. Any other code removes one unit of the option from the product's
 * selection. It then publishes an option change and a recalculated price through the options view
 * model, and finally pushes the new checked state and quantity text back to the row.
 */
package app.callbacks3

import android.view.View
import com.ellenia.direto.holders.OptionViewHolder
import com.ellenia.direto.model.entity.Option

class OptionClickListener(private val holder: OptionViewHolder, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0, 1, 2 -> {
                holder.binding.viewModel?.onOptionClick()
            }
            else -> {
                holder.binding.viewModel?.let { optionStateViewModel ->
                    if (optionStateViewModel.optionData.option.status == Option.Status.Active) {
                        // Removes one unit of the option and yields its new quantity, or null when nothing was removed
                        optionStateViewModel.optionsViewModel?.let { optionsViewModel ->
                            val propertyId = optionStateViewModel.optionData.propertyId
                            // The property and option are first matched in the item's catalogue,
                            // then in the product's selected options. The unit is removed only if
                            // both lookups succeed.
                            val optionId = optionStateViewModel.optionData.option.id
                            val product = optionsViewModel.itemWithProperties
                            product?.let { product ->
                                val item = product.item
                                val property = item?.properties?.find { it.id == propertyId }
                                val option = property?.options?.find { it.id == optionId }
                                if (option != null) {
                                    optionsViewModel.logEvent("remove_option")
                                    optionsViewModel.analytics!!
                                    val selection = product.propertiesWithOptions?.find { it.property?.id == property.id }
                                    val o = selection?.options?.find { it.id == option.id }
                                    // A null quantity counts as 0, so nothing is removed and the
                                    // chain yields null, leaving the row unchanged.
                                    if (o != null && (o.quantity ?: 0) != 0) {
                                        o.quantity = o.quantity?.minus(1)
                                        optionsViewModel.optionChanges.setValue(optionsViewModel.createOptionChange(product, property, option))
                                        // A missing item price is passed as 0.0.
                                        optionsViewModel.updatePrice(product.item?.price ?: 0.0)
                                        // The quantity is read again from the selection after the
                                        // decrement. A missing entry gives 0.
                                        product.propertiesWithOptions?.find { it.property?.id == propertyId }
                                            ?.options?.find { it.id == optionId }?.quantity ?: 0
                                    } else null
                                } else null
                            }
                        }?.let {
                            // The row stays checked while units remain: going from 2 to 1 gives
                            // checked and "1", and from 1 to 0 gives unchecked and "0". A false
                            // skip flag lets the observer play the transition animation.
                            optionStateViewModel.checkedState.setValue(Pair(it > 0, false))
                            optionStateViewModel.quantityText.setValue(it.toString())
                        }
                    } else {
                        // An option that is not active is shown as unchecked with quantity "0",
                        // and its selection is left untouched.
                        optionStateViewModel.checkedState.setValue(Pair(false, false))
                        optionStateViewModel.quantityText.setValue("0")
                    }
                }
            }
        }
    }
}
