/*
 * Describes a selectable option with a price and a mutable quantity; its status is either Active
 * or Unavailable.
 */
package com.ellenia.direto.model.entity

data class Option(
    val id: Long? = null,
    val status: Status? = null,
    val name: String? = null,
    val price: Double = 0.0,
    var quantity: Int? = null
) {

    enum class Status {
        Active,
        Unavailable
    }
}
