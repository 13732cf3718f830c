/*
 * Wraps a nullable list of items.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Item

data class PizzaResponse(
    val data: List<Item>? = null
)
