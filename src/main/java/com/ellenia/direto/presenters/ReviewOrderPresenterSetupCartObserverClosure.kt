/*
 * Collects the cart flow for one store and, on each emission, brings the presenter and fragment in
 * line with the new cart. The cart's address picks the address path: a located address goes
 * through presenter.safely, an unlocated one through withFragment and possibly a reload, and a
 * missing one sends OnLoadAddressMissing. The new cart is then stored on the presenter, its items,
 * properties and options are sorted with the three imported comparators, it is saved to cartStore,
 * and the fragment and the OnGotCart closure are told, in that order.
 */
package com.ellenia.direto.presenters

import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.extensions.toApiString
import com.ellenia.direto.model.entity.wrapper.CartWithItemsSortItemsByTimestampInlinedSortedByClosure
import com.ellenia.direto.model.entity.wrapper.CartWithItemsSortItemsByTimestampLambda7InlinedSortedByClosure
import com.ellenia.direto.model.entity.wrapper.CartWithItemsSortItemsByTimestampLambda7Lambda6InlinedSortedByClosure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReviewOrderPresenterSetupCartObserverClosure(
        private val presenter: ReviewOrderPresenter,
        private val storeId: Long
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.cartRepository()
                .observeCart(storeId)
                .collect {
                    // Null emissions are skipped, leaving the presenter's current cart untouched.
                    if (it == null) return@collect
                    val address = it.cart?.address()
                    // Elvis binds tighter than !=, so this skips the emission when the presenter
                    // has no store or when the store's id differs from storeId.
                    if (presenter.store?.id ?: return@collect != storeId) return@collect
                    // These two lines read presenter.cartWithItems before it is replaced below, so
                    // they act on the previously held cart.
                    presenter.cartWithItems?.cart?.updateAddress(address)
                    val scheduleTime = presenter.cartWithItems?.cart?.scheduledFor()?.toApiString()
                    if (address != null) {
                        // An unlocated address is reloaded unless it was updated in the last five minutes and has coordinates.
                        val justCreated = !address.isLocated &&
                                address.lastUpdated?.let { System.currentTimeMillis() - it <= 300000 } == true &&
                                address.coordinates() != null
                        // Example: an unlocated address with coordinates updated 120000 ms ago
                        // counts as justCreated and is not reloaded; at 400000 ms it is past
                        // 300000 and a reload is launched.
                        if (!address.isLocated && !justCreated) {
                            presenter.lifecycleScope.launch(block = ReviewOrderPresenterOnLoadAddressClosure1x1(presenter, address, scheduleTime))
                        }
                        if (address.isLocated) {
                            presenter.safely(ReviewOrderPresenterOnLoadAddressClosure1x2(presenter, address))
                        } else {
                            presenter.withFragment(ReviewOrderPresenterOnLoadAddressClosure1x3(address))
                        }
                        presenter.onFragmentReady(ReviewOrderPresenterOnLoadAddressClosure1x4(presenter))
                    } else {
                        presenter.withFragment(OnLoadAddressMissing)
                    }
                    presenter.refreshCart()
                    presenter.cartWithItems = it
                    // Null lists stay null through the safe calls; each level is sorted before its
                    // children are visited.
                    it.itemsWithProperties = it.itemsWithProperties?.sortedWith(CartWithItemsSortItemsByTimestampInlinedSortedByClosure())
                    it.itemsWithProperties?.forEach { iwp ->
                        iwp.properties = iwp.properties?.sortedWith(CartWithItemsSortItemsByTimestampLambda7InlinedSortedByClosure())
                        iwp.properties?.forEach { pwo ->
                            pwo.options = pwo.options?.sortedWith(CartWithItemsSortItemsByTimestampLambda7Lambda6InlinedSortedByClosure())
                        }
                    }
                    // The save comes after sorting, so cartStore receives the sorted lists.
                    presenter.cartStore.save(it)
                    presenter.withFragment(OnGotCart)
                    // A null item list is passed as an empty list.
                    presenter.safely(ReviewOrderPresenterOnGotCartClosure2(presenter, it.itemsWithProperties ?: listOf()))
                }
    }

}
