/*
 * One line of a store's cart in Room. The id is generated on insert, storeId ties the line to its
 * Cart, and timestamp sets the order in which items are listed.
 */
package com.ellenia.direto.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CartItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val storeId: Long = 0,
    val timestamp: Long? = null,
    val itemId: Long = 0,
    val name: String? = null,
    val price: Double = 0.0,
    val quantity: Int = 1,
    val description: String? = null,
    val forDelivery: Boolean = true,
    val forTakeout: Boolean = true,
    val options: String? = null,
    val notes: String? = null,
    val maxFlavors: Int? = null
)
