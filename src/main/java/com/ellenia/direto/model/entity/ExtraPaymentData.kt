/*
 * A typed payment extra with optional data.
 */
package com.ellenia.direto.model.entity

data class ExtraPaymentData(
    val type: String,
    val data: String?
)
