package com.ellenia.direto.model.entity

data class Store(
    val id: Long = 0,
    val config: Config = Config(),
    val settings: Settings? = null,
    val splittingConfig: SplittingConfig? = null
) {

    data class Config(
        val commission: Double? = null
    )

    data class Settings(
        val transactionFee: Double? = null
    )

    data class SplittingConfig(
        val enabled: Boolean? = null,
        val maxParts: Int? = null
    )
}
