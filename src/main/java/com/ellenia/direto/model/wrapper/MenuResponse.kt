/*
 * Wraps a menu: the store, its categories (an empty list by default) and an optional message.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.viewmodel.data.MenuData

data class MenuResponse(val data: Data? = null) {
    data class Data(val store: Store? = null, val categories: List<MenuData.Category> = emptyList(), val message: String? = null)
}
