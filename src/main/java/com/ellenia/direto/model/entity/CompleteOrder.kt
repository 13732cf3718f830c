/*
 * Wraps an optional order, reachable through order().
 */
package com.ellenia.direto.model.entity

data class CompleteOrder(
    private val order: Order? = null
) {

    fun order(): Order? = order
}
