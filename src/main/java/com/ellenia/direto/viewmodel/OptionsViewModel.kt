/*
 * Drives the item options screen. load requests the item's properties, and onLoaded either asks
 * for an error dialog or builds working copies of every option with quantity zero. The rows, the
 * total and the cart write all read those copies through itemWithProperties. selectOption changes
 * quantities, publishes the affected row indices and recomputes total. confirm checks each
 * property's minimum, replaces an edited cart entry if there is one, and adds the new CartItem.
 */
package com.ellenia.direto.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.LiveDataSubscriber
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.fragments.OptionsFragment.SortFlag
import com.ellenia.direto.model.entity.*
import com.ellenia.direto.model.entity.wrapper.*
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.ItemErrorDialogViewModel.ActionType
import com.ellenia.direto.viewmodel.data.ItemErrorData
import com.ellenia.direto.viewmodel.data.OptionsData

class OptionsViewModel : BaseViewModel() {
    val options = MutableLiveData<Any?>()
    val optionChanges = MutableLiveData<Any?>()
    val favorite = MutableLiveData<Any?>()
    val sortProperty = MutableLiveData<Any?>()
    val itemError = MutableLiveData<Any?>()
    val loading = MutableLiveData<Any?>()
    val loaded = MutableLiveData<Any?>()
    val item = MutableLiveData<Any?>()
    val quantity = MutableLiveData(1)
    val total = MutableLiveData<Double>()
    val saving = MutableLiveData<Any?>()
    val added = MutableLiveData<Any?>()
    val intentForResult = MutableLiveData<IntentForResult>()
    val analytics: Analytics? = Analytics.getInstance()
    var itemWithProperties: ItemWithProperties? = null
    var notes: String? = null
    var showErrors = false
    private var args = Bundle()
    private val response = object : MutableLiveData<Any?>() {
        // Values sent here are never stored: setValue is redirected to onLoaded, so response.value
        // stays null.
        override fun setValue(value: Any?) = onLoaded(value as Item?)
    }
    private val price get() = itemWithProperties?.item?.price ?: 0.0
    private val favoriteKey get() = "favorite_" + itemWithProperties?.item?.id

    val imageUrl get() = itemWithProperties?.item?.imageUrl

    fun getDeliveryApplication() = app

    fun load(arguments: Bundle?) {
        args = arguments ?: Bundle()
        loading.value = true
        loaded.value = false
        subscriptions.add(DeliveryApplication.api().itemProperties(args.getLong("item_id"), AppSettings.storeId)
            .applySchedulers().subscribe(LiveDataSubscriber(response, 0), LiveDataSubscriber(response, 1)::call))
    }

    private fun onLoaded(data: Item?) {
        loading.value = false
        val flavors = args.getStringArray("flavors")
        // With flavors, the name gets them appended and the price comes from args. For example,
        // "Pizza" with flavors A and B becomes "Pizza: A / B".
        val product = if (flavors == null) data
            else data?.copy(name = data.name + ": " + flavors.joinToString(" / "), price = args.getDouble("price"))
        // A null item asks for Retry. A present item that is not available asks for Unavailable,
        // with its availability map.
        if (product?.available != true) {
            val type = if (product == null) ActionType.Retry else ActionType.Unavailable
            itemError.value = ItemErrorData.ViewModel(type, product?.availability)
            return
        }
        // Options are copied with quantity 0, so each load starts with nothing chosen.
        itemWithProperties = ItemWithProperties(product, product.properties?.map { property ->
            PropertyWithOptions(property, property.options?.map { it.copy(quantity = 0) })
        })
        item.value = product
        loaded.value = true
        favorite.value = AppPreferences.getInstance().getLong(favoriteKey, 0).toInt()
        buildList(emptyMap())
        updatePrice(price)
    }

