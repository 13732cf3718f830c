package com.ellenia.direto.model.entity

import java.util.Calendar

data class Cart(
    val subtotal: Double? = null,
    val scheduledDate: Calendar? = null,
    private val voucher: Voucher? = null,
    val loyaltyReward: Reward? = null,
    val memberGetMemberReward: Reward? = null
) {

    var address: Address? = null
        private set

    val scheduledAt: Calendar?
        get() = scheduledDate

    fun address(): Address? = address

    fun updateAddress(address: Address?) {
        this.address = address
    }

    fun scheduledFor(): Calendar? = scheduledDate

    fun voucher(): Voucher? = voucher

    fun hasLoyalty(): Boolean = loyaltyReward != null

    fun hasMemberGetMember(): Boolean = memberGetMemberReward != null
}
