/*
 * Filters source's categories by case-insensitive text in item name or description. Each category
 * with matches adds its own row, then those items. Categories without matches and a null source
 * add nothing.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.*
import com.ellenia.direto.viewmodel.data.MenuData

class SearchMenuViewModel : BaseViewModel() {

    var source: LiveData<List<MenuData.Category>>? = null
    val results = MutableLiveData<MutableList<Any>>()
    val cleared = MutableLiveData<Boolean>()

    fun search(query: String) {
        results.value = source?.value.orEmpty().flatMap { category ->
            val found = category.items.filter {
                it.name.orEmpty().contains(query, true) || it.description.orEmpty().contains(query, true)
            }
            if (found.isEmpty()) emptyList() else listOf(category) + found
        }.toMutableList()
    }
}
