/*
 * A minimal store reference: id, name and color.
 */
package com.ellenia.direto.model.entity

data class BasicStore(
    val id: Long = 0,
    val name: String? = null,
    val color: String? = null
)
