/*
 * Cart observer that drives the menu's free-delivery banner against a threshold amount. While the
 * subtotal is zero or below the amount, it shows a pending message in black on white. Once the
 * subtotal reaches the amount, it shows the attained message in white on light green and schedules
 * MenuRefreshRunnable three seconds later; that runnable detaches this observer and marks free
 * delivery dismissed.
 */
package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.extensions.toStyledText
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.viewmodel.MenuViewModel
import com.ellenia.obaObaPizzas.R

class FreeDeliveryObserver(private val model: MenuViewModel,
                           private val amount: Double) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        t as Cart?
        model.freeDeliveryVisible.setValue(t?.address?.isPickup?.not()?:true)
        val price = t?.subtotal?:0.0
        // For example, with an amount of 50.0, a subtotal of 0.0 shows the minimum-order text with
        // 50.0, a subtotal of 30.0 shows the remaining-value text with 20.0, and 50.0 or more
        // counts as attained.
        if (price == 0.0 || price - amount < 0) {
            val message = if (price == 0.0) {
                model.app.getString(R.string.free_delivery_minimum_order,
                        amount.formatPrice())
            } else {
                model.app.getString(R.string.free_delivery_remaining_value,
                        (amount - price).formatPrice())
            }
            val text = message.toStyledText()
            model.freeDeliveryBackgroundColor.postValue(ContextCompat.getColor(model.app, R.color.white))
            model.freeDeliveryTextColor.postValue(ContextCompat.getColor(model.app, R.color.black))
            model.freeDeliveryText.postValue(text)
            model.freeDeliveryPending.postValue(true)
        } else {
            model.freeDeliveryBackgroundColor.postValue(ContextCompat.getColor(model.app, R.color
                    .light_green))
            model.freeDeliveryTextColor.postValue(ContextCompat.getColor(model.app, R.color
                    .white))
            model.freeDeliveryText.postValue(model.app.getString(R.string.free_delivery_attained)
                    .toStyledText())
            Handler(Looper.getMainLooper()).postDelayed(MenuRefreshRunnable(model), 3000L)
            model.freeDeliveryPending.postValue(false)
        }
    }

}
