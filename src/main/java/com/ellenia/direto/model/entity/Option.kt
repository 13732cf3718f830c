package com.ellenia.direto.model.entity

data class Option(
    val id: Long? = null,
    val status: Status? = null
) {

    enum class Status {
        Active
    }
}
