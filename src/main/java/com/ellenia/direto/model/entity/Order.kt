package com.ellenia.direto.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * localId is the generated key, so the same id can be stored more than once.
 */
@Entity
data class Order(
    val id: Long? = null,
    val status: String? = null,
    val clientId: Long = 0,
    val total: Double = 0.0,
    val date: String? = null,
    val scheduledDate: String? = null,
    val extraPaymentData: ExtraPaymentData? = null,
    @PrimaryKey(autoGenerate = true) val localId: Long = 0
)
