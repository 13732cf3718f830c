/*
 * Row view models for the options list and the pizza flavor list. Each keeps its screen view
 * model, reading and changing state there. When that reference is null, the row's actions do
 * nothing.
 */
package com.ellenia.direto.viewmodel

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.extensions.toPriceString
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.viewmodel.data.OptionsData
import com.ellenia.direto.viewmodel.data.PizzaItemData

class OptionsHeaderViewModel(data: OptionsData.Header, listener: OptionsViewModel?) {
    val expanded = MutableLiveData(false)
    val description = MutableLiveData(data.description.orEmpty())
}

class OptionsPropertyViewModel(val data: OptionsData.Property, private val listener: OptionsViewModel?) {
    enum class PropertyStatus { Error, Valid, Neutral }

    val status = MutableLiveData<Any?>()

    /**
     * Valid needs at least one choice with the minimum met, and Error shows only once confirm has
     * set showErrors. Minimum 0 with nothing chosen stays Neutral. Minimum 2 with 1 chosen turns
     * Error once showErrors is true. Returns the chosen count.
     */
    fun refresh(): Int {
        val chosen = listener?.itemWithProperties?.propertiesWithOptions
            ?.find { it.property?.id == data.property.id }?.chosen() ?: 0
        status.value = when {
            chosen > 0 && chosen >= data.property.min -> PropertyStatus.Valid
            listener?.showErrors == true && chosen < data.property.min -> PropertyStatus.Error
            else -> PropertyStatus.Neutral
        }
        return chosen
    }

    fun sort() {
        // Publishes the property id as text, the key form buildList expects in its sort flags.
        listener?.sortProperty?.value = data.property.id.toString()
    }
}

class OptionViewModel(val optionData: OptionsData.Option, val optionsViewModel: OptionsViewModel?) {
    val enabled = MutableLiveData<Boolean>()
    val checkedState = MutableLiveData<Pair<Boolean, Boolean>>()
    val quantityText = MutableLiveData<String>()

    fun refresh() {
        val quantity = optionData.option.quantity ?: 0
        enabled.value = optionData.option.status == Option.Status.Active
        checkedState.value = Pair(quantity > 0, true)
        quantityText.value = quantity.toString()
    }

    fun onOptionClick() {
        optionsViewModel?.selectOption(optionData)
    }
}

class OptionsNotesViewModel(data: OptionsData.Notes, val listener: OptionsViewModel?) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Kept on the parent so confirm can copy it into the cart item.
        listener?.notes = s.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

class PizzaItemViewModel(private val data: PizzaItemData.Item, itemsMap: Map<Long, Item>) {
    /**
     * Starts checked when the flavor is already in the selected map.
     */
    val checked = MutableLiveData(data.item.id in itemsMap)
    val text = "${data.item.name} • ${data.item.price.toPriceString()}\n${data.item.description.orEmpty()}"

    fun onClick() {
        // Uses the parent's answer, so a flavor refused at the limit stays unchecked.
        checked.value = data.itemsViewModel.toggle(data.item)
    }
}

class PizzaItemCategoryViewModel(data: PizzaItemData.Category) {
    val name = data.name
}

class PizzaItemSearchViewModel(val searchData: PizzaItemData.Search?, itemsMap: Map<Long, Item>) {
    val itemsViewModel: PizzaItemsViewModel? = searchData?.itemsViewModel
    /**
     * Pairs the selected category index with the category names, or 0 and an empty list when there
     * is no search data.
     */
    val searchResults = MutableLiveData<Pair<Int, List<*>>>(Pair(searchData?.category ?: 0, searchData?.items.orEmpty()))
    /**
     * True only for a non-empty query.
     */
    val searching = MutableLiveData(searchData?.query.isNullOrEmpty().not())
    val query = MutableLiveData(searchData?.query.orEmpty())
}
