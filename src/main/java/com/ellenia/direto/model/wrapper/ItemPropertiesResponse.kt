/*
 * Wraps a single nullable item in data.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Item

data class ItemPropertiesResponse(
    val data: Item? = null
)
