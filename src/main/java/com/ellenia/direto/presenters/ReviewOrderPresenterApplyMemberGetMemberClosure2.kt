/*
 * Runs after a member-get-member reward is applied. It collects the reward's name, id and
 * free-shipping flag and the presenter cart's coupon name, then hands them to a view action.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Reward

internal class ReviewOrderPresenterApplyMemberGetMemberClosure2(private val presenter: ReviewOrderPresenter,
                                                                private val reward: Reward): Function1<Cart, Unit> {
    override fun invoke(cart: Cart) {
        // Each nullable value falls back to an empty string, so the view action never receives
        // null text.
        val couponName = presenter.cartWithItems?.couponName ?: ""
        val appliedRewardName = reward.name ?: ""
        val rewardId = reward.id ?: ""
        val isRewardShipping = reward.type == Reward.RewardType.FreeShipping
        presenter.withView(ReviewOrderPresenterApplyMemberGetMemberClosure2x1(isRewardShipping, rewardId,
            appliedRewardName, couponName))
    }
}
