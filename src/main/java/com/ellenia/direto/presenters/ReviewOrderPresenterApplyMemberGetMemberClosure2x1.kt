/*
 * Shows the member-get-member promotion: the applied reward name, or the coupon name when that is
 * empty, with the shipping flag passed through.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterApplyMemberGetMemberClosure2x1(
        private val isRewardShipping: Boolean,
        private val rewardId: String,
        private val appliedRewardName: String,
        private val couponName: String
): (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showPromotion(appliedRewardName.ifEmpty { couponName }, isRewardShipping)
    }
}
