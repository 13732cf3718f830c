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
                        optionStateViewModel.optionsViewModel?.let { productViewModel ->
                            val productCategoryId = optionStateViewModel.optionData.propertyId
                            val productId = optionStateViewModel.optionData.option.id
                            val product = productViewModel.itemWithProperties
                            product?.let { product ->
                                val selectedQuantity = product.item
                                val property = selectedQuantity?.properties?.find { it.id == productCategoryId }
                                val option = property?.options?.find { it.id == productId }
                                if (option != null) {
                                    productViewModel.logEvent("remove_option")
                                    productViewModel.analytics!!
                                    val selectItemList = product.propertiesWithOptions?.find { it.property?.id == property.id }
                                    val o = selectItemList?.options?.find { it.id == option.id }
                                    if (o != null && (o.quantity ?: 0) != 0) {
                                        o.quantity = o.quantity?.minus(1)
                                        productViewModel.optionChanges.setValue(productViewModel.createOptionChange(product, property, option))
                                        productViewModel.updatePrice(product.item?.price ?: 0.0)
                                        product.propertiesWithOptions?.find { it.property?.id == productCategoryId }
                                            ?.options?.find { it.id == productId }?.quantity ?: 0
                                    } else null
                                } else null
                            }
                        }?.let { it ->
                            optionStateViewModel.checkedState.setValue(Pair(it > 0, false))
                            optionStateViewModel.quantityText.setValue(it.toString())
                        }
                    } else {
                        optionStateViewModel.checkedState.setValue(Pair(false, false))
                        optionStateViewModel.quantityText.setValue("0")
                    }
                }
            }
        }
    }
}
