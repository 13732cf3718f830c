/*
 * Gathers everything needed to show or send a cart: store, money totals, items, delivery address,
 * payment choice and an optional delivery date.
 */
package com.ellenia.direto.model

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.Store
import java.util.Calendar

data class CartDetails(
    val store: Store?,
    val total: Double,
    val tax: Double,
    val deliveryFee: Double,
    val discount: Double,
    val items: List<CartItem>,
    val address: Address?,
    val payment: PaymentOrder?,
    val deliveryDate: Calendar?
)
