/*
 * Ends free-delivery updates by removing the cart observer, if one is set, and then marks free
 * delivery as dismissed.
 */
package app.ui.callbacks

import com.ellenia.direto.viewmodel.MenuViewModel

class MenuRefreshRunnable(private val model: MenuViewModel) : Runnable {
    override fun run() {
        model.freeDeliveryObserver?.let { model.cart.removeObserver(it) }
        model.freeDeliveryDismissed.setValue(true)
    }
}
