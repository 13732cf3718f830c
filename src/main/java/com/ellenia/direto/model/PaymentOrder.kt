package com.ellenia.direto.model

data class PaymentOrder(
    val invoiceType: Long,
    val pix: Boolean
)
