/*
 * Shows the voucher promotion without the shipping flag. When applied, it uses the voucher name,
 * or the code if that is null; otherwise it uses the coupon name, or the code if that is empty.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal class ReviewOrderPresenterApplyVoucherClosure2x1(
        private val isApplied: Boolean,
        private val appliedVoucherName: String?,
        private val couponCode: String?,
        private val couponName: String
): (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showPromotion(if (isApplied) appliedVoucherName ?: couponCode else couponName.ifEmpty { couponCode }, false)
    }
}
