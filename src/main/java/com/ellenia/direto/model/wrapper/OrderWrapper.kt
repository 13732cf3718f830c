/*
 * Holds a single nullable complete order.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.CompleteOrder

data class OrderWrapper(
    val completeOrder: CompleteOrder? = null
)
