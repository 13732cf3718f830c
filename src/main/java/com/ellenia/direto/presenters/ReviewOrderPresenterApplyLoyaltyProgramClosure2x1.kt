/*
 * Shows the loyalty promotion on the review screen: the applied reward name when applied,
 * otherwise the coupon name, with the shipping flag passed through.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterApplyLoyaltyProgramClosure2x1(
        private val isRewardShipping: Boolean,
        private val rewardId: String,
        private val applied: Boolean,
        private val appliedRewardName: String,
        private val couponName: String
): (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showPromotion(if (applied) appliedRewardName else couponName, isRewardShipping)
    }
}
