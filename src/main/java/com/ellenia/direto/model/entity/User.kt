package com.ellenia.direto.model.entity

data class User(
    private val name: String? = null
) {

    fun getName(): String? = name
}
