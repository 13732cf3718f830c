/*
 * Describes a reward by id, name and type; CartWithItems.skipsDeliveryFee checks for the
 * FreeShipping type.
 */
package com.ellenia.direto.model.entity

data class Reward(
    val id: String? = null,
    val name: String? = null,
    val type: RewardType? = null
) {

    enum class RewardType {
        FreeShipping
    }
}
