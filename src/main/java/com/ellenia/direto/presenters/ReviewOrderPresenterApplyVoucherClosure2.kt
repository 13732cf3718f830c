/*
 * Runs after a voucher is applied. It passes the voucher's code, name and applied state, together
 * with the presenter cart's coupon name, to a view action.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Voucher

internal class ReviewOrderPresenterApplyVoucherClosure2(private val voucher: Voucher,
                                                       private val presenter: ReviewOrderPresenter): Function1<Cart, Unit> {
    override fun invoke(cart: Cart) {
        // Unlike the reward closures, the voucher's code, name and isApplied are passed as they
        // are, with no empty-string fallback.
        val couponCode = voucher.code
        val couponName = presenter.cartWithItems?.couponName ?: ""
        val appliedVoucherName = voucher.name
        val isApplied = voucher.isApplied
        presenter.withView(ReviewOrderPresenterApplyVoucherClosure2x1(isApplied, appliedVoucherName,
            couponCode, couponName))
    }
}
