/*
 * Runs the pizza flavor picker. load stores the flavor limit and requests the store's pizzas,
 * onLoaded builds the category list, and publish regroups the flavors whenever the category or
 * search text changes. toggle keeps up to max flavors in the order they were picked. update shows
 * the count and the highest selected price.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import app.livedata.LiveDataSubscriber
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.data.PizzaItemData
import com.ellenia.obaObaPizzas.R

class PizzaItemsViewModel : BaseViewModel() {
    enum class State { Success, Empty, Error }

    val loading = MutableLiveData<Any>()
    val items = MutableLiveData<Any>()
    val state = MutableLiveData<Any>()
    val price = MutableLiveData<Any>()
    val counter = MutableLiveData<String>()
    val selected = LinkedHashMap<Long, Item>()
    var max = 2
    private var flavors = emptyList<Item>()
    private var categories = emptyList<String>()
    private var category = 0
    private var query = ""

    @Suppress("UNCHECKED_CAST")
    private val response = object : MutableLiveData<Any?>() {
        // setValue only forwards to onLoaded, and a null list marks the Error state.
        override fun setValue(value: Any?) = onLoaded(value as List<Item>?)
    }

    fun load(maxFlavors: Int) {
        max = maxFlavors
        loading.value = true
        subscriptions.add(DeliveryApplication.api().pizzas(AppSettings.storeId).applySchedulers()
            .subscribe(LiveDataSubscriber(response, 2), LiveDataSubscriber(response, 3)::call))
    }

    private fun onLoaded(list: List<Item>?) {
        loading.value = false
        flavors = list.orEmpty()
        // Index 0 is the all-flavors entry. The rest are the distinct categories in first-seen
        // order, and category indexes into this list.
        categories = listOf(app.getString(R.string.all_flavors)) + flavors.mapNotNull { it.category }.distinct()
        update()
        state.value = if (list == null) State.Error else null
        publish()
    }

    private fun publish() {
        // Flavors are kept when category is 0 or matches, and when the name contains query
        // ignoring case. Groups keep first-seen category order.
        items.value = listOf(PizzaItemData.Search(categories, category, query, this)) + flavors
            .filter { (category == 0 || it.category == categories[category]) && it.name.orEmpty().contains(query, true) }
            .groupBy { it.category }
            .flatMap { (name, group) -> listOf(PizzaItemData.Category(name)) + group.map { PizzaItemData.Item(it, this) } }
    }

    fun searchItem(text: String): Boolean {
        if (text == query) return false
        query = text
        // A new query resets the category to all flavors.
        category = 0
        publish()
        return true
    }

    fun selectCategory(position: Int) {
        if (position == category) return
        category = position
        publish()
    }

    fun toggle(item: Item): Boolean {
        if (selected.remove(item.id) == null) {
            // Adding beyond max is refused with the Error state and false. Removing a selected
            // flavor always succeeds.
            if (selected.size >= max) {
                state.value = State.Error
                return false
            }
            selected[item.id] = item
        }
        update()
        state.value = if (selected.isEmpty()) State.Empty else State.Success
        return item.id in selected
    }

    private fun update() {
        counter.value = "${selected.size}/$max"
        // The highest selected price is used, with a null price counted as 0.0. Prices 40.0 and
        // 55.0 give 55.0, and no selection gives 0.0.
        price.value = selected.values.maxOfOrNull { it.price ?: 0.0 } ?: 0.0
    }
}
