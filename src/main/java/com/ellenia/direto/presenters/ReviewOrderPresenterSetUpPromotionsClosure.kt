/*
 * Picks one promotion for the presenter from the cart's state, checking voucher, then loyalty,
 * then member-get-member, and clears the promotion when none applies.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.RewardInfo

internal class ReviewOrderPresenterSetUpPromotionsClosure(
        private val presenter: ReviewOrderPresenter
): () -> Unit {

    override fun invoke() {
        val hasVoucher = presenter.cartWithItems?.cart?.voucher() != null
        val hasLoyalty = presenter.cartWithItems?.cart?.hasLoyalty() ?: false
        val hasMemberGetMember = presenter.cartWithItems?.cart?.hasMemberGetMember() ?: false
        // Only the first true branch runs, so a cart with both a voucher and loyalty gets only the
        // Voucher promotion; a null cart makes all three flags false and clears the promotion.
        when {
            hasVoucher -> presenter.applyPromotion(RewardInfo.Promotion.Voucher)
            hasLoyalty -> presenter.applyPromotion(RewardInfo.Promotion.Loyalty)
            hasMemberGetMember -> presenter.applyPromotion(RewardInfo.Promotion.MemberGetMember)
            else -> presenter.clearPromotion()
        }
    }

}
