/*
 * Turns the cart's items into order summary rows and pushes them to the fragment, which then
 * refreshes its finish button. It then recomputes the total and sets up promotions, in that order.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.model.entity.wrapper.CartItemWithProperties
import com.ellenia.direto.viewmodel.data.OrderSummaryData
import com.ellenia.direto.viewmodel.data.OrderSummaryData.OrderSummaryItemError

internal class ReviewOrderPresenterOnGotCartClosure2(
        private val presenter: ReviewOrderPresenter,
        private val items: List<CartItemWithProperties>
): () -> Unit {

    override fun invoke() {
        val takeout = presenter.cartWithItems?.cart?.address?.isTakeout == true
        val summary = items.mapNotNull { it.item }.map {
            // Example: quantity 2 at price 7.5 gives the label "2x" followed by the name and a
            // formatted 15.0; a null price counts as 0.0, and null items are skipped.
            OrderSummaryData(it.id, "${it.quantity}x ${it.name.orEmpty()}", ((it.price ?: 0.0) * it.quantity).formatPrice(),
                    "${it.options.orEmpty()} ${it.notes.orEmpty()}".trim(), when {
                takeout && !it.forTakeout -> OrderSummaryItemError.UNAVAILABLE_FOR_TAKEOUT
                !takeout && !it.forDelivery -> OrderSummaryItemError.UNAVAILABLE_FOR_DELIVERY
                else -> null
            })
        }
        presenter.withFragment {
            it.reviewOrderModel().orderSummary.value = summary
            it.updateFinishButton()
        }
        presenter.updateTotal()
        ReviewOrderPresenterSetUpPromotionsClosure(presenter)()
    }
}
