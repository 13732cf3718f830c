package com.ellenia.direto.model

data class PaymentOrder(
    val invoiceType: Long,
    val pix: Boolean,
    val card: Card? = null,
    val installments: Int? = null
)
