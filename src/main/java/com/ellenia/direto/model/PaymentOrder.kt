/*
 * Payment choice for an order: invoice type, pix flag, and optional card, installments and billing
 * address.
 */
package com.ellenia.direto.model

import com.ellenia.direto.model.entity.Address

data class PaymentOrder(
    val invoiceType: Long,
    val pix: Boolean,
    val card: Card? = null,
    val installments: Int? = null,
    val billingAddress: Address? = null
)
