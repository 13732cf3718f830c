/*
 * Pairs a cart item with its property groups; properties is a var, so the list can be replaced
 * after construction.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.CartItem

data class CartItemWithProperties(
    val item: CartItem? = null,
    var properties: List<CartPropertyWithOptions>? = null
)
