/*
 * Wraps a cart together with its items and computes the order total from the subtotal, delivery
 * fee and transaction fee.
 */
package com.ellenia.direto.model.entity.wrapper

import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.Reward

data class CartWithItems(
    val cart: Cart? = null,
    val couponName: String? = null,
    val items: List<CartItem>? = null,
    var itemsWithProperties: List<CartItemWithProperties>? = null
) {

    /**
     * True when the cart address is takeout, or when the loyalty or member-get-member reward is
     * FreeShipping; a null cart or address yields false.
     */
    fun skipsDeliveryFee(value: Double): Boolean =
        cart?.address?.isTakeout == true ||
                cart?.loyaltyReward?.type == Reward.RewardType.FreeShipping ||
                cart?.memberGetMemberReward?.type == Reward.RewardType.FreeShipping

    fun total(transactionFee: Double): Double {
        // Example: subtotal 40.0, delivery fee 5.0 and transaction fee 1.5 give 46.5, or 41.5 when
        // the fee is skipped. A missing subtotal or fee counts as 0.0.
        val deliveryFee = if (skipsDeliveryFee(transactionFee)) 0.0 else cart?.address?.deliveryFee ?: 0.0
        return (cart?.subtotal ?: 0.0) + deliveryFee + transactionFee
    }
}
