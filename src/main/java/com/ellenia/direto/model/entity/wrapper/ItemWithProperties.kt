/*
 * Pairs an item with its property groups, each carrying its options. chosen counts the option
 * units picked in a group, treating null options or quantities as zero; for example, quantities 2,
 * null and 1 give 3.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.Property

data class ItemWithProperties(
    val item: Item? = null,
    val propertiesWithOptions: List<PropertyWithOptions>? = null
)

data class PropertyWithOptions(
    val property: Property? = null,
    val options: List<Option>? = null
) {
    fun chosen() = options.orEmpty().sumOf { it.quantity ?: 0 }
}
