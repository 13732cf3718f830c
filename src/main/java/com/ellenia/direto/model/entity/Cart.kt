/*
 * A per-store cart row that Room keys by storeId. It holds the subtotal, optional schedule,
 * voucher and rewards, with Voucher and Reward stored through the JSON converters. The address is
 * kept only in memory.
 */
package com.ellenia.direto.model.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity
data class Cart(
    @PrimaryKey val storeId: Long = 0,
    val subtotal: Double? = null,
    val scheduledDate: Calendar? = null,
    private val voucher: Voucher? = null,
    val loyaltyReward: Reward? = null,
    val memberGetMemberReward: Reward? = null
) {

    /**
     * Room does not store this field; it can only be changed through updateAddress and is lost
     * when the cart is loaded again.
     */
    @Ignore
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

    /**
     * True whenever a loyalty reward is present, whatever its content.
     */
    fun hasLoyalty(): Boolean = loyaltyReward != null

    fun hasMemberGetMember(): Boolean = memberGetMemberReward != null
}
