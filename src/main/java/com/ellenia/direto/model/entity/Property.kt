/*
 * Describes a property with its options; min defaults to 0 and max to 1.
 */
package com.ellenia.direto.model.entity

data class Property(
    val id: Long? = null,
    val name: String? = null,
    val min: Int = 0,
    val max: Int = 1,
    val options: List<Option>? = null
)
