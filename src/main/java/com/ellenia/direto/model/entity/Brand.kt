/*
 * A brand with its display data, settings, redirect type and store list, all defaulted.
 */
package com.ellenia.direto.model.entity

data class Brand(
    val id: Long = 0,
    val name: String? = null,
    val encoded: String? = null,
    val logoUrl: String? = null,
    val description: String? = null,
    val setting: BrandSetting? = null,
    val redirectType: RedirectType? = null,
    val stores: List<Store>? = null
)
