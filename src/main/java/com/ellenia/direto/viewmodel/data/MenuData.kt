/*
 * Menu screen data: a header wrapping the store with an optional callout and member flag, and
 * categories whose defaults allow an empty one.
 */
package com.ellenia.direto.viewmodel.data

import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Store

sealed class MenuData {

    data class Header(
        val store: Store,
        val promotionsCallout: String?,
        val memberGetMemberEnabled: Boolean?
    ) : MenuData()

    data class Category(val id: Long = 0, val name: String? = null, val items: List<Item> = emptyList()) : MenuData()
}
