/*
 * A menu item with price, category, availability map, option properties and an optional flavor
 * limit, all with defaults.
 */
package com.ellenia.direto.model.entity

data class Item(
    val name: String? = null,
    val imageUrl: String? = null,
    val id: Long = 0,
    val description: String? = null,
    val price: Double? = null,
    val category: String? = null,
    val serves: Int? = null,
    val available: Boolean = true,
    val availability: HashMap<Int, String>? = null,
    val properties: List<Property>? = null,
    val maxFlavors: Int? = null
)
