/*
 * The invoice document stored per store, with storeId as primary key.
 */
package com.ellenia.direto.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Invoice(
    @PrimaryKey val storeId: Long = 0,
    val document: String? = null
)