    fun buildList(sortFlags: Map<String, SortFlag>) {
        val product = itemWithProperties ?: return
        // Rows are a header, then for each property a divider, its title row and its options, then
        // a last divider and the notes row.
        options.value = listOf(OptionsData.Header(product.item?.description)) +
            product.propertiesWithOptions.orEmpty().flatMap { selection ->
                val property = selection.property!!
                val choices = selection.options.orEmpty()
                // Sort flags are keyed by the property id as text, the form
                // OptionsPropertyViewModel.sort publishes. Without a flag, options keep their
                // loaded order.
                listOf(OptionsData.Divider(), OptionsData.Property(property)) + when (sortFlags[property.id.toString()]) {
                    SortFlag.Name -> choices.sortedBy { it.name }
                    SortFlag.Price -> choices.sortedBy { it.price }
                    else -> choices
                }.map { OptionsData.Option(it, property.id, property.max > 1) }
            } + OptionsData.Divider() + OptionsData.Notes()
    }

    fun createOptionChange(product: ItemWithProperties, property: Property, option: Option): List<Int> {
        // Needs the list from buildList. Returns the indices of the property's title row and all
        // its option rows.
        val rows = options.value as List<*>
        return rows.indices.filter {
            val row = rows[it]
            row is OptionsData.Property && row.property.id == property.id ||
                row is OptionsData.Option && row.propertyId == property.id
        }
    }

    fun selectOption(data: OptionsData.Option) {
        val product = itemWithProperties ?: return
        val selection = product.propertiesWithOptions?.find { it.property?.id == data.propertyId } ?: return
        val property = selection.property!!
        val option = data.option
        if (option.status != Option.Status.Active) return
        // Single choice sets the tapped option to 1 and every other to 0. The match is by
        // identity, which works because the rows wrap the same option objects as the selection.
        // Multiple choice adds one while chosen() is below property.max.
        if (property.max == 1) selection.options?.forEach { it.quantity = if (it === option) 1 else 0 }
        else if (selection.chosen() < property.max) option.quantity = (option.quantity ?: 0) + 1
        logEvent("add_option")
        optionChanges.value = createOptionChange(product, property, option)
        updatePrice(price)
    }

    fun updatePrice(price: Double) {
        // Quantity 2, base 30.0 and one 5.0 option chosen once give 2 × (30.0 + 5.0) = 70.0.
        total.value = quantity.value!! * (price + itemWithProperties?.propertiesWithOptions.orEmpty()
            .sumOf { selection -> selection.options.orEmpty().sumOf { it.price * (it.quantity ?: 0) } })
    }

    fun increaseQuantity() {
        quantity.value = quantity.value!! + 1
        updatePrice(price)
    }

    fun decreaseQuantity() {
        // Quantity never drops below 1, so the per-unit division in confirm never divides by zero.
        quantity.value = maxOf(1, quantity.value!! - 1)
        updatePrice(price)
    }

    fun toggleFavorite() {
        // Flips between 0 and 1 and stores the value as a long under favoriteKey.
        val value = 1 - (favorite.value as Int? ?: 0)
        AppPreferences.getInstance().putLong(favoriteKey, value.toLong())
        favorite.value = value
    }

    fun confirm() {
        val product = itemWithProperties ?: return
        val selections = product.propertiesWithOptions.orEmpty()
        // If any property is below its minimum, showErrors is set and an empty change list is
        // published so the rows can redraw their error state.
        if (selections.any { it.chosen() < it.property!!.min }) {
            showErrors = true
            optionChanges.value = emptyList<Int>()
            return
        }
        val count = quantity.value!!
        val chosen = selections.flatMap { it.options.orEmpty() }.filter { it.quantity!! > 0 }
        saving.value = true
        logEvent("add_to_cart")
        // When editing an existing cart entry, that entry is removed before the new one is added.
        if (args.containsKey("cart_item_id")) CartRepository().removeItem(AppSettings.storeId, args.getLong("cart_item_id"))
        // The stored price is per unit, total divided by quantity. Options read like "1x A, 2x B".
        CartRepository().addItem(CartItem(storeId = AppSettings.storeId, timestamp = System.currentTimeMillis(), itemId = product.item!!.id,
            name = product.item.name, quantity = count, price = total.value!! / count,
            options = chosen.joinToString { "${it.quantity}x ${it.name}" }, notes = notes, maxFlavors = args.get("max_flavors") as Int?)) {
            // postValue is used, which also works if the callback runs off the main thread.
            saving.postValue(false)
            added.postValue(true)
        }
    }

    fun logEvent(name: String) {
        analytics?.logEvent("item", name, mapOf("item_id" to itemWithProperties?.item?.id))
    }
}
