package com.ellenia.direto.model.entity

data class CartItem(
    val timestamp: Long? = null
)
