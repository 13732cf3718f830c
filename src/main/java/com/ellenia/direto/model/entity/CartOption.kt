/*
 * Holds only an optional timestamp.
 */
package com.ellenia.direto.model.entity

data class CartOption(
    val timestamp: Long? = null
)
