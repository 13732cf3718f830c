/*
 * Computes the cart total, including the store's transaction fee, and delivers it through a
 * callback.
 */
package com.ellenia.direto.presenters

internal class ReviewOrderPresenterGetCartTotalClosure1x1(private val presenter: ReviewOrderPresenter,
                                                          private val callback: (Double) -> Unit): Function0<Unit> {
    override fun invoke() {
        val transactionFee = presenter.store?.settings?.transactionFee ?: 0.0
        // A missing store fee counts as 0.0, and a missing cart gives a total of 0.0.
        val cartTotal = presenter.cartWithItems?.total(transactionFee) ?: 0.0
        callback(cartTotal)
    }
}
