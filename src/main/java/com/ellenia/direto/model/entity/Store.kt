/*
 * Room entity for a store keyed by id. The three nested config classes are embedded with the
 * config_, settings_ and splitting_ prefixes, so their fields become columns of the same table
 * without name clashes.
 */
package com.ellenia.direto.model.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Store(
    @PrimaryKey val id: Long = 0,
    @Embedded(prefix = "config_") val config: Config = Config(),
    @Embedded(prefix = "settings_") val settings: Settings? = null,
    @Embedded(prefix = "splitting_") val splittingConfig: SplittingConfig? = null,
    val name: String? = null,
    val encodedName: String? = null,
    val color: String? = null,
    val imageUrl: String? = null,
    val freeDeliveryAbove: Double? = null,
    val ageWarning: Boolean? = null
) {

    data class Config(
        val commission: Double = 0.0
    )

    /**
     * ReviewOrderPresenter.setupScheduleOption treats schedulingOnly == true as requiring a
     * schedule choice when the cart has no date.
     */
    data class Settings(
        val transactionFee: Double? = null,
        val schedulingOnly: Boolean? = null
    )

    /**
     * ReviewOrderPresenter.updateTotal computes splitting only when enabled is exactly true.
     */
    data class SplittingConfig(
        val enabled: Boolean? = null,
        val maxParts: Int? = null
    )
}
