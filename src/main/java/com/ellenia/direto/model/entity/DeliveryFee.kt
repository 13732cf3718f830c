/*
 * Delivery fee settings for an area, with a normal fee and an optional fee for scheduled delivery.
 */
package com.ellenia.direto.model.entity

import java.io.Serializable
import java.util.Calendar

data class DeliveryFee(
    private val areaType: String? = null,
    private val enabled: Boolean? = null,
    val fee: Double? = null,
    val scheduledFee: Double? = null,
    val polygon: String? = null
) : Serializable {

    fun areaType(): String? = areaType

    /**
     * A missing enabled value counts as enabled.
     */
    fun isEnabled(): Boolean = enabled ?: true

    /**
     * Compares only the two fee amounts; area type, enabled flag and polygon are ignored.
     */
    fun isSameAs(other: DeliveryFee): Boolean = fee == other.fee && scheduledFee == other.scheduledFee

    /**
     * Takeout costs 0. With a date, scheduledFee is used and falls back to fee: null and 5.0 give
     * 5.0. Without a date, a null fee gives 0.0.
     */
    fun valueFor(parameter: ItemFilter.FilterType, date: Calendar?): Double = when {
        parameter == ItemFilter.FilterType.Takeout -> 0.0
        date != null -> scheduledFee ?: fee ?: 0.0
        else -> fee ?: 0.0
    }
}
