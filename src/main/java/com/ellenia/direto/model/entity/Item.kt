package com.ellenia.direto.model.entity

data class Item(
    val name: String? = null,
    val imageUrl: String? = null
)
